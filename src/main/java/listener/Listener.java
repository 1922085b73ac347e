/*
 * A two-method interface: stop, and onEvent, which is given a render Batch.
 */
package listener;

import app.render.Batch;

/** A listener that a ModuleProvider registry stops and hands each frame's batch. */
public interface Listener {
    void stop();

    void onEvent(Batch batch);
}
