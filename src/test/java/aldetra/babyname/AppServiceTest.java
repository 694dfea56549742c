/*
 * Exercises the features that reach the app service, using a local HTTPS server that
 * AppServiceServer starts over two temporary files. apps.csv holds lines that the home screen
 * reads as the latest version, and reviews.txt is where accepted feedback lands. AsyncTasks go to
 * a paused executor, so each test first fills the files or changes the network, then runs the
 * queued work with tasks.runAll(), then lets the results reach the UI with idleMainLooper().
 * improvementFormForRating2 walks from home to the improvement form that a rating of 2 opens.
 */
package aldetra.babyname;

import android.app.Application;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import aldetra.babyname.Constants.AppGlobal;
import aldetra.babyname.Widgets.smileRating.SmileRating;
import appservice.AppServiceServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The features that talk to the app service, here its stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PausedExecutorService tasks = new PausedExecutorService();
    private File apps, reviews;
    private HttpsServer server;

    @Before
    public void startService() throws Exception {
        apps = folder.newFile("apps.csv");
        // Only a path, not a created file, so reviews.exists() tells whether the server wrote any
        // feedback.
        reviews = new File(folder.getRoot(), "reviews.txt");
        server = AppServiceServer.start(apps, reviews);
        // Set before any activity starts, so no AsyncTask runs until a test calls tasks.runAll().
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    @After
    public void stopService() {
        server.stop(0);
    }

    @Test
    public void homeStoresTheLatestVersionThatTheServiceKnows() throws Exception {
        // One line holding the package name, version code 2 and the update message that the home
        // screen should store.
        Files.write(apps.toPath(), "aldetra.babyname,2,Version 2 has more names\n".getBytes(UTF_8));
        Robolectric.setupActivity(MainActivity.class);
        tasks.runAll();
        assertEquals(2, AppGlobal.getIntegerPreference(app, "prefVersionCode"));
        assertEquals("Version 2 has more names", AppGlobal.getStringPreference(app, "prefUpdateMessage"));
    }

    @Test
    public void feedbackReachesTheServiceWithTheBuiltReview() throws Exception {
        Dialog form = improvementFormForRating2();
        ((CheckBox) form.findViewById(R.id.cbAds)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cbUI)).setChecked(true);
        ((EditText) form.findViewById(R.id.etAnyOther)).setText("slow");
        form.findViewById(R.id.btnSubmit).performClick();
        tasks.runAll();
        idleMainLooper();

        assertEquals("Feedback submitted successfully :)", ShadowToast.getTextOfLatestToast());
        // Rating 2 comes from face index 1, since getRating adds one. Each ticked box adds its own
        // line, Ads first and then User Interface. The text field follows "Anything else:".
        assertEquals("package_name: aldetra.babyname\nRating Level: 2\nAds\nUser Interface\nAnything else: slow\n\n",
                new String(Files.readAllBytes(reviews.toPath()), UTF_8));
        assertFalse(form.isShowing());
    }

    @Test
    public void offlineFeedbackIsNotSent() throws Exception {
        Dialog form = improvementFormForRating2();
        // Going offline only after the form is open keeps the earlier screens online.
        Screens.goOffline();
        form.findViewById(R.id.btnSubmit).performClick();
        tasks.runAll();
        idleMainLooper();

        assertEquals("Sorry!!! Seems like you are not connected to the internet.", ShadowToast.getTextOfLatestToast());
        assertFalse(reviews.exists());
        assertFalse(form.isShowing());
    }

    @Test
    public void feedbackThatTheServiceDoesNotTakeIsNotCalledSubmitted() throws Exception {
        Dialog form = improvementFormForRating2();
        // With the server down the request fails, so the review file must stay absent.
        server.stop(0);
        form.findViewById(R.id.btnSubmit).performClick();
        tasks.runAll();
        idleMainLooper();

        assertEquals("Sorry!!! Feedback could not be sent.", ShadowToast.getTextOfLatestToast());
        assertFalse(reviews.exists());
    }

    /** Home, Review, the second face from the worst, OK. */
    private Dialog improvementFormForRating2() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.llReview).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((SmileRating) rating.findViewById(R.id.ratingBar)).setSelectedSmile(1);
        ((android.support.v7.app.AlertDialog) rating).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets the OK handler finish so that the improvement form becomes the latest dialog.
        idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }
}
