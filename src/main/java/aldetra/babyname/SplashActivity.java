/*
 * Splash screen that compares the installed versionCode with a version code saved in preferences.
 * After a delay that starts in onResume and is cancelled in onPause, it either shows an update
 * panel or opens MainActivity and finishes. The update panel appears only when the saved code is
 * higher; its buttons open the store page or continue to MainActivity. The Handler field is shared
 * by onResume and onPause so that a pending check can be cancelled.
 */
package aldetra.babyname;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import aldetra.babyname.Constants.AppConstant;
import aldetra.babyname.Constants.AppGlobal;

public class SplashActivity extends Activity {

    ImageView imgSplash;
    CardView cvUpdateApp, cvDoItLater;
    FrameLayout flUpdate;
    TextView tvUpdateMsg;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Lock to portrait only below Android 8.0
        int version = Build.VERSION.SDK_INT;
        // From Android 8.0 the orientation is left unlocked.
        if (version < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_splash);

        //Initialize View
        imgSplash = findViewById(R.id.imgSplash);
        flUpdate = findViewById(R.id.flUpdate);
        tvUpdateMsg = findViewById(R.id.tvUpdateMsg);
        cvUpdateApp = findViewById(R.id.cvUpdateApp);
        cvDoItLater = findViewById(R.id.cvDoItLater);

        //Set OnClickListener to views
        cvUpdateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page but does not finish the activity, so the splash stays
                // underneath.
                AppGlobal.rateOnPlayStore(v.getContext());
            }
        });

        cvDoItLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToApplicationMainScreen();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume schedules a new check 1500 ms later, so the splash image stays at least 1.5
        // s. A pause cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkForApplicationUpdate();
            }
        }, 1500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback on this handler, including the delayed
        // update check.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * For checking is application needs update or not.
     */
    void checkForApplicationUpdate() {
        // This returns -1 when no version code was saved, which skips the check. For example,
        // installed 5 and saved 7 shows the update panel, while saved 5 or 3 goes straight to
        // MainActivity.
        int prefVersionCode = AppGlobal.getIntegerPreference(this, AppConstant.PREF_VERSION_CODE);
        if (prefVersionCode > 0) {
            try {
                int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                //Application has update available
                if (versionCode < prefVersionCode) {
                    showUpdateScreen();
                } else {
                    goToApplicationMainScreen();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                goToApplicationMainScreen();
            }
        } else {
            goToApplicationMainScreen();
        }
    }

    private void showUpdateScreen() {
        imgSplash.setVisibility(View.GONE);
        flUpdate.setVisibility(View.VISIBLE);

        String prefUpdateMessage = AppGlobal.getStringPreference(this, AppConstant.PREF_UPDATE_MESSAGE);
        // With no saved message, the text already set in the layout stays.
        if (prefUpdateMessage != null && prefUpdateMessage.length() > 0) {
            tvUpdateMsg.setText(prefUpdateMessage);
        }
    }

    void goToApplicationMainScreen() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // finish removes the splash from the back stack, so Back in MainActivity does not return
        // here.
        finish();
    }
}
