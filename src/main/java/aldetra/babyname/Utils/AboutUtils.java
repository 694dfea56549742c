package aldetra.babyname.Utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import aldetra.babyname.R;

public class AboutUtils {
    /**
     * Lists the open-source parts that the app ships and their licences, with a button that closes
     * the dialog.
     */
    public static void showOpenSourceLicenses(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Open source licences")
                .setMessage(R.string.str_open_source_licenses)
                .setPositiveButton(R.string.str_OK, null)
                .show();
    }
}
