/*
 * Moves the level select screen one world forward when this arrow is released. The arrow is drawn
 * flipped at the right edge of pages before the last. A release raises page and slides levelsLayer
 * 1200 and background 1250 to the left, matching the per-page offsets from setup. A press plays
 * the click sound.
 */
package app.game;

import app.context.GameContext;
import app.ease.Easing;
import app.entity.Container;
import app.input.InputEvent;
import input.TouchEvent;
import app.action.Action;
import app.modifier.SlideModifier;
import app.sprite.Button;
import app.texture.PageSet;

public final class PrevPageButton extends Button {
    public final LevelSelectScreen levelScreen;

    public PrevPageButton(LevelSelectScreen levelSelectScreen, float f, PageSet pageSet, GameContext context) {
        super(f, 370.0f, pageSet, context);
        this.levelScreen = levelSelectScreen;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        super.onAreaTouched(touchEvent, f, f2);
        boolean b = touchEvent.isUp();
        LevelSelectScreen levelSelectScreen = this.levelScreen;
        if (b) {
            // page rises together with the slides so it keeps naming the world in view; the button
            // exists only on pages that have a next one.
            levelSelectScreen.page++;
            Container container = levelSelectScreen.levelsLayer;
            float f3 = container.x;
            // Targets are taken from the current x, so each release moves exactly one page
            // further.
            container.addModifier(new SlideModifier(f3, f3 - 1200.0f, Easing.getInstance()));
            Container container2 = levelSelectScreen.background;
            float f4 = container2.x;
            // This listener has empty start and end handlers.
            container2.addModifier(new SlideModifier(f4, f4 - 1250.0f, new Action.ActionListener() {
                @Override
                public final void onStart(Object obj) {
                }

                @Override
                public final void onEnd(InputEvent inputEvent, Object obj) {
                }
            }, Easing.getInstance()));
            return true;
        }
        if (touchEvent.isDown() && levelSelectScreen.container.clickSound != null) {
            levelSelectScreen.container.clickSound.play();
        }
        return true;
    }
}
