/*
 * Single-method interface: send takes one request and returns the backend's response.
 */
package transport.backend;

/** A destination that events are sent to. */
public interface Backend {
    BackendResponse send(BackendRequest request);
}
