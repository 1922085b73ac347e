/*
 * A single-method interface for code that receives Event objects.
 */
package events;

/** Receives events. */
public interface Listener {
    void onEvent(Event event);
}
