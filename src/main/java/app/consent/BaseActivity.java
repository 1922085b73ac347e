/*
 * Abstract screen base that copies the shared game objects from the GameState singleton into final
 * fields and declares the hooks a concrete screen must supply: setup, a layout id, per-frame
 * update and key handling.
 */
package app.consent;

import android.view.KeyEvent;

import app.core.GameState;
import app.assets.Assets;
import com.valleza.GameActivity;
import app.context.GameContext;
import screen.Screen;
import app.view.Viewport;

public abstract class BaseActivity extends Screen {
    public final GameState container = GameState.instance;
    public final Assets assets = container.engine;
    public final GameActivity activity = container.activity;
    public final GameContext scene = container.gameContext;
    public final Viewport settings = container.viewport;

    /**
     * Calls the abstract setup() from the constructor, so it runs after these fields are assigned
     * but before any subclass field initializers have run.
     */
    public BaseActivity() {
        setup();
    }

    // Does not call setup().
    public BaseActivity(int i) {
    }

    public abstract void setup();

    public abstract int getLayoutId();

    public abstract void onUpdate();

    public abstract void onKeyEvent(int key, KeyEvent event);
}
