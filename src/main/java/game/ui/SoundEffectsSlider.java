/*
 * Knob of the sound-effects slider on OptionsScreen, working like the music knob but on the sound
 * manager. A touch-down starts a drag. Move events (action 2) set x to the touch x less 300,
 * clamped to the screen's slider range, and update the effects master volume. Other events end the
 * drag and save the volume under "sound_effects".
 */
package game.ui;

import app.core.GameState;
import app.context.GameContext;
import input.TouchEvent;
import app.sprite.Button;
import app.texture.PageSet;

public final class SoundEffectsSlider
extends Button {
    public boolean dragging;
    public final OptionsScreen options;

    public SoundEffectsSlider(OptionsScreen optionsScreen, float f, float f2, PageSet pageSet, GameContext gameContext) {
        super(f, f2, pageSet, gameContext);
        this.dragging = false;
        this.options = optionsScreen;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        if (touchEvent.isActionDown()) {
            this.dragging = true;
        } else {
            boolean bl = false;
            if (touchEvent.action == 2) {
                bl = true;
            }
            if (bl) {
                if (this.dragging && this.x >= (float)this.options.sliderMinX && this.x <= (float)this.options.sliderMaxX) {
                    // The knob is placed 300 left of the touch x and then clamped. With a range of
                    // 440..840, a touch at 900 gives 600.
                    float f3 = touchEvent.x - 300.0f;
                    if (f3 < (float)this.options.sliderMinX) {
                        this.setX(this.options.sliderMinX);
                    } else if (f3 > (float)this.options.sliderMaxX) {
                        this.setX(this.options.sliderMaxX);
                    } else {
                        this.setX(f3);
                    }
                    // Volume is the offset from sliderMinX over the 400-wide range, so x 600 gives
                    // 0.4.
                    GameState.instance.engine.getSoundManager().setMasterVolume((this.x - (float)this.options.sliderMinX) / 400.0f);
                }
            } else {
                this.dragging = false;
                this.options.soundPrefs.edit().putFloat("sound_effects", (this.x - (float)this.options.sliderMinX) / 400.0f).apply();
            }
        }
        super.onAreaTouched(touchEvent, f, f2);
        return true;
    }
}
