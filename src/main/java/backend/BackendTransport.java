/*
 * Wraps an EventRequest as a Transport. It only stores the request and adds no sending logic of
 * its own.
 */
package backend;

import delivery.Transport;

/** A Transport that sends through the TransportRuntime to its request's backend. */
public final class BackendTransport<T> implements Transport<T> {
    public final EventRequest transportContext;

    public BackendTransport(EventRequest transportContext) {
        this.transportContext = transportContext;
    }
}
