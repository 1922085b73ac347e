/*
 * Copies a Box2D body's pose onto a Container: the position is converted from metres to pixels and
 * the angle from radians to degrees. PhysicsWorld runs every binding straight after its step, so
 * the entity takes the pose that step produced.
 */
package app.physics;

import com.badlogic.gdx.physics.box2d.Body;

import app.entity.Container;
import app.update.Updatable;

/** Moves a sprite to its body after each world step: its centre and, when asked, its angle. */
public class BodyBinding implements Updatable {
    public final Container entity;
    public final Body body;
    public final boolean updatePosition;
    public final boolean updateRotation;

    public BodyBinding(Container entity, Body body, boolean updatePosition, boolean updateRotation) {
        this.entity = entity;
        this.body = body;
        this.updatePosition = updatePosition;
        this.updateRotation = updateRotation;
    }

    @Override
    public void update(float seconds) {
        if (updatePosition) {
            // Scales metres to pixels: a body at (2.5, 1) m puts the entity at (80, 32) px.
            entity.setPosition(body.getPosition().x * PhysicsWorld.PIXELS_PER_METER, body.getPosition().y * PhysicsWorld.PIXELS_PER_METER);
        }
        if (updateRotation) {
            // The angle becomes negated degrees, so π/2 radians gives a rotation of -90.
            entity.setRotation((float) -Math.toDegrees(body.getAngle()));
        }
    }
}
