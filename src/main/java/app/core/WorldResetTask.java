/*
 * Empties a PhysicsWorld: destroys every Box2D body, clears forces and the object list, resets the
 * level, then disposes the underlying world, which must not be used afterwards.
 */
package app.core;

import app.physics.PhysicsWorld;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class WorldResetTask implements Runnable {
    public final PhysicsWorld level;

    public WorldResetTask(PhysicsWorld world) {
        this.level = world;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PhysicsWorld level = this.level;

        // Bodies are copied into a separate Array first, so destroying them does not disturb the
        // iteration. A body that fails to destroy is skipped.
        Array<Body> bodies = new Array<>();
        level.world.getBodies(bodies);
        Iterator<Body> iterator = bodies.iterator();
        while (iterator.hasNext()) {
            Body body = iterator.next();
            try {
                level.world.destroyBody(body);
            } catch (Exception e) {
                e.toString();
            }
        }

        level.world.clearForces();
        level.objects.clear();
        level.reset();

        level.world.dispose();
        System.gc();
    }
}
