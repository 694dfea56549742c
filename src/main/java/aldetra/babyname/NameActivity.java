/*
 * Lists baby names for the gender and starting character passed in the launching intent, reads
 * them from the asset database and narrows them as the user types in the search box. Tapping a
 * name opens the detail screen with its id, name, cleaned meaning and favourite flag. The banner
 * loads only when online and follows the activity lifecycle.
 */
package aldetra.babyname;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;
import java.util.List;

import aldetra.babyname.Adapters.NameAdapter;
import aldetra.babyname.Constants.AppConstant;
import aldetra.babyname.Constants.AppGlobal;
import aldetra.babyname.DbHelper.AssetDbHelper;
import aldetra.babyname.Interfaces.RecyclerViewClickListener;
import aldetra.babyname.Pojo.DbName;
import aldetra.babyname.Utils.AdMobUtils;

public class NameActivity extends BaseActivity implements RecyclerViewClickListener {

    /**
     * Both come from intent extras in init; onCreateActivity loads names only when both are
     * present.
     */
    private String genderValue;
    private String selectedCharacter;
    private NameAdapter nameAdapter;
    AssetDbHelper assetDbHelper;
    RecyclerView rvName;
    EditText etSearch;
    /**
     * Full result from the database. filter always starts from this list, so deleting characters
     * widens the match again.
     */
    List<DbName> rowListItem;
    private AdView adView;

    @Override
    void addContentView() {
        setContentView(R.layout.activity_name);
    }

    @Override
    void init() {
        etSearch = findViewById(R.id.etSearch);
        rvName = findViewById(R.id.rvName);
        adView = findViewById(R.id.adView);

        rvName.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvName.setLayoutManager(layoutManager);

        assetDbHelper = new AssetDbHelper(this);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(AppConstant.PARAM_BOY_GIRL)) {
            genderValue = intent.getStringExtra(AppConstant.PARAM_BOY_GIRL);
        }

        if (intent != null && intent.hasExtra(AppConstant.PARAM_SELECTED_CHARACTER)) {
            selectedCharacter = intent.getStringExtra(AppConstant.PARAM_SELECTED_CHARACTER);
        }
    }

    @Override
    void setOnClickListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });
    }

    /**
     * Keeps the names that start with the typed text, ignoring case: "ar" keeps "Arya" but not
     * "Mary", and empty text keeps every name. It relies on rowListItem and nameAdapter, which
     * onCreateActivity sets only when both extras arrived.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        List<DbName> filterData = new ArrayList<>();

        //looping through existing elements
        for (DbName data : rowListItem) {
            //if the existing element starts with the search input
            if (data.getName().toLowerCase().startsWith(text.toLowerCase())) {
                //adding the element to filtered list
                filterData.add(data);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        nameAdapter.filterList(filterData);
    }

    @Override
    void onViewClickListeners(View view) {

    }

    @Override
    void onCreateActivity() {
        if (genderValue != null && selectedCharacter != null) {
            rowListItem = assetDbHelper.getBabyNames(genderValue, selectedCharacter);
            nameAdapter = new NameAdapter(rowListItem, this);
            rvName.setAdapter(nameAdapter);
        }

        // The banner is shown and loaded only with a network; otherwise it is hidden so it takes
        // no space.
        if (AppGlobal.isNetwork(this)) {
            adView.setVisibility(View.VISIBLE);
            AdMobUtils.loadAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickListener(final Object item) {
        if (item instanceof DbName) {
            DbName name = (DbName) item;
            String paramTitle = name.getName();

            String meaning = name.getMeaning();

            String paramMeaning;
            // A null or empty meaning, or the literal "empty" in any case, becomes an empty
            // string, so the detail screen never receives the placeholder word.
            if (meaning != null && meaning.length() > 0 && !meaning.equalsIgnoreCase("empty"))
                paramMeaning = meaning;
            else
                paramMeaning = "";

            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra(AppConstant.PARAM_ID, name.getId());
            intent.putExtra(AppConstant.PARAM_TITLE, paramTitle);
            intent.putExtra(AppConstant.PARAM_MEANING, paramMeaning);
            intent.putExtra(AppConstant.PARAM_IS_FAVOURITE, name.getIsFavourite());
            startActivity(intent);
        }
    }

    /**
     * Shows the name and its meaning in a dialog, cleaning the meaning with the same rule as
     * onItemClickListener; the yes handler is empty.
     */
    void showFullNameDialog(DbName name) {
        String meaning = name.getMeaning();
        String paramMeaning;
        if (meaning != null && meaning.length() > 0 && !meaning.equalsIgnoreCase("empty"))
            paramMeaning = meaning;
        else
            paramMeaning = "";
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setButtonsColorRes(R.color.colorBlack)
                .setTitle(name.getName())
                .setMessage(paramMeaning)
                .setPositiveButton(android.R.string.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The banner is resumed after super.onResume, paused after super.onPause and destroyed before
     * super.onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdMobUtils.resumeAd(adView);
    }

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
}
