/*
 * Keeps one process-wide runtime that wraps an Uploader over the given BackendFactory. initialize
 * must run before getInstance, which otherwise throws IllegalStateException. A second initialize
 * replaces the instance.
 */
package backend;

import transport.backend.BackendFactory;

/** The one transport runtime of the app, made by initialize. */
public final class TransportRuntime {
    /**
     * Declared volatile so that a runtime set by initialize on one thread is seen by getInstance
     * on others.
     */
    private static volatile TransportRuntime instance;
    public final Uploader uploader;

    private TransportRuntime(Uploader uploader) {
        this.uploader = uploader;
    }

    public static void initialize(BackendFactory backends) {
        instance = new TransportRuntime(new Uploader(backends));
    }

    public static TransportRuntime getInstance() {
        // Read once into a local so that the null check and the return use the same value.
        TransportRuntime runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("TransportRuntime is not initialized");
        }
        return runtime;
    }
}
