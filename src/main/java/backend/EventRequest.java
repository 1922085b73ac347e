/*
 * An immutable value holding a backend name, its events, extra bytes and a priority. Uploader uses
 * the name to pick a backend and forwards the events and extras unchanged.
 */
package backend;

import app.transport.Priority;
import transport.event.Event;

/** Events bound for one named backend, with the priority they are sent at. */
public final class EventRequest {
    public final String backendName;
    public final Iterable<Event> events;
    public final byte[] extras;
    public final Priority priority;

    public EventRequest(String backendName, Iterable<Event> events, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.events = events;
        this.extras = extras;
        this.priority = priority;
    }

    /**
     * Returns a new request that differs only in priority. The events and extras are shared by
     * reference, not copied.
     */
    public EventRequest withPriority(Priority priority) {
        return new EventRequest(backendName, events, extras, priority);
    }
}
