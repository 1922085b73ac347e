/*
 * Declares a lookup that returns a Backend for a given name string.
 */
package transport.backend;

public interface BackendFactory {
    Backend getBackend(String name);
}
