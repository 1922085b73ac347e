/*
 * Runnable that shows the message as a long Toast (duration 1 is Toast.LENGTH_LONG) on the store
 * screen's activity; a Toast must be shown from a looper thread such as the UI thread.
 */
package app.game;

import android.widget.Toast;

public final class ShowToastTask implements Runnable {
    public final StoreScreen screen;
    public final String message;

    public ShowToastTask(StoreScreen gameScreen, String message) {
        this.screen = gameScreen;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.screen.app.activity, this.message, 1).show();
    }
}
