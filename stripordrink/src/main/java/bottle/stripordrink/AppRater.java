/*
 * Keeps a launch count and the first launch time in the apprater preferences. app_launched counts
 * each call and opens the rating dialog once both thresholds are met. Rate and No thanks set
 * dontshowagain, which stops all later counting.
 */
package bottle.stripordrink;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the launches of the menu and the days since the first one; once both are enough, asks
 * the user to rate the app. Rate and No thanks stop the asking, Later asks again next launch.
 */
public class AppRater {
    static final int DAYS_UNTIL_PROMPT = 3;
    static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false))
            return;
        SharedPreferences.Editor editor = prefs.edit();
        // The count is raised before the check, so the seventh call is the first that can prompt.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero marks no stored time, so the first call records the current time.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        editor.apply();
        // Three days is 259,200,000 ms; for example, seven launches on day one still wait until
        // that span has passed, and every call after it prompts until dontshowagain is set.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)
            showRateDialog(context, prefs);
    }

    static void showRateDialog(final Context context, final SharedPreferences prefs) {
        // Later has no listener, so it only closes the dialog and leaves the stored values
        // unchanged, which lets the next call ask again.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy it, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page of this package.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}
