/*
 * Home screen: four panels open the name picker, the shortlist, the about page or a rating dialog,
 * and an ad banner is shown once ad consent is settled. On creation it asks the consent SDK for
 * the user's status and shows a consent form when needed. If online, it also runs a background
 * task that posts the package name to a remote service and stores the returned version code and
 * update message in preferences. Low ratings lead to a checklist whose answers a second background
 * task posts. Both tasks reach the activity only through weak references.
 */
package aldetra.babyname;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

import aldetra.babyname.Constants.AppConstant;
import aldetra.babyname.Constants.AppGlobal;
import aldetra.babyname.Utils.AdMobUtils;
import aldetra.babyname.Utils.PostStringUtils;
import aldetra.babyname.Widgets.smileRating.SmileRating;

public class MainActivity extends BaseActivity {

    /**
     * The four clickable panels wired in setOnClickListeners; onViewClickListeners matches each
     * one by its view id.
     */
    private LinearLayout llSelectName, llShortlisted, llAboutUs, llReview;
    /**
     * Banner that is loaded only from showPersonalizedAds or showNonPersonalizedAds, and is
     * resumed, paused and destroyed together with the activity.
     */
    private AdView adView;
    /**
     * Consent form built by requestConsent and kept in a field so that showForm, called from the
     * form's own loaded callback, can reach it.
     */
    private ConsentForm form;

    @Override
    void addContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    void init() {
        llSelectName = findViewById(R.id.llSelectName);
        llShortlisted = findViewById(R.id.llShortlisted);
        llAboutUs = findViewById(R.id.llAboutUs);
        llReview = findViewById(R.id.llReview);
        adView = findViewById(R.id.adView);
    }

    @Override
    void setOnClickListeners() {
        llSelectName.setOnClickListener(this);
        llShortlisted.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llReview.setOnClickListener(this);
    }

    @Override
    void onCreateActivity() {
        // Consent is requested on every creation, and the banner is loaded only from the consent
        // callbacks, so a failed or ad-free outcome loads no ad.
        checkForConsent();

        // The update check runs only when AppGlobal reports a network; offline, the stored version
        // data is left as it was.
        if (AppGlobal.isNetwork(this)) {
            CheckForUpdate checkForUpdate = new CheckForUpdate(this);
            checkForUpdate.execute(getPackageName());
        }
    }

    @Override
    void onViewClickListeners(View view) {
        // Routes clicks by view id; any id not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.llSelectName:
                llSelectNameClick();
                break;
            case R.id.llShortlisted:
                llShortlistedClick();
                break;
            case R.id.llAboutUs:
                llAboutUsClick();
                break;
            case R.id.llReview:
                showRatingApp();
                break;
        }
    }

    private void llSelectNameClick() {
        startActivity(new Intent(this, GenderActivity.class));
    }

    private void llShortlistedClick() {
        startActivity(new Intent(this, ShortlistedActivity.class));
    }

    private void llAboutUsClick() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    /**
     * Shows a smiley rating dialog preset to 4. On OK, a rating above 3 goes to
     * AppGlobal.rateOnPlayStore, while 3 or less opens showImprovementDialog with that level. For
     * example, keeping the default 4 goes to the store, and picking 2 opens the checklist. Cancel
     * only closes the dialog.
     */
    public void showRatingApp() {
        AlertDialog.Builder alerDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_rating, null);
        SmileRating ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setSelectedSmile(4);
        alerDialog.setView(view);
        alerDialog.setMessage("How was the help you received?");
        alerDialog.setPositiveButton(R.string.str_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int level = ratingBar.getRating();
                if (level > 3)
                    AppGlobal.rateOnPlayStore(ratingBar.getContext());
                else
                    showImprovementDialog(level);
            }
        });
        alerDialog.setNegativeButton(R.string.str_Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Ignored
            }
        });
        alerDialog.create().show();
    }

    /**
     * Builds a feedback checklist dialog whose report text starts with the rating level. A new
     * StringBuilder is created on each call, so every dialog starts from an empty report.
     */
    void showImprovementDialog(final int level) {

        final StringBuilder reviewContents = new StringBuilder();
        AlertDialog.Builder alerDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_needs_improvment, null);

        final CheckBox cbAds = view.findViewById(R.id.cbAds);
        final CheckBox cbUI = view.findViewById(R.id.cbUI);
        final CheckBox cbDataUsage = view.findViewById(R.id.cbDataUsage);
        final CheckBox cbWrongInfo = view.findViewById(R.id.cbWrongInfo);
        final EditText etAnyOther = view.findViewById(R.id.etAnyOther);

        Button btnSubmit = view.findViewById(R.id.btnSubmit);

        alerDialog.setView(view);
        final AlertDialog dialog = alerDialog.create();

        reviewContents.append("Rating Level: ").append(level).append("\n");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On submit, one line per checked box is appended in a fixed order, then the free
                // text, even when it is empty. For example, level 2 with Ads and UI checked and
                // the text "slow" yields "Rating Level: 2\nAds\nUser Interface\nAnything else:
                // slow".
                if (cbAds.isChecked())
                    reviewContents.append("Ads").append("\n");
                if (cbUI.isChecked())
                    reviewContents.append("User Interface").append("\n");
                if (cbDataUsage.isChecked())
                    reviewContents.append("Data Usage").append("\n");
                if (cbWrongInfo.isChecked())
                    reviewContents.append("Wrong Info").append("\n");

                if (etAnyOther.getText() != null)
                    reviewContents.append("Anything else: ").append(etAnyOther.getText().toString());

                // Offline, the report is dropped and a toast is shown instead; in either case the
                // dialog closes afterwards.
                if (AppGlobal.isNetwork(MainActivity.this)) {
                    SendFeedBack sendFeedBack = new SendFeedBack(MainActivity.this);
                    sendFeedBack.execute(view.getContext().getPackageName(), reviewContents.toString());
                } else
                    AppGlobal.showToast(MainActivity.this, "Sorry!!! Seems like you are not connected to the internet.");

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks the consent SDK for the current status for the listed publisher id and picks the banner
     * mode from it. UNKNOWN leads to the consent form only when the request location is in the EEA
     * or unknown; elsewhere it uses personalized ads. A failed update only reaches the empty
     * callback and loads no ad.
     */
    private void checkForConsent() {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                switch (consentStatus) {
                    case PERSONALIZED:
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        showNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    private void requestConsent() {

        // Stays null if the privacy policy string is not a valid URL; the error is only logged,
        // and the builder receives the null value.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy_policy_link));
        } catch (MalformedURLException e) {
            AppGlobal.printLog(e);
        }

        // The form offers personalized, non-personalized and ad-free choices. The field is
        // assigned before load() runs, and onConsentFormLoaded then calls showForm.
        form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        super.onConsentFormLoaded();
                        // Consent form loaded successfully.
                        showForm();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        super.onConsentFormError(errorDescription);
                        // Consent form error.
                        AppGlobal.printLog(errorDescription);
                    }

                    @Override
                    public void onConsentFormOpened() {
                        super.onConsentFormOpened();
                        // Consent form was displayed.
                        AppGlobal.printLog("onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        super.onConsentFormClosed(consentStatus, userPrefersAdFree);
                        // Consent form was closed.
                        if (userPrefersAdFree) {
                            AppGlobal.printLog("Requesting Consent: User prefers AdFree");
                        } else {
                            AppGlobal.printLog("Requesting Consent: Requesting consent again");
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                            }
                        }
                    }

                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();

        form.load();
    }

    /**
     * Records PERSONALIZED in the consent SDK, then makes the banner visible and loads it when
     * online, or hides it when offline.
     */
    private void showPersonalizedAds() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        if (AppGlobal.isNetwork(this)) {
            adView.setVisibility(View.VISIBLE);
            AdMobUtils.loadAd(adView);
        } else
            adView.setVisibility(View.GONE);
    }

    /**
     * Same steps as showPersonalizedAds; the two differ only in the status recorded here,
     * NON_PERSONALIZED.
     */
    private void showNonPersonalizedAds() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        if (AppGlobal.isNetwork(this)) {
            adView.setVisibility(View.VISIBLE);
            AdMobUtils.loadAd(adView);
        } else
            adView.setVisibility(View.GONE);
    }

    /**
     * Shows the consent form if requestConsent has already set it, and logs which branch ran.
     */
    private void showForm() {
        if (form == null) {
            AppGlobal.printLog("Consent form is null");
        }
        if (form != null) {
            AppGlobal.printLog("Showing consent form");
            form.show();
        } else AppGlobal.printLog("Not Showing consent form");
    }

    @Override
    public void onBackPressed() {
        confirmExitDialog();
    }

    /**
     * Yes calls exitFromApp; the cancel button has no listener and takes no action of its own.
     */
    void confirmExitDialog() {
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorBlack)
                .setIcon(R.drawable.ic_exit)
                .setTitle(R.string.msg_title_confirm)
                .setMessage(R.string.msg_exit_from_app)
                .setPositiveButton(R.string.str_Yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitFromApp();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Starts the home screen with an ACTION_MAIN / CATEGORY_HOME intent. This activity is not
     * finished here; it only moves to the background.
     */
    void exitFromApp() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }

    /**
     * The banner follows the activity lifecycle: it resumes after super.onResume, pauses after
     * super.onPause and is destroyed before super.onDestroy.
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

    /**
     * Background update check. It posts the package name given as the first execute argument and,
     * on HTTP 200, parses version_code and update_msg from the JSON reply into preferences. There
     * is no onPostExecute, so the result array is only returned: slot 0 is false and slot 1 holds
     * a status or error text.
     */
    private static class CheckForUpdate extends AsyncTask<String, Void, Object[]> {

        /**
         * Weak so that a pending task does not keep a finished activity in memory; get() returns
         * null once the activity has been collected.
         */
        private WeakReference<MainActivity> mainActivityWeakReference;

        CheckForUpdate(MainActivity mainActivity) {
            mainActivityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        protected Object[] doInBackground(String... strings) {
            Object[] returnValue = new Object[3];

            ContentValues postMap = new ContentValues();
            postMap.put("package_name", strings[0]);

            returnValue[0] = false;

            HttpURLConnection conn = null;

            try {
                URL url = new URL("https://www.app-service.example/ApplicationMaintananceAPI/checkForUpdate.php");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The form body is written only when PostStringUtils produces one; otherwise
                // nothing is written before the response code is read.
                String postData = PostStringUtils.getPostDataString(postMap);
                if (postData != null) {
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(postData);
                    writer.flush();
                    writer.close();
                    os.close();
                }
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    //Receive the response from the server
                    InputStream in = new BufferedInputStream(conn.getInputStream());
                    String result = convertStreamToString(in);
                    // A reply that is not JSON, or that lacks either key, throws. The catch below
                    // stores the message in slot 1 and leaves preferences untouched.
                    JSONObject jsonObject = new JSONObject(result);
                    returnValue[1] = "Failed";

                    String versionCode = jsonObject.getString("version_code");
                    String updateMsg = jsonObject.getString("update_msg");

                    // An empty version_code skips both writes, and a non-numeric one throws
                    // NumberFormatException, which the catch below handles. Example: "42" stores
                    // 42 under PREF_VERSION_CODE and the message under PREF_UPDATE_MESSAGE.
                    if (versionCode != null && versionCode.length() > 0) {
                        Integer code = Integer.valueOf(versionCode);
                        AppGlobal.setIntegerPreference(mainActivityWeakReference.get(), code, AppConstant.PREF_VERSION_CODE);
                        AppGlobal.setStringPreference(mainActivityWeakReference.get(), updateMsg, AppConstant.PREF_UPDATE_MESSAGE);
                    }
                } else {
                    returnValue[1] = "Unknown error";
                }
            } catch (Exception e) {
                returnValue[1] = e.getLocalizedMessage();
            } finally {
                // The connection is released on every path, including exceptions.
                if (conn != null)
                    conn.disconnect();
            }

            return returnValue;
        }

        /**
         * Reads the stream line by line and ends each line with a newline, so "a\r\nb" becomes
         * "a\nb\n". A read error is printed and the text read so far is returned; the stream is
         * closed in every case.
         */
        private String convertStreamToString(InputStream is) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();

            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }
    }

    /**
     * Posts the package name and the feedback text, the two execute arguments, as a form, then
     * reports the outcome with a toast. Slot 0 is true only on HTTP 200, and slot 1 holds a status
     * or error text.
     */
    private static class SendFeedBack extends AsyncTask<String, Void, Object[]> {

        private WeakReference<MainActivity> mainActivityWeakReference;

        SendFeedBack(MainActivity mainActivity) {
            mainActivityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        protected Object[] doInBackground(String... strings) {
            Object[] returnValue = new Object[2];

            ContentValues postMap = new ContentValues();
            postMap.put("package_name", strings[0]);
            postMap.put("review", strings[1]);

            HttpURLConnection conn = null;

            try {
                URL url = new URL("https://www.app-service.example/ApplicationMaintananceAPI/saveReview.php");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                String postData = PostStringUtils.getPostDataString(postMap);
                if (postData != null) {
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(postData);
                    writer.flush();
                    writer.close();
                    os.close();
                }
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    returnValue[0] = true;
                    returnValue[1] = "Success";
                } else {
                    returnValue[0] = false;
                    returnValue[1] = "Unknown error";
                }
            } catch (Exception e) {
                returnValue[0] = false;
                returnValue[1] = e.getLocalizedMessage();
            } finally {
                if (conn != null)
                    conn.disconnect();
            }

            return returnValue;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // Runs on the main thread. If the activity has already been collected, no toast is
            // shown. Every path of doInBackground sets slot 0, so the cast never sees null.
            MainActivity mainActivity = mainActivityWeakReference.get();
            if (mainActivity != null) {
                if ((Boolean) objects[0])
                    AppGlobal.showToast(mainActivity, "Feedback submitted successfully :)");
                else
                    AppGlobal.showToast(mainActivity, "Sorry!!! Feedback could not be sent.");
            }
        }
    }
}
