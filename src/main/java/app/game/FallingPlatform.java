/*
 * Platform that reacts once the player overlaps it from above while not rising and not dead. It
 * then schedules a 0.05 s action that clears its actions and makes its body dynamic through
 * level.setBodyType, after which the physics world moves it under gravity.
 */
package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.scene.AbstractPlatform;
import app.scene.PlayerEntity;
import app.action.ActionCallback;
import app.timer.Action;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class FallingPlatform extends AbstractPlatform {

    public final Level level;

    public FallingPlatform(float x, float y, int speed, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, PlayerEntity playerEntity, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport, 2, playerEntity, 0, speed);
        this.level = level;
    }

    @Override
    public final void onActivate() {
        Level level = this.level;
        if (!level.player.overlaps(this)) {
            return;
        }
        PlayerCharacter playerCharacter = level.player;
        // Standing test: player bottom (y - height/2), plus half the platform height, plus 5 px,
        // must exceed the platform's y. With a platform of height 32 at y 100 and a player bottom
        // at 85, 16 + 85 + 5 = 106 > 100, so it passes. The player's y velocity must also be 0 or
        // below.
        if ((this.height / 2) + (playerCharacter.y - playerCharacter.height / 2) + 5 > this.y && playerCharacter.body.getLinearVelocity().y <= 0.0f && !level.player.dead) {
            // Let the platform drop shortly after the player stands on it
            schedule(new Action(0.05f, false, new ActionCallback() {
                @Override
                public final void onAction(Action action) {
                    FallingPlatform platform = FallingPlatform.this;
                    platform.clearActions();
                    level.setBodyType(platform.body, BodyDef.BodyType.DynamicBody);
                }
            }));
        }
    }
}
