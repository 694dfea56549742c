package aldetra.babyname;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aldetra.babyname.Constants.AppGlobal;

import static aldetra.babyname.Screens.nextStarted;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensHomeAfterItsDelayWhenNoUpdateIsKnown() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idleMainLooper(1400, MILLISECONDS);
        assertNull(nextStarted(splash));

        idleMainLooper(100, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredVersionNoNewerThanTheAppGoesHome() {
        AppGlobal.setIntegerPreference(app, 1, "prefVersionCode");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idleMainLooper(1500, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aNewerStoredVersionShowsTheUpdatePanel() throws Exception {
        AppGlobal.setIntegerPreference(app, 2, "prefVersionCode");
        AppGlobal.setStringPreference(app, "Version 2 has more names", "prefUpdateMessage");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idleMainLooper(1500, MILLISECONDS);

        assertEquals(View.GONE, splash.findViewById(R.id.imgSplash).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.flUpdate).getVisibility());
        assertEquals("Version 2 has more names", ((TextView) splash.findViewById(R.id.tvUpdateMsg)).getText().toString());
        assertNull(nextStarted(splash));

        splash.findViewById(R.id.cvUpdateApp).performClick();
        assertNull("no store app, nothing opens", nextStarted(splash));
        Screens.installStore();
        splash.findViewById(R.id.cvUpdateApp).performClick();
        assertEquals("market://details?id=aldetra.babyname", nextStarted(splash).getDataString());

        splash.findViewById(R.id.cvDoItLater).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
