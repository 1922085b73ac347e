/*
 * Later button of the rating dialog: it cancels the dialog and sets GameState.rateLater, which
 * keeps LevelCompleteScreen from prompting while the flag stays set.
 */
package game.ui;

import android.content.DialogInterface;

import app.core.GameState;

public final class RateLaterListener
implements DialogInterface.OnClickListener {
    public RateLaterListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.cancel();
        GameState.instance.rateLater = true;
    }
}
