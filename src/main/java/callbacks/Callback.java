/*
 * Declares an event receiver: dispatch delivers an event, and label returns a name for the
 * receiver.
 */
package callbacks;

import events.Event;

public interface Callback {
    void dispatch(Event event);

    String label();
}
