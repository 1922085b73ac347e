/*
 * Trigger body that fires at most once, when a living player overlaps it from at or above its y
 * and within its horizontal span widened by 10. Firing hides it, sets enabled and triggered,
 * raises the player's form, refreshes the player's animation and adds 100 score.
 */
package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.trigger.TriggerBody;

public final class ExitTrigger extends TriggerBody {

    public boolean triggered;
    public final FloatingPlatform levelHolder;

    public ExitTrigger(FloatingPlatform levelHolder, float f1, float f2, PageSet pageSet, GameContext gameContext) {
        super(f1, f2, pageSet, gameContext);
        triggered = false;
        this.levelHolder = levelHolder;
    }

    @Override
    public void checkHit() {
        if(!triggered) {
            if(levelHolder.level.player.overlaps(this)) {
                PlayerCharacter p = levelHolder.level.player;
                if(p.dead) {
                    return;
                }
                // For x 300 and width 40 the span is 280 to 320, so player x strictly between 270
                // and 330 passes.
                if(p.y >= y && p.x + 10.0F > x - width / 2.0F && p.x - 10.0F < x + width / 2.0F) {
                    visible = false;
                    hide();
                    updateRegion();
                    enabled = true;
                    triggered = true;
                    int form = p.form;
                    // Form 0 becomes 1, any positive form becomes 2, and a negative form is left
                    // unchanged.
                    if(form == 0) {
                        p.changeForm(1);
                    } else if(form > 0) {
                        p.changeForm(2);
                    }
                    p.updateAnimation();
                    levelHolder.level.addScore(100);
                }
            }
        }
    }
}
