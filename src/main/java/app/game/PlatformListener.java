/*
 * Per-frame updater that ActionCallback attaches to a bar. It waits for a living player to overlap
 * the bar above its bottom edge. Then, once only, it gives the bar a MoveTween and calls the
 * player's warpTo with the bar and the level's spawn coordinates.
 */
package app.game;

import app.tween.MoveTween;
import app.entity.Container;
import app.sprite.Bar;
import app.update.Updatable;

public final class PlatformListener implements Updatable {
    public final ActionCallback callbackOwner;
    public boolean done;

    public PlatformListener(ActionCallback actionCallback) {
        callbackOwner = actionCallback;
        done = false;
    }

    @Override
    public void update(float f) {
        if(!done) {
            ActionCallback owner = callbackOwner;
            Container platform = owner.platform;
            FloatingPlatform levelHolder = owner.levelHolder;
            if(platform.overlaps(levelHolder.level.player)) {
                PlayerCharacter p = levelHolder.level.player;
                float py = p.y;
                Bar platform1 = owner.platform;
                float f2 = platform1.y;
                // The bottom edge is y minus half the height. For a bar at y 300 with height 40 it
                // is 280, so a player at y 280 or lower is ignored.
                if(py <= f2 - platform1.height / 2.0F) {
                    return;
                }
                if(p.dead) {
                    return;
                }
                // done is set before the tween and warp, so every later update returns at once.
                done = true;
                Bar platform2 = owner.platform;
                platform2.addAction(new MoveTween(2.0F, f2, 900F));
                Level level = levelHolder.level;
                level.player.warpTo(platform2, level.spawnX, level.spawnY, level.spawnZ);
            }
        }
    }
}
