/*
 * Static ground block that starts a countdown when the player stands on top of it. Each 0.3
 * interval ends in CountdownCallback, which advances the block's stage or, once the stage is 2 or
 * more, removes the block.
 */
package app.scene;

import app.action.IntervalAction;
import app.game.Level.CollisionBlock;
import app.context.GameContext;
import app.entity.Entity;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class CollisionTrigger extends Entity {

    public Body body2;
    public boolean triggered;

    public CollisionTrigger(float x, float y, PageSet pages, GameContext graphics, PhysicsWorld physics, FixtureDef fixture) {
        super(x, y, pages, graphics);
        hasBody = true;
        body2 = BodyFactory.createBody(physics, this, BodyDef.BodyType.StaticBody, fixture);
        body2.setUserData("ground");
        float groundY = body2.getPosition().y;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        // Assumes every instance is a Level.CollisionBlock; any other subclass throws
        // ClassCastException here.
        CollisionBlock dropBlock = (CollisionBlock) this;
        if (dropBlock.level.player.isStandingOn(dropBlock)) {
            // The player must also be alive, above the block's top edge (y + height) and
            // horizontally within half its own width plus 2 pixels of the block's x. A set
            // triggered flag prevents a second countdown while one runs, and a hidden block never
            // triggers.
            if (!dropBlock.level.player.dead && dropBlock.level.player.y > dropBlock.y + dropBlock.height &&
                    Math.abs(dropBlock.level.player.x - dropBlock.x) < dropBlock.level.player.width / 2.0f + 2f &&
                    !dropBlock.triggered && dropBlock.visible) {
                dropBlock.addModifier(new IntervalAction(0.3f, new CountdownCallback(dropBlock, dropBlock.level)));
            }
        }
    }
}
