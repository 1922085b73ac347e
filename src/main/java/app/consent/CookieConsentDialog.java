/*
 * Shows a one-time, non-cancelable consent dialog. The constructor checks an isFirstRun flag in a
 * preferences file, builds an AlertDialog whose HTML message wraps a link around two localized
 * strings, and posts CookieDialogRunnable to the UI thread to show it. FirstRunListener clears the
 * flag when the button is pressed, so later constructions do nothing.
 */
package app.consent;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;

import app.core.GameState;
import com.valleza.GameActivity;
import com.supermonogame.superjungleadventure.R;

public final class CookieConsentDialog
{
    /**
     * Stays null when the flag is already false, since the builder is only created on first run.
     */
    public AlertDialog.Builder builder;

    public CookieConsentDialog(final GameActivity gameActivity) {
        final SharedPreferences sharedPreferences = gameActivity.getSharedPreferences("cookie_google_play_policy", 0);
        // A missing key defaults to true, so a fresh install counts as a first run.
        if (sharedPreferences.getBoolean("isFirstRun", true)) {
            GameState gameState = GameState.instance;
            final StringBuilder sb = new StringBuilder();
            sb.append(gameState.activity.getString(R.string.cookies_message1));
            sb.append("<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> ");
            sb.append(gameState.activity.getString(R.string.cookies_message2));
            sb.append("</a>");
            final Spanned message = Html.fromHtml(sb.toString());
            this.builder = new AlertDialog.Builder(gameActivity);
            final AlertDialog.Builder builder = this.builder;
            builder.setTitle(gameState.activity.getString(R.string.cookies_title));
            builder.setMessage(message);
            // Not cancelable, so the dialog cannot be dismissed by a back press without going
            // through the button that clears the flag.
            builder.setCancelable(false);
            builder.setNeutralButton(gameState.activity.getString(R.string.cookies_close), new FirstRunListener(sharedPreferences));

            gameActivity.runOnUiThread(new CookieDialogRunnable(this, gameActivity));
        }
    }
}
