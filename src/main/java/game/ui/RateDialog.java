/*
 * Runnable, posted to the UI thread by LevelCompleteScreen, that shows a dialog asking the player
 * to rate the game. OK and Never both store "gameRated" as true, which stops further prompts. OK
 * also opens the store page for this app, and Later is handled by RateLaterListener.
 */
package game.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.core.GameState;

import com.supermonogame.superjungleadventure.R;

public final class RateDialog
implements Runnable {
    public final LevelCompleteScreen screen;
    public final SharedPreferences preferences;

    public RateDialog(LevelCompleteScreen screen, SharedPreferences preferences) {
        this.screen = screen;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.screen.activity);
        builder.setMessage(GameState.instance.activity.getString(R.string.rate));
        builder.setNegativeButton("Later", new RateLaterListener());
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){

            @Override
            public final void onClick(DialogInterface dialogInterface, int n) {
                // The flag is written before the store is opened.
                preferences.edit().putBoolean("gameRated", true).apply();
                GameState gameState = GameState.instance;
                // Builds a market: URI with the package name. startActivity throws
                // ActivityNotFoundException when no app handles it.
                gameState.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + gameState.activity.getPackageName())));
            }
        });
        builder.setNeutralButton("Never", new DialogInterface.OnClickListener(){

            @Override
            public final void onClick(DialogInterface dialogInterface, int n) {
                preferences.edit().putBoolean("gameRated", true).apply();
            }
        });
        builder.show();
    }
}
