/*
 * Shows a prompt asking the user to rate the app once enough launches are counted in a private
 * preferences file. appLaunched returns at once when the stop flag is set. Otherwise it stores the
 * raised count and opens the dialog when the count reaches the threshold. The dialog writes the
 * answer back to the same preferences, so later launches either count again from zero or never
 * ask.
 */
package apprendre.l.anglais;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Counts the app's launches and, once LAUNCHES_UNTIL_PROMPT have passed, asks the user to rate the
 * app. Rate and No thanks stop the asking; Later starts the count again.
 */
public class Appirater {

  /**
   * The count is compared with >=, so the fifth call to appLaunched is the first one that prompts.
   */
  private static final int LAUNCHES_UNTIL_PROMPT = 5;

  private static final String PREFS = "appirater";
  private static final String LAUNCH_COUNT = "launchCount";
  private static final String DONT_SHOW_AGAIN = "dontShowAgain";

  public static void appLaunched(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
      return;
    }
    // The stored count starts at 0, so the first launch stores 1. Until a button is pressed the
    // count keeps rising, so every launch from the fifth on prompts again.
    int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
    prefs.edit().putInt(LAUNCH_COUNT, launchCount).apply();
    if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
      showRateDialog(context, prefs);
    }
  }

  private static void showRateDialog(final Context context, final SharedPreferences prefs) {
    new MaterialDialog.Builder(context)
            .title(R.string.appirater_title)
            .content(context.getString(R.string.appirater_message, context.getString(R.string.app_name)))
            .positiveText(R.string.appirater_rate)
            .neutralText(R.string.appirater_later)
            .negativeText(R.string.appirater_no)
            .onAny(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                SharedPreferences.Editor editor = prefs.edit();
                // Only Later resets the count. Rate and No thanks both set the stop flag, which
                // appLaunched checks before it counts.
                if (which == DialogAction.NEUTRAL) {
                  editor.putInt(LAUNCH_COUNT, 0);
                } else {
                  editor.putBoolean(DONT_SHOW_AGAIN, true);
                }
                editor.apply();
                // The flag is written before the store page opens, so the prompt stays off even if
                // starting that activity throws.
                if (which == DialogAction.POSITIVE) {
                  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.URL_PLUS)));
                }
              }
            }).show();
  }
}
