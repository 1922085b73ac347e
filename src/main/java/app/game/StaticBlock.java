/*
 * Seesaw platform that takes the body of the last object in physicsWorld.objects, right after the
 * superclass constructor runs. It switches that body to dynamic when onStand is called.
 */
package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.scene.SeesawPlatform;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class StaticBlock extends SeesawPlatform {

    public final Level level;
    public final Body body;

    public StaticBlock(float x, float y, int speed, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, speed);
        this.level = level;
        // Takes whichever object is last in the list at this moment; an empty list makes the index
        // -1 and the get call fails.
        this.body = physicsWorld.objects.get(physicsWorld.objects.size() - 1).body;
    }

    /** Stood on, the block lets go: its board turns on the pivot under the rider's weight. */
    public final void onStand() {
        body.setType(BodyDef.BodyType.DynamicBody);
    }
}
