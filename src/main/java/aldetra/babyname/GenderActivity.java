/*
 * Entry screen for choosing boy or girl, with a banner ad shown only when a network is reported.
 * Each of the two layouts, when clicked, starts CharacterActivity with a gender value read from a
 * string resource and passed under PARAM_BOY_GIRL. CharacterActivity then passes that value on to
 * NameActivity. Setup follows BaseActivity's order: layout, view lookup, listeners, then the ad
 * decision.
 */
package aldetra.babyname;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import aldetra.babyname.Constants.AppConstant;
import aldetra.babyname.Constants.AppGlobal;
import aldetra.babyname.Utils.AdMobUtils;

public class GenderActivity extends BaseActivity {
    LinearLayout llBoy, llGirl;
    /**
     * This intent is rebuilt on every click and used only inside the click handlers.
     */
    Intent nextActivity;
    private AdView adView;

    public GenderActivity() {
    }

    @Override
    void addContentView() {
        setContentView(R.layout.activity_gender);
    }

    @Override
    void init() {
        llBoy = findViewById(R.id.llBoy);
        llGirl = findViewById(R.id.llGirl);
        adView = findViewById(R.id.adView);
    }

    @Override
    void setOnClickListeners() {
        llBoy.setOnClickListener(this);
        llGirl.setOnClickListener(this);

    }

    @Override
    void onCreateActivity() {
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
        // There is no default branch, so clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.llBoy:
                llBoyClick();
                break;
            case R.id.llGirl:
                llGirlClick();
                break;
        }
    }

    private void llBoyClick() {
        nextActivity = new Intent(this, CharacterActivity.class);
        // The boy and girl handlers differ only in which string resource supplies the gender
        // value.
        nextActivity.putExtra(AppConstant.PARAM_BOY_GIRL, getString(R.string.str_boy_value));
        startActivity(nextActivity);
    }

    private void llGirlClick() {
        nextActivity = new Intent(this, CharacterActivity.class);
        nextActivity.putExtra(AppConstant.PARAM_BOY_GIRL, getString(R.string.str_girl_value));
        startActivity(nextActivity);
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
        // The ad is destroyed before super.onDestroy, the same order the other screens use.
        AdMobUtils.destroyAd(adView);
        super.onDestroy();
    }

}//end class GenderActivity
