/*
 * Lists the names stored as favourites, shown through NameAdapter. The list is loaded from
 * AssetDbHelper.getFavouriteNames, and an empty-state layout is shown when there are none. init
 * must run before onCreateActivity, because onCreateActivity uses the views and the helper that
 * init creates. Tapping a name opens DetailActivity for a result; when it returns, the favourites
 * are read again so that removed names disappear. The share button sends all listed names as plain
 * text.
 */
package aldetra.babyname;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;

import aldetra.babyname.Adapters.NameAdapter;
import aldetra.babyname.Constants.AppConstant;
import aldetra.babyname.Constants.AppGlobal;
import aldetra.babyname.DbHelper.AssetDbHelper;
import aldetra.babyname.Interfaces.RecyclerViewClickListener;
import aldetra.babyname.Pojo.DbName;
import aldetra.babyname.Utils.AdMobUtils;

public class ShortlistedActivity extends BaseActivity implements RecyclerViewClickListener {

    RecyclerView rvShortListed;
    Button btnShortlistName, btnShare;
    List<DbName> rowListItem;
    AssetDbHelper assetDbHelper;
    LinearLayout llNoData;
    private NameAdapter nameAdapter;
    private AdView adView;

    @Override
    void addContentView() {
        setContentView(R.layout.activity_short_listed);
    }

    @Override
    void init() {
        rvShortListed = findViewById(R.id.rvShortListed);
        btnShortlistName = findViewById(R.id.btnShortlistName);
        btnShare = findViewById(R.id.btnShare);
        llNoData = findViewById(R.id.llNoData);
        adView = findViewById(R.id.adView);
        rvShortListed.setHasFixedSize(true);
        // The list scrolls vertically in a single column.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(ShortlistedActivity.this);
        rvShortListed.setLayoutManager(linearLayoutManager);
        assetDbHelper = new AssetDbHelper(ShortlistedActivity.this);
    }

    @Override
    void setOnClickListeners() {
        btnShortlistName.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    @Override
    void onCreateActivity() {

        // The banner is loaded only when a network is up; otherwise it is hidden so it takes no
        // space.
        if (AppGlobal.isNetwork(this)) {
            adView.setVisibility(View.VISIBLE);
            AdMobUtils.loadAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }

        setShortListedData();
    }

    void setShortListedData() {
        rowListItem = assetDbHelper.getFavouriteNames();
        //Show the list, or the empty view when there is nothing shortlisted
        if (rowListItem != null && rowListItem.size() > 0) {
            llNoData.setVisibility(View.GONE);
            btnShare.setVisibility(View.VISIBLE);
            // This activity is the adapter's click listener, so row taps arrive in
            // onItemClickListener.
            nameAdapter = new NameAdapter(rowListItem, ShortlistedActivity.this);
            rvShortListed.setAdapter(nameAdapter);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void onViewClickListeners(View v) {
        switch (v.getId()) {
            case R.id.btnShortlistName:
                btnShortlistNameClick();
                break;
            case R.id.btnShare:
                btnShareClick();
                break;
        }
    }

    private void btnShortlistNameClick() {
        //Go for short list names
        Intent i = new Intent(ShortlistedActivity.this, GenderActivity.class);
        startActivity(i);
    }

    private void btnShareClick() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each name goes on its own line after a flower mark, followed by a store link that ends
        // with the package name; for example, two names produce three lines.
        for (DbName dbName : rowListItem) {
            stringBuilder.append("❀ ").append(dbName.getName()).append("\n");
        }
        stringBuilder.append("➢ Shared via ").append("https://play.google.com/store/apps/details?id=").append(getPackageName());

        //After appending some text
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
        share.setType("text/plain");
        startActivity(share);
    }

    @Override
    public void onItemClickListener(Object object) {
        if (object instanceof DbName) {
            DbName dbName = (DbName) object;
            String name = dbName.getName();
            String meaning = dbName.getMeaning();

            // A null or empty meaning, or the literal "empty" in any case (such as "EMPTY"), is
            // sent to DetailActivity as "".
            if (meaning != null && meaning.length() > 0) {
                if (meaning.equalsIgnoreCase("empty")) {
                    meaning = "";
                }
            } else {
                meaning = "";
            }
            //Show the name details
            Intent i = new Intent(ShortlistedActivity.this, DetailActivity.class);
            i.putExtra(AppConstant.PARAM_ID, dbName.getId());
            i.putExtra(AppConstant.PARAM_TITLE, name);
            i.putExtra(AppConstant.PARAM_MEANING, meaning);
            i.putExtra(AppConstant.PARAM_INTENT_FROM, AppConstant.INTENT_FROM_SHORTLISTED);
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(i, 1);
        }
    }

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
        // The ad is destroyed before super.onDestroy tears the activity down.
        AdMobUtils.destroyAd(adView);
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A missing extra defaults to false, so the favourites are reloaded unless
                // DetailActivity explicitly returns true.
                boolean paramReturnIntent = data.getBooleanExtra(AppConstant.PARAM_RETURN_INTENT, false);
                if (!paramReturnIntent) {
                    rowListItem = assetDbHelper.getFavouriteNames();
                    if (rowListItem == null) {
                        llNoData.setVisibility(View.VISIBLE);
                        btnShare.setVisibility(View.GONE);
                    }
                    if (rowListItem != null && rowListItem.size() <= 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        btnShare.setVisibility(View.GONE);
                    }
                    // nameAdapter exists only if setShortListedData found at least one favourite.
                    // The new list, which may be null or empty, replaces the adapter's list, and
                    // null shows no rows.
                    if (nameAdapter != null) {
                        if (rowListItem != null && rowListItem.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                        }
                        nameAdapter.filterList(rowListItem);
                    }
                }
            }
        }
    }
}
