/*
 * Options overlay holding music and sound-effect volume sliders and a back button. The constructor
 * builds everything: a half-transparent background carrying two bars, two knobs, two labels and
 * the back button. It registers the knobs and the button as touch areas. It fixes the slider range
 * at cx-200 to cx+200, which the knob classes read both for clamping and for turning a position
 * into a 0..1 volume. It also holds the "sound" preferences they save into, and previousScreen is
 * what the back button restores.
 */
package game.ui;

import android.content.SharedPreferences;

import app.core.GameState;
import app.game.LevelScene;
import app.view.Viewport;
import app.context.GameContext;
import app.entity.Container;
import layout.Alignment;
import app.ui.GroupScene;
import screen.Screen;
import shapes.FilledRect;
import app.sprite.Bar;
import text.Label;
import text.LabelStyle;

public final class OptionsScreen
extends Screen {
    public final FilledRect background;
    public final float cx;
    /**
     * These bound the knobs' travel, 400 apart, and are set only in the constructor.
     */
    public int sliderMaxX;
    public int sliderMinX;
    public SoundEffectsSlider sound_effects;
    public final SharedPreferences soundPrefs;
    public GroupScene previousScreen;
    public MusicSlider sound_music;

    public OptionsScreen(GameContext gameContext, LevelScene screen, GroupScene groupScene) {
        this.backgroundEnabled = false;
        this.previousScreen = groupScene;
        GameState gameState = GameState.instance;
        this.soundPrefs = gameState.activity.getSharedPreferences("sound", 0);
        // Clears this screen's child scene here, and the level screen's child scene further down,
        // before the overlay is shown.
        this.clearChildScene();
        this.cx = gameState.screenWidth / 2.0f;
        this.background = new FilledRect(0.0f, 0.0f, gameState.screenWidth, gameState.screenHeight, gameContext);
        this.background.setAnchor(Alignment.MASK_CENTER);
        this.background.setAlpha(0.5f);
        this.attachChild(this.background);
        Bar effectsBar = new Bar(this.cx, 680.0f, gameState.sliderBarTexture, gameContext);
        Bar musicBar = new Bar(this.cx, 515.0f, gameState.sliderBarTexture, gameContext);
        this.background.attachChild(effectsBar);
        this.background.attachChild(musicBar);
        ScreenButton backButton = new ScreenButton(this, this.cx, 270.0f, gameState.confirmButtonRegion, gameState.gameContext, gameState, screen);
        float f = this.cx - 200.0f;
        this.sliderMinX = (int)f;
        this.sliderMaxX = (int)(200.0f + this.cx);
        float f2 = this.cx;
        // A knob's x is the stored volume times 400 plus sliderMinX. With cx 640 the range is
        // 440..840, and a volume of 0.5 puts the knob at 640.
        this.sound_effects = new SoundEffectsSlider(this, this.soundPrefs.getFloat("sound_effects", 1.0f) * 400.0f + f, 680.0f, gameState.sliderKnobTexture, gameState.gameContext);
        this.sound_music = new MusicSlider(this, this.soundPrefs.getFloat("sound_music", 1.0f) * 400.0f + f, 515.0f, gameState.sliderKnobTexture, gameState.gameContext);
        this.background.attachChild(this.sound_effects);
        this.background.attachChild(this.sound_music);
        this.registerTouchArea(this.sound_effects);
        this.registerTouchArea(this.sound_music);
        this.background.attachChild(backButton);
        this.registerTouchArea(backButton);
        Viewport viewport = gameState.viewport;
        this.previousScreen = groupScene;
        // The music knob is placed again with a default of 0.3, so with nothing saved it ends at
        // sliderMinX+120 rather than at the far right.
        this.sound_music.setX(this.soundPrefs.getFloat("sound_music", 0.3f) * 400.0f + f);
        this.sound_effects.setX(this.soundPrefs.getFloat("sound_effects", 1.0f) * 400.0f + f);
        screen.clearChildScene();
        viewport.setChaseEntity(null);
        viewport.chaseEntity = null;
        Container musicLabel = new Label(f2 - 160.0f, 572.0f, gameState.font, "MFX", new LabelStyle(1, 0), gameState.gameContext);
        musicLabel.setScale(0.55f, 0.55f);
        this.background.attachChild(musicLabel);
        Container effectsLabel = new Label(f2 - 160.0f, 736.0f, gameState.font, "SFX", new LabelStyle(1, 0), gameState.gameContext);
        effectsLabel.setScale(0.55f, 0.55f);
        this.background.attachChild(effectsLabel);
        // The overlay is centred on the viewport centre, shifted 20 along y.
        this.setPosition(viewport.getCenterX(), viewport.getCenterY() + 20.0f);
    }
}
