/*
 * Shows one name's title and meaning, taken from intent extras, and lets the user toggle its
 * favourite flag in the asset database. init reads the extras and creates the database helper.
 * setOnClickListeners then uses that helper and id to load the stored favourite state, so it
 * depends on init having run first. When the screen was opened from the shortlisted list, pressing
 * back returns the current favourite flag as the activity result.
 */
package aldetra.babyname;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import aldetra.babyname.Constants.AppConstant;
import aldetra.babyname.Constants.AppGlobal;
import aldetra.babyname.DbHelper.AssetDbHelper;
import aldetra.babyname.Utils.AdMobUtils;

public class DetailActivity extends BaseActivity {
    private AssetDbHelper assetDbHelper;
    private TextView tvTitle, tvMeaning;
    private Button btnShortlist;
    private String strTitle, strMeaning, strIsFavourite, intentFrom;
    /**
     * This id stays null when the intent carries no id extra.
     */
    private Integer intID;
    private boolean isFavourite;
    private AdView adView;


    @Override
    void addContentView() {
        setContentView(R.layout.activity_detail);
    }

    @Override
    void init() {
        tvTitle = findViewById(R.id.tvTitle);
        adView = findViewById(R.id.adView);
        tvMeaning = findViewById(R.id.tvMeaning);
        btnShortlist = findViewById(R.id.btnShortlist);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(AppConstant.PARAM_ID)) {
            // The default of 0 is never used here, because hasExtra has already confirmed the key
            // exists.
            intID = intent.getIntExtra(AppConstant.PARAM_ID, 0);
        }
        if (intent != null && intent.hasExtra(AppConstant.PARAM_TITLE)) {
            strTitle = intent.getStringExtra(AppConstant.PARAM_TITLE);
        }
        if (intent != null && intent.hasExtra(AppConstant.PARAM_MEANING)) {
            strMeaning = intent.getStringExtra(AppConstant.PARAM_MEANING);
        }
        if (intent != null && intent.hasExtra(AppConstant.PARAM_INTENT_FROM)) {
            intentFrom = intent.getStringExtra(AppConstant.PARAM_INTENT_FROM);
        }
        assetDbHelper = new AssetDbHelper(this);
        //AdMob Initialisation
        if (AppGlobal.isNetwork(this)) {
            adView.setVisibility(View.VISIBLE);
            AdMobUtils.loadAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    void setOnClickListeners() {
        btnShortlist.setOnClickListener(this);
        strIsFavourite = assetDbHelper.getIsFavourite(intID);
        // The match against SET_FAVOURITE_YES ignores case. Any other stored value counts as not
        // favourite.
        isFavourite = strIsFavourite.equalsIgnoreCase(AppConstant.SET_FAVOURITE_YES);
        updateText();
    }//end method setOnClickListeners

    private void updateText() {
        if (isFavourite) {
            btnShortlist.setText(getString(R.string.str_remove_from_shortlist));
        } else {
            btnShortlist.setText(getString(R.string.str_shortlist_name));
        }
    }

    @Override
    void onCreateActivity() {
        if (null != strTitle && strTitle.length() > 0) {
            tvTitle.setText(strTitle);
        }
        if (null != strMeaning && strMeaning.length() > 0) {
            // A non-empty meaning is wrapped in curly quotes. A null or empty one leaves the
            // layout's text unchanged.
            tvMeaning.setText("“" + strMeaning + "”");
        }
    }

    @Override
    void onViewClickListeners(View view) {
        switch (view.getId()) {
            case R.id.btnShortlist:
                btnShortlistClick();
                break;

        }
    }


    /**
     * The opposite state is written to the database first, then the local flag is flipped and the
     * label updated, so the button matches the stored value. For example, if isFavourite is true,
     * NO is written, the flag becomes false, and the button shows the shortlist label.
     */
    private void btnShortlistClick() {
        if (isFavourite) {
            assetDbHelper.setFavouriteItem(intID, AppConstant.SET_FAVOURITE_NO);
        } else {
            assetDbHelper.setFavouriteItem(intID, AppConstant.SET_FAVOURITE_YES);
        }
        isFavourite = !isFavourite;
        updateText();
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

    @Override
    public void onBackPressed() {
        // Only a launch marked INTENT_FROM_SHORTLISTED gets RESULT_OK with the favourite flag, so
        // the caller learns whether the name is still shortlisted. Every other launch uses the
        // default back behaviour.
        if (intentFrom != null && intentFrom.equalsIgnoreCase(AppConstant.INTENT_FROM_SHORTLISTED)) {
            Intent intent = new Intent();
            intent.putExtra(AppConstant.PARAM_RETURN_INTENT, isFavourite);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}//end class DetailActivity
