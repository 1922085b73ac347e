/*
 * Knob of the music volume slider on OptionsScreen. A touch-down starts a drag. Move events
 * (action 2) place the knob at the touch x less 300, clamped to sliderMinX..sliderMaxX, and set
 * the music manager's master volume at once. Any other event ends the drag and saves the volume
 * under "sound_music".
 */
package game.ui;

import app.core.GameState;
import app.context.GameContext;
import input.TouchEvent;
import app.sprite.Button;
import app.texture.PageSet;

public final class MusicSlider
extends Button {
    public boolean dragging;
    public final OptionsScreen options;

    public MusicSlider(OptionsScreen optionsScreen, float f, float f2, PageSet pageSet, GameContext gameContext) {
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
                // The knob moves only while dragging and only when it is inside the range, which
                // the clamping below keeps true.
                if (this.dragging && this.x >= (float)this.options.sliderMinX && this.x <= (float)this.options.sliderMaxX) {
                    float f3 = touchEvent.x - 300.0f;
                    if (f3 < (float)this.options.sliderMinX) {
                        this.setX(this.options.sliderMinX);
                    } else if (f3 > (float)this.options.sliderMaxX) {
                        this.setX(this.options.sliderMaxX);
                    } else {
                        this.setX(f3);
                    }
                    // The range is 400 wide, so the volume runs from 0 to 1. A knob 100 past
                    // sliderMinX gives 0.25.
                    GameState.instance.engine.getMusicManager().setMasterVolume((this.x - (float)this.options.sliderMinX) / 400.0f);
                }
            } else {
                this.dragging = false;
                this.options.soundPrefs.edit().putFloat("sound_music", (this.x - (float)this.options.sliderMinX) / 400.0f).apply();
            }
        }
        super.onAreaTouched(touchEvent, f, f2);
        return true;
    }
}
