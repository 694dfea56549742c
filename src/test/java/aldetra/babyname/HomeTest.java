/*
 * Drives the home and About screens in Robolectric and checks what each click opens: the privacy
 * page, the licences dialog, the app page on the web or in a store app, the rating dialog (whose
 * level chooses between the store and the improvement form), the exit confirmation, the consent
 * form with its ad banner, and the bundled font on several screens. Started intents are read back
 * with Screens.nextStarted and dialogs with ShadowDialog.getLatestDialog, so each check comes
 * right after the click that should have produced its result.
 */
package aldetra.babyname;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import aldetra.babyname.Widgets.smileRating.SmileRating;

import static aldetra.babyname.Screens.nextStarted;
import static aldetra.babyname.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The home screen's own features, About us, and what every screen shares: the banner and the font.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutOpensThePolicyTheLicencesAndTheAppPage() throws Exception {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        about.findViewById(R.id.btnPrivacyPolicy).performClick();
        Intent policy = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(app.getString(R.string.privacy_policy_link), policy.getDataString());

        about.findViewById(R.id.btnOpenSource).performClick();
        Dialog licences = ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());
        // The check needs only one named part to appear in the licence dialog's message.
        assertTrue(((TextView) licences.findViewById(android.R.id.message)).getText().toString().contains("SQLiteAssetHelper"));

        about.findViewById(R.id.btnAppPage).performClick();
        // With nothing installed for market: links, the app page opens on the web. After
        // installStore, the same button uses the market: link.
        assertEquals("https://play.google.com/store/apps/details?id=aldetra.babyname", nextStarted(about).getDataString());
        Screens.installStore();
        about.findViewById(R.id.btnAppPage).performClick();
        assertEquals("market://details?id=aldetra.babyname", nextStarted(about).getDataString());
    }

    @Test
    public void theBestSmileRatesInTheStoreAndAMiddleOneAsksWhatToImprove() throws Exception {
        // The store must exist before the rating, so that OK on the best face can open the market:
        // link.
        Screens.installStore();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.llReview).performClick();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        // A fresh dialog starts on the best face, index 4, which getRating reports as 5.
        assertEquals(5, ((SmileRating) rating.findViewById(R.id.ratingBar)).getRating());
        // Laid out in its window, the dialog shows its OK button whole.
        idleMainLooper();
        View ok = rating.getButton(Dialog.BUTTON_POSITIVE);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns true when any part of the button is on screen, and equal
        // heights rule out a clipped edge.
        assertTrue(ok.getGlobalVisibleRect(shown));
        assertEquals(ok.getHeight(), shown.height());
        ok.performClick();
        idleMainLooper();
        assertEquals("market://details?id=aldetra.babyname", nextStarted(main).getDataString());

        main.findViewById(R.id.llReview).performClick();
        rating = (AlertDialog) ShadowDialog.getLatestDialog();
        SmileRating smiles = rating.findViewById(R.id.ratingBar);
        // At 500 wide, each of the five cells is 100 wide when there is no horizontal padding. So
        // x = 250 gives 250 / 100 = 2.5, which truncates to index 2.
        smiles.layout(0, 0, 500, 72);
        // The middle face, third of five.
        smiles.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 250, 36, 0));
        smiles.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 250, 36, 0));
        assertEquals(3, smiles.getRating());
        rating.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // A middle rating starts no activity and opens the form with btnSubmit instead.
        assertNull(nextStarted(main));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
    }

    @Test
    public void backAsksBeforeLeavingForTheHomeScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // tap throws an AssertionError when no view shows the text, so this line checks the
        // dialog's question.
        tap(confirm.getWindow().getDecorView(), "Do you want to exit from Baby Name?");
        tap(confirm.getWindow().getDecorView(), "Cancel");
        assertFalse(confirm.isShowing());
        assertNull(nextStarted(main));
        // Cancel must leave the home screen running, not just close the dialog.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        Intent home = nextStarted(main);
        // Yes leaves for the launcher through a MAIN intent with the HOME category.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aFirstHomeAsksForConsentAndLoadsTheChosenBanner() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The consent form is a platform AlertDialog, so it is fetched through ShadowAlertDialog
        // rather than ShadowDialog.
        android.app.AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertNotNull("the form needs the home screen's window token", form.getWindow().getAttributes().token);
        // The second item chooses non-personalised ads. That choice must be stored and must show
        // in the banner text.
        shadowOf(form).clickOnItem(1);

        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        TextView banner = main.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad banner (non-personalized, npa=1)", banner.getText().toString());
    }

    @Test
    public void aStoredConsentLoadsItsBannerWithoutAsking() {
        // Stored before the home screen starts, so no form should appear.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Ad banner (personalized)", ((TextView) main.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void offlineTheBannerIsHidden() {
        // Offline is set before either screen starts, and both screens must hide the banner even
        // though consent is stored.
        Screens.goOffline();
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        assertEquals(View.GONE, Robolectric.setupActivity(MainActivity.class).findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, Robolectric.setupActivity(NameActivity.class).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void textsButtonsAndFieldsUseTheBundledFont() {
        // The same asset font must be applied to a button, an edit field and a plain text on three
        // different screens.
        Typeface font = Typeface.createFromAsset(app.getAssets(), "fonts/DejaVuSans.ttf");
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals(font, ((TextView) about.findViewById(R.id.btnAppPage)).getTypeface());
        NameActivity names = Robolectric.setupActivity(NameActivity.class);
        assertEquals(font, ((TextView) names.findViewById(R.id.etSearch)).getTypeface());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(font, ((TextView) splash.findViewById(R.id.tvUpdateMsg)).getTypeface());
    }
}
