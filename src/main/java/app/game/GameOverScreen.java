/*
 * Builds the overlay shown when a level ends. The constructor logs a GameOver analytics event with
 * the level number, asks for an ad on the UI thread after level 1, and builds a panel at the
 * viewport centre that starts fully transparent. The panel holds a dimmed backdrop, the message
 * text and five buttons. Each button gets this screen, and WorldSelectButton reads its game, app,
 * viewport and level fields to open the store at the right world.
 */
package app.game;

import android.os.Bundle;

import com.valleza.GameActivity;

import gameui.AdRunnable;
import app.assets.Assets;
import app.view.Viewport;
import app.context.GameContext;
import app.core.GameState;
import app.entity.Container;
import app.modifier.ColorValue;
import screen.Screen;
import shapes.FilledRect;
import style.Alignment;
import text.Label;

public final class GameOverScreen extends Screen {
    public final Viewport game;
    public final GameState app;
    public final GameContext viewport;
    public final Level levelScreen;
    public final Assets assets;
    /**
     * Number of the level that ended; WorldSelectButton turns it into a world page.
     */
    public final int level;

    public GameOverScreen(Viewport viewport, GameState gameState, GameContext context, Level level, Assets assets, int i, String str) {
        this.game = viewport;
        this.app = gameState;
        this.viewport = context;
        this.levelScreen = level;
        this.assets = assets;
        this.level = i;
        Bundle bundle = new Bundle();
        bundle.putString("Level", String.valueOf(i));
        GameState.instance.activity.analytics.logEvent("GameOver", bundle);
        // For level 1 or lower only the analytics event is sent and no ad is requested.
        if (i > 1) {
            GameActivity gameActivity = gameState.activity;
            gameActivity.runOnUiThread(new AdRunnable(gameActivity, 0));
        }
        gameState.inMenu = true;
        backgroundEnabled = false;
        Container container = new Container(0.0f, 0.0f, 0.0f, 0.0f);
        container.setPosition(viewport.getCenterX(), viewport.getCenterY());
        container.setAlpha(0.0f);
        // The backdrop is screenWidth by screenHeight at half alpha, so the level stays visible
        // behind the panel.
        float f = gameState.screenWidth;
        float f2 = gameState.screenHeight;
        Container background = new FilledRect(0.0f, 0.0f, f, f2, context);
        background.setColor(Alignment.OVERLAY);
        background.setAlpha(0.5f);
        container.attach(background);
        container.attach(new Label(0.0f, 0.0f, gameState.font, str, context));
        BackButton backButton = new BackButton(this, gameState.backButtonPages, context);
        RestartButton restartButton = new RestartButton(this, gameState.restartButtonPages, context);
        Container soundButton = new SoundButton(this, gameState.soundButtonPages, context);
        Container centerSoundButton = new CenterSoundButton(this, gameState.centerSoundButtonPages, context);
        Container worldSelectButton = new WorldSelectButton(this, gameState.worldSelectButtonPages, context);
        // The sound, centre sound and world select buttons are drawn at 60% scale, while back and
        // restart keep their own size.
        soundButton.setScale(0.6f, 0.6f);
        centerSoundButton.setScale(0.6f, 0.6f);
        worldSelectButton.setScale(0.6f, 0.6f);
        // Back and restart take touches, and so do the sound buttons and the store above them. They
        // are registered before bindTouchAreas, the same order LevelSelectScreen.setup uses.
        registerTouchArea(backButton);
        registerTouchArea(restartButton);
        container.attach(backButton);
        container.attach(restartButton);
        for (Container button : new Container[]{soundButton, centerSoundButton, worldSelectButton}) {
            registerTouchArea(button);
            container.attach(button);
        }
        bindTouchAreas();
        attach(container);
        // Fades the whole panel in
        container.addModifier(new ColorValue(1.0f, 0.0f, 1.0f));
    }
}
