/*
 * Pause overlay screen that keeps the level context its buttons read: game state, level, camera,
 * level index and ad manager. The constructor builds one container at the camera centre holding a
 * half-transparent rectangle the size of the game screen, a pause label and six buttons. The
 * container starts at alpha 0 and gets a ColorValue action last. Buttons reach back through their
 * pauseMenu field for sound, music, resume and store navigation.
 */
package app.game;

import app.modifier.ColorValue;
import app.assets.Assets;
import app.view.Viewport;
import app.context.GameContext;
import app.core.GameState;
import app.entity.Container;
import ads.AdManager;
import screen.Screen;
import shapes.FilledRect;
import layout.Alignment;
import text.Label;
import com.supermonogame.superjungleadventure.R;

public final class PauseMenu extends Screen {
    /**
     * May be null; PauseButton checks it before showing it or starting its player.
     */
    public final AdManager sound;
    public final GameContext viewport;
    public final GameState game;
    /**
     * PauseButton resets its HUD y on resume, and MainMenuButton passes it to the StoreScreen.
     */
    public final Viewport uiCamera;
    public final Level level;
    public final Assets levelInfo;
    /**
     * MainMenuButton divides this index into groups of 20 when opening the StoreScreen.
     */
    public final int levelIndex;

    public PauseMenu(Viewport viewport, GameState gameState, GameContext gameContext, Level level1, Assets levelInfo, int levelIndex, AdManager adManager) {
        this.uiCamera = viewport;
        this.game = gameState;
        this.viewport = gameContext;
        this.level = level1;
        this.levelInfo = levelInfo;
        this.levelIndex = levelIndex;
        this.sound = adManager;
        interactive = false;
        Container container = new Container(0, 0, 0, 0);
        container.setPosition(viewport.getCenterX(), viewport.getCenterY());
        container.setAlpha(0.0F);
        float f7 = gameState.screenWidth;
        float f8 = gameState.screenHeight;
        // The rectangle uses the game's screen width and height and is centre-aligned on the
        // container.
        FilledRect container2 = new FilledRect(0, 0, f7, f8, gameContext);
        container2.setAlignment(Alignment.CENTER);
        container2.setAlpha(0.5F);
        container.addChild(container2);
        container.addChild(new Label((float)0, (float)0, gameState.font, gameState.activity.getString(R.string.pause), gameContext));
        PauseButton pauseButton = new PauseButton(this, gameState.pageResumeButton, gameContext);
        PauseMenuRestartButton restartButton = new PauseMenuRestartButton(this, gameState.pageRestartButton, gameContext);
        PauseMenuQuitButton quitButton = new PauseMenuQuitButton(this, gameState.quitTexture, gameContext);
        SoundToggleButton soundToggle = new SoundToggleButton(this, gameState.pageSoundButton, gameContext);
        MusicToggleButton musicToggle = new MusicToggleButton(this, gameState.pageMusicButton, gameContext);
        MainMenuButton mainMenuButton = new MainMenuButton(this, gameState.pageMenuButton, gameContext);
        soundToggle.setOrigin(0.6F, 0.6F);
        musicToggle.setOrigin(0.6F, 0.6F);
        mainMenuButton.setOrigin(0.6F, 0.6F);
        container.addChild(soundToggle);
        container.addChild(musicToggle);
        container.addChild(mainMenuButton);
        // Each of the six buttons is both a container child, for drawing, and registered on this
        // screen, for touch.
        this.registerTouch(soundToggle);
        this.registerTouch(musicToggle);
        this.registerTouch(mainMenuButton);
        this.registerTouch(pauseButton);
        this.registerTouch(restartButton);
        this.registerTouch(quitButton);
        container.addChild(pauseButton);
        container.addChild(restartButton);
        container.addChild(quitButton);
        this.clearScene();
        this.addChild(container);
        container.addAction(new ColorValue(1.0F, 0.0F, 1.0F));
    }

}
