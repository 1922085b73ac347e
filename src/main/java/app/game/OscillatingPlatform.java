/*
 * Stepped platform that stores its level and, after each superclass update, copies x into
 * previousY.
 */
package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.scene.SteppedPlatform;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class OscillatingPlatform extends SteppedPlatform {

    public final Level level;
    public boolean reversed = false;
    /**
     * Holds a value of x, not y. It is set when the object is built and again after each
     * super.update.
     */
    public float previousY = x;

    public OscillatingPlatform(float x, int y, GameContext scene, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, sprites, scene, physicsWorld, bodyType, fixtureDef, viewport, y);
        this.level = level;
    }

    @Override
    public final void update(float deltaTime) {
        // The superclass step runs first, so previousY records x as it stands after this frame's
        // movement.
        super.update(deltaTime);
        previousY = x;
    }
}
