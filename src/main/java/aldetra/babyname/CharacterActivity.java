/*
 * Shows the letters A to Z in a three-column grid, with a banner ad only when a network is
 * reported. It receives a gender value from the launching intent. When a letter is tapped, it
 * starts NameActivity with that letter and the same gender value. Setup follows BaseActivity's
 * order, so the grid is configured in init before the adapter is set in onCreateActivity.
 */
package aldetra.babyname;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import aldetra.babyname.Adapters.CharacterAdapter;
import aldetra.babyname.Constants.AppConstant;
import aldetra.babyname.Constants.AppGlobal;
import aldetra.babyname.Interfaces.RecyclerViewClickListener;
import aldetra.babyname.Utils.AdMobUtils;

public class CharacterActivity extends BaseActivity implements RecyclerViewClickListener {
    RecyclerView rvCharacter;
    private AdView adView;
    private String genderValue;

    public CharacterActivity() {
    }

    @Override
    void addContentView() {
        setContentView(R.layout.activity_character);
    }

    @Override
    void init() {
        rvCharacter = findViewById(R.id.rvCharacter);
        adView = findViewById(R.id.adView);
        // This tells the RecyclerView that item changes never change its own size, so it can skip
        // re-measuring.
        rvCharacter.setHasFixedSize(true);
        // With 3 spans, the 26 letters fill 9 rows, and the last row holds only Y and Z.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvCharacter.setLayoutManager(gridLayoutManager);
    }

    @Override
    void setOnClickListeners() {
    }

    @Override
    void onCreateActivity() {
        List<String> arrayList = getAllItemList();
        CharacterAdapter characterAdapter = new CharacterAdapter(arrayList, this);
        rvCharacter.setAdapter(characterAdapter);
        Intent intent = getIntent();
        // genderValue stays null when the extra is missing, and that null is forwarded unchanged
        // on a letter click.
        if (intent != null && intent.hasExtra(AppConstant.PARAM_BOY_GIRL)) {
            genderValue = intent.getStringExtra(AppConstant.PARAM_BOY_GIRL);
        }
        //Admob
        if (AppGlobal.isNetwork(this)) {
            adView.setVisibility(View.VISIBLE);
            AdMobUtils.loadAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    void onViewClickListeners(View view) {
    }

    private List<String> getAllItemList() {
        List<String> allItems = new ArrayList<>();
        // The char counter steps through the contiguous range 'A' to 'Z' inclusive, which gives 26
        // one-letter strings in order.
        for (char i = 'A'; i <= 'Z'; ++i) {
            allItems.add(String.valueOf(i));
        }
        return allItems;
    }

    @Override
    public void onItemClickListener(Object objMain) {
        // The listener receives a plain Object, so only String items start navigation and any
        // other type is ignored.
        if (objMain instanceof String) {
            String message = (String) objMain;
            Intent intent = new Intent(this, NameActivity.class);
            intent.putExtra(AppConstant.PARAM_BOY_GIRL, genderValue);
            intent.putExtra(AppConstant.PARAM_SELECTED_CHARACTER, message);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobUtils.resumeAd(adView);
    }//end method onResume

    @Override
    public void onPause() {
        super.onPause();
        AdMobUtils.pauseAd(adView);
    }

    @Override
    protected void onDestroy() {
        AdMobUtils.destroyAd(adView);
        super.onDestroy();
    }

}//end class CharacterActivity
