/*
 * Abstract request that exposes the events to send and an extras byte array.
 */
package transport.backend;

import transport.event.Event;

/** The events and extras that one call sends to a backend. */
public abstract class BackendRequest {
    public abstract Iterable<Event> getEvents();

    public abstract byte[] getExtras();
}
