/*
 * Entity base class that adds a Box2D body reference and the shotCooldown and bulletCount fields,
 * all of which subclasses and callers set.
 */
package app.scene;

import com.badlogic.gdx.physics.box2d.Body;

import app.context.GameContext;
import app.texture.PageSet;
import app.entity.Entity;

public class PhysicalEntity extends Entity {
    public Body body;
    public int shotCooldown;
    public int bulletCount;

    public PhysicalEntity(final float x, final float y, final PageSet texture, final GameContext gcont) {
        super(x, y, texture, gcont);
    }
}
