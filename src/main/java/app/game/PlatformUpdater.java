/*
 * The same once-only check as PlatformListener, for a bar owned by a PlatformSet listener. When a
 * living player overlaps the bar above its bottom edge, the bar gets a MoveTween built from its
 * current y, and warpTo is called with the bar and the level spawn point.
 */
package app.game;

import app.tween.MoveTween;
import app.entity.Container;
import app.sprite.Bar;
import app.update.Updatable;

public final class PlatformUpdater implements Updatable {

    public final Level.PlatformSet.Listener owner;
    public boolean done;

    public PlatformUpdater(Level.PlatformSet.Listener listener) {
        owner = listener;
        done = false;
    }

    @Override
    public void update(float delta) {
        if(!done) {
            Level.PlatformSet.Listener listener = owner;
            Container platform = listener.platform;
            Level.PlatformSet entity = listener.owner;
            if(platform.overlaps(entity.level.player)) {
                PlayerCharacter p = entity.level.player;
                Bar bar = listener.platform;
                // A player at or below y - height / 2 keeps the updater waiting.
                if(p.y <= bar.y - bar.height / 2.0F) {
                    return;
                }
                if(!p.dead) {
                    done = true;
                    Level level = entity.level;
                    listener.platform.addAction(new MoveTween(2.0F, listener.platform.y, 900F));
                    level.player.warpTo(listener.platform, level.spawnX, level.spawnY, level.spawnZ);
                }
            }
        }
    }

}
