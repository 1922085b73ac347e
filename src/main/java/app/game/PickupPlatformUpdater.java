/*
 * Polls a pickup's platform each frame. The first time a live player overlaps it from above its
 * bottom edge, it sends the platform off with a two-second MoveTween and warps the player with it
 * to the level's spawn point. done latches after that, so the tween and the warp happen only once.
 */
package app.game;

import app.tween.MoveTween;
import app.entity.Container;
import app.sprite.Bar;
import app.update.Updatable;

public final class PickupPlatformUpdater implements Updatable {
    public final PickupItem.Listener owner;
    public boolean done;

    public PickupPlatformUpdater(PickupItem.Listener listener) {
        owner = listener;
        done = false;
    }

    @Override
    public void update(float f) {
        if(!done) {
            PickupItem.Listener listener = owner;
            Container platform = listener.platform;
            PickupItem pickupItem = listener.owner;
            if(platform.overlaps(pickupItem.level.player)) {
                PlayerCharacter p = pickupItem.level.player;
                Bar bar = listener.platform;
                // The bottom edge is the platform's y minus half its height. For example, y 100
                // and height 20 give 90, and a player at y 90 or lower is skipped for this frame.
                if(p.y <= bar.y - bar.height / 2.0F) {
                    return;
                }
                // A dead player leaves done false, so a later frame can still trigger the
                // platform.
                if(!p.dead) {
                    done = true;
                    Level level = pickupItem.level;
                    listener.platform.addAction(new MoveTween(2.0F, listener.platform.y, 900F));
                    level.player.warpTo(listener.platform, level.spawnX, level.spawnY, level.spawnZ);
                }
            }
        }
    }
}
