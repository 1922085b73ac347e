/*
 * Turns an activated AbstractPlatform around at the ends of its travel on each update. For
 * direction 1 the platform bounces in y between maxY and maxY plus travelDistance. For any other
 * direction it bounces in x between minY and minY plus travelDistance. moveState records the
 * heading, so each turn fires once per crossing.
 */
package app.scene;

import app.timer.Action;
import app.action.ActionCallback;
import app.update.Updatable;
import com.badlogic.gdx.math.Vector2;

public final class MovingPlatformUpdater implements Updatable {

    public final AbstractPlatform platform;
    /**
     * True until the platform reaches the top; it limits the stop and the player velocity reset to
     * once per upward trip.
     */
    public boolean movingUp;

    public MovingPlatformUpdater(AbstractPlatform platform) {
        this.platform = platform;
        this.movingUp = true;
    }

    @Override
    public final void update(float delta) {
        if (platform.direction == 1) {
            // With maxY 200 and travelDistance 64, the platform turns down once y reaches 264
            // while moving up.
            if (platform.y >= platform.maxY + platform.travelDistance && platform.moveState == 1) {
                if (movingUp) {
                    platform.body.setLinearVelocity(0f, 0f);
                    if (platform.player.isStandingOn(platform)) {
                        platform.player.body.setLinearVelocity(platform.player.body.getLinearVelocity().x, 0f);
                    }
                    movingUp = false;
                }
                // The downward velocity is set 0.02 later, after the stop above; a player standing
                // on the platform gets the same downward speed.
                platform.addAction(new Action(0.02f, false, new ActionCallback() {
                    @Override
                    public final void onAction(Action action) {
                        platform.body.setLinearVelocity(new Vector2(0f, -platform.speed));
                        if (platform.player.isStandingOn(platform)) {
                            platform.player.body.setLinearVelocity(platform.player.body.getLinearVelocity().x, -platform.speed);
                        }
                    }
                }));
                platform.moveState = -1;
            } else if (platform.y < platform.maxY && platform.moveState == -1) {
                movingUp = true;
                platform.body.setLinearVelocity(new Vector2(0f, platform.speed));
                platform.moveState = 1;
            }
        } else {
            // With minY 320 and travelDistance 96, the platform heads right once below 320 and
            // turns left at 416 or more.
            if (platform.x < platform.minY && platform.moveState == -1) {
                platform.body.setLinearVelocity(new Vector2(platform.speed, 0f));
                platform.moveState = 1;
            } else if (platform.x >= platform.minY + platform.travelDistance && platform.moveState == 1) {
                platform.body.setLinearVelocity(new Vector2(-platform.speed, 0f));
                platform.moveState = -1;
            }
        }
    }
}
