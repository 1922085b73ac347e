/*
 * Implemented by the code a timer runs, and handed the firing timer.
 */
package app.action;

import app.timer.Action;

/** Called by a timer when its time has passed. */
public interface ActionCallback {
    void onAction(Action action);
}
