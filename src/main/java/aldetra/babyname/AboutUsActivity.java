/*
 * Shows an about screen with three buttons and a banner ad. onCreate sets the layout, then looks
 * up the views, then attaches this activity as the click listener, and only then decides on the
 * ad, because each step uses views found by the step before it. Clicks open the privacy policy
 * link, show the open-source licenses, or open the app's store listing. The ad view's resume,
 * pause and destroy calls follow the activity's own lifecycle.
 */
package aldetra.babyname;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import aldetra.babyname.Constants.AppGlobal;
import aldetra.babyname.Utils.AboutUtils;
import aldetra.babyname.Utils.AdMobUtils;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnPrivacyPolicy, btnOpenSource, btnAppPage;
    private AdView adView;

    public AboutUsActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        onInit();
        setOnClickListener();
        onCreateActivity();
    }

    void onInit() {
        btnPrivacyPolicy = findViewById(R.id.btnPrivacyPolicy);
        btnOpenSource = findViewById(R.id.btnOpenSource);
        btnAppPage = findViewById(R.id.btnAppPage);
        adView = findViewById(R.id.adView);
    }

    void setOnClickListener() {
        btnPrivacyPolicy.setOnClickListener(this);
        btnOpenSource.setOnClickListener(this);
        btnAppPage.setOnClickListener(this);
    }

    void onCreateActivity() {
        // The ad loads only when a network is reported. Otherwise the view is set to GONE so it
        // takes no layout space, but it still gets the lifecycle calls below.
        if (AppGlobal.isNetwork(this)) {
            adView.setVisibility(View.VISIBLE);
            AdMobUtils.loadAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // One listener serves all three buttons, so the view id picks the action. Any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.btnPrivacyPolicy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
                startActivity(intent);
                break;
            case R.id.btnOpenSource:
                AboutUtils.showOpenSourceLicenses(this);
                break;
            case R.id.btnAppPage:
                applicationPage();
                break;
            default:
                break;
        }//end switch
    }//end method onClick

    void applicationPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when no installed app handles the market: URI. In that case
        // the store's web page for the same package id is opened instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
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
        // The ad is released before the activity's own teardown in super.onDestroy.
        AdMobUtils.destroyAd(adView);
        super.onDestroy();
    }

}//end class AboutUsActivity
