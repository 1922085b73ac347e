/*
 * Runs the level's physics in a fixed order on each update: first the world step, then the changes
 * queued in afterStep, then every binding's sync. Because of this order, sprites show the state
 * after the queued changes have been applied.
 */
package app.physics;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import app.update.Updatable;

/**
 * The Box2D world of a level, 32 pixels to the metre. Each update steps the world, then lets every
 * binding move its sprite to its body.
 */
public class PhysicsWorld implements Updatable {
    public static final float PIXELS_PER_METER = 32.0f;

    public final World world;
    public final ArrayList<BodyBinding> objects = new ArrayList<>();
    public boolean dirty;
    /** Changes that a contact asks for while the world steps, made once the step is over. */
    public final ArrayList<Runnable> afterStep = new ArrayList<>();

    public PhysicsWorld(Vector2 gravity) {
        // false turns sleeping off, so bodies at rest are still simulated every step.
        world = new World(gravity, false);
    }

    public void addBinding(BodyBinding binding) {
        objects.add(binding);
    }

    public final void add(BodyBinding binding) {
        addBinding(binding);
    }

    @Override
    public void update(float seconds) {
        // Uses 8 velocity and 3 position iterations, with the frame time as the step, so the step
        // length varies with the frame rate.
        world.step(seconds, 8, 3);
        // The queue is copied and cleared before it runs. A change that queues another one
        // therefore waits for the next update instead of running in this loop.
        ArrayList<Runnable> changes = new ArrayList<>(afterStep);
        afterStep.clear();
        changes.forEach(Runnable::run);
        // Iterating over a copy lets bindings be added or removed while the loop runs.
        for (BodyBinding binding : new ArrayList<>(objects)) {
            binding.update(seconds);
        }
    }

    public void reset() {
        // Only the flag is cleared; bodies, bindings and queued changes are kept.
        dirty = false;
    }
}
