/*
 * Re-applies the window's full-screen flags whenever system UI visibility changes.
 */
package gameui;

import android.view.View;

import com.valleza.GameActivity;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final GameActivity activity;

    public SystemUiListener(GameActivity activity) {
        this.activity = activity;
    }

    public final void onSystemUiVisibilityChange(int visibility) {
        int logTag = GameActivity.logTag;
        // Re-apply immersive sticky full-screen mode with hidden navigation.
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
