/*
 * Static helpers used by the activities: showing toasts, checking connectivity, launching share
 * and store intents, parsing strings with fallback values, and reading and writing typed values in
 * one private preference file. The getters return fixed defaults when a key is missing ("" for
 * strings, -1 for ints, false for booleans), and callers test for those defaults. The setters use
 * commit, so the value is on disk before they return.
 */
package aldetra.babyname.Constants;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import aldetra.babyname.R;

/**
 * Static helpers. Every preference lives in the single "settings" file opened in private mode.
 */
public class AppGlobal {

    public final static String PREFS_NAME = "settings";

    /**
     * Method to show the display the message
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message) {
        // A null context is ignored instead of being passed to Toast.makeText.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checking for Internet connectivity
     *
     * @param context
     * @return
     */
    public static boolean isNetwork(Context context) {
        // The context must be non-null. Both "connected" and "connecting" count as available.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            //Returns true if network is available
            return true;
        }
        return false;
    }

    public static void clearPreference(Context context) {
        // Removes every key in the file, including the version code and update message that
        // SplashActivity reads. apply writes in the background, so the method returns before the
        // write finishes.
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static boolean setStringPreference(Context context, String stringPrefData, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Null or blank input is stored as "", so for example "   " is saved as an empty string.
        editor.putString(prefKey, validateString(stringPrefData));
        return editor.commit(); //apply changes
    }

    public static String getStringPreference(Context context, String prefKey) {
        SharedPreferences settings;
        String text;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        text = settings.getString(prefKey, "");
        return text;
    }

    public static boolean setIntegerPreference(Context context, int intPrefData, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(prefKey, intPrefData);
        return editor.commit(); //apply changes
    }

    public static int getIntegerPreference(Context context, String prefKey) {
        SharedPreferences settings;
        int number;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // -1 means the key was never written; SplashActivity treats any value of 0 or less as "no
        // stored version".
        number = settings.getInt(prefKey, -1);
        return number;
    }

    public static boolean setBooleanPreference(Context context, Boolean booleanPrefData, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(prefKey, booleanPrefData);
        return editor.commit(); //apply changes
    }

    public static Boolean getBooleanPreference(Context context, String prefKey) {
        SharedPreferences settings;
        Boolean returnValue;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        returnValue = settings.getBoolean(prefKey, false);
        return returnValue;
    }

    /**
     * Method for checking the string is valid or not
     *
     * @param str
     * @return
     */
    public static boolean isStringValid(String str) {
        // Whitespace-only strings are invalid, because they are trimmed before the length check.
        if (str != null && str.trim().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Method to check if string contains double or not.
     *
     * @param str
     * @return
     */
    public static double validateDouble(String str) {
        double result = 0d;
        // For example, "3.5" gives 3.5, while "abc", null or "" give 0.
        if (isStringValid(str)) {
            try {
                result = Double.parseDouble(str);
            } catch (NumberFormatException nfe) {
                //Not a number, keep 0
                result = 0d;
            }
        }

        return result;
    }


    /**
     * Method for validating the string
     *
     * @param str
     * @return
     */
    public static String validateString(String str) {
        String str2 = "";
        if (isStringValid(str)) {
            str2 = str;
        }
        return str2;
    }

    /**
     * Method to check if string contains integer or not.
     *
     * @param str
     * @return
     */
    public static Integer validateInteger(String str) {
        // "42" gives 42; "4.2" fails Integer.parseInt, the exception is logged, and 0 is returned.
        int result = 0;
        if (isStringValid(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException nfe) {
                printLog(nfe);
            } catch (Exception ex) {
                printLog(ex);
            }
        }

        return result;
    }

    public static void printLog(String msg) {
        if (AppConstant.IS_DEBUG) {
            Log.e(AppConstant.LOG_TAG, msg);
        }
    }

    public static void printLog(Exception exception) {
        if (AppConstant.IS_DEBUG) {
            exception.printStackTrace();
        }
    }

    public static void shareIntent(Context context) {
        //After appending some text
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The text_share resource must contain a format placeholder, which receives the package
        // name.
        String message = String.format(context.getString(R.string.text_share), context.getPackageName());
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.setType("text/plain");
        context.startActivity(share);
    }

    public static void rateOnPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // If no installed app handles the market: scheme, resolveActivity returns null and the tap
        // does nothing, instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
