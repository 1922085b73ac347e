/*
 * Animated platform that carries a standing player sideways. Each update it shifts the player by
 * the platform's change in x since the previous update and places the player's body to match.
 */
package app.scene;

import app.entity.AnimatedEntity;
import app.game.Level.RingLevelHook;
import app.context.GameContext;
import app.texture.PageSet;
import com.badlogic.gdx.math.Vector2;

public final class FollowingPlatform extends AnimatedEntity {

    public final RotatingPlatform factory;
    public final PlayerEntity player;
    public float lastY;

    public FollowingPlatform(RingLevelHook factory, float width, float height, PageSet pages, GameContext graphics, PlayerEntity player) {
        super(width, height, pages, graphics);
        // lastY holds the platform's x from the previous update, starting with the x set by the
        // Entity constructor.
        this.lastY = x;
        this.factory = factory;
        this.player = player;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        if (player.isStandingOn(this) && !player.actionPending) {
            float playerFeetY = player.y - player.height / 2.0f;
            if (playerFeetY + height / 2.0f + 5f > y) {
                if (!player.dead) {
                    // If the platform moved from x 100 to 103, a player at x 50 ends at 53; the
                    // body is then placed at pixels divided by 32, with angle 0.
                    player.setX(x - lastY + player.x);
                    player.body.setTransform(new Vector2(player.x / 32.0f, player.y / 32.0f), 0f);
                }
            }
        }
        // Updated on every frame, even when no player is carried, so each shift covers one frame
        // only.
        lastY = x;
    }
}
