/*
 * Button handler for the consent dialog that writes isFirstRun as false to the given preferences,
 * so CookieConsentDialog skips the dialog afterwards.
 */
package app.consent;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class FirstRunListener implements android.content.DialogInterface.OnClickListener
{
    public final SharedPreferences preferences;

    public FirstRunListener(final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The button index is ignored; apply() updates memory at once and writes to disk in the
        // background.
        this.preferences.edit().putBoolean("isFirstRun", false).apply();
    }
}
