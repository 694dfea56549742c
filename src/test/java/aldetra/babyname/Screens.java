/*
 * Helpers that the Robolectric tests share to act on screens. They cut the network, read the next
 * started Intent, make a store app answer market: links, list a RecyclerView's visible rows, and
 * click a view by its text. They work through Robolectric shadows of the application, so each
 * caller must run under RobolectricTestRunner.
 */
package aldetra.babyname;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do to the screens as a user would: read, tap, and see what was started.
 */
final class Screens {

    static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // Clears the active network, so connectivity checks find none.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Intent nextStarted(Activity activity) {
        // Consumes the Intent it returns. A second call gives the next started Intent, or null
        // when nothing else was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Makes a store app handle market: links, as on a phone that has one. */
    static void installStore() throws Exception {
        // The component only has to exist in the package manager; its name matters only for the
        // link to the filter.
        ComponentName store = new ComponentName("store.example", "store.example.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(store);
        // The filter makes VIEW intents with a market: scheme resolve to that component.
        packageManager.addIntentFilterForActivity(store, filter);
    }

    /** The rows that the list shows once laid out on a phone-sized screen. */
    static List<String> rows(RecyclerView list) {
        // Without a measure and layout the RecyclerView creates no child views. 480 by 1600 fixes
        // how many rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is assumed to be a TextView; any other row view fails the cast.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** Taps the view under root that shows text. */
    static void tap(View root, String text) {
        // Searches depth-first and clicks the first view whose whole text matches exactly, case
        // included.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("Nothing shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
