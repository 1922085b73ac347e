/*
 * Block that reacts when the player comes down onto it: update sets triggered and schedules a 0.02
 * action with an EnemyListener. The flag stays set until TriggerListener.onComplete clears it.
 */
package app.scene;

import app.entity.Entity;
import app.game.EnemyListener;
import app.game.Level.DropBlock;
import app.game.PlayerCharacter;
import app.context.GameContext;
import app.texture.PageSet;
import app.timer.Action;
import com.badlogic.gdx.physics.box2d.Body;

public abstract class DropTrigger extends Entity {

    public Body body;
    public float restY;
    public boolean triggered;

    public DropTrigger(float x, float y, PageSet pages, GameContext graphics) {
        super(x, y, pages, graphics);
        // restY is the body y that RestoreHeightCallback later moves the body to.
        restY = -99f;
        triggered = false;
        float groundPixelY = this.y;
        // Raises the entity by half its height from the y given to Entity.
        setY(groundPixelY + height / 2.0f);
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        DropBlock dropBlock = (DropBlock) this;
        if (!dropBlock.triggered) {
            PlayerCharacter player = dropBlock.level.player;
            float playerFeetY = player.y - player.height / 2.0f;
            // Fires when the player's feet, plus half the block height and 5 pixels, are above the
            // block's y while the player moves downward; with block y 200 and height 20, the feet
            // must be above 185. No horizontal position is checked.
            if (playerFeetY + dropBlock.height / 2.0f + 5f > dropBlock.y
                    && player.body.getLinearVelocity().y < 0f
                    && !dropBlock.level.player.dead) {
                dropBlock.triggered = true;
                dropBlock.addAction(new Action(0.02f, false, new EnemyListener(dropBlock, dropBlock)));
            }
        }
    }
}
