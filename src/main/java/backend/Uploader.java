/*
 * Looks up a backend by the request's name in the BackendFactory and sends it the request's events
 * and extras as an AutoValueBackendRequest. An unknown name is logged under the tag
 * TRuntime.Uploader and gives null instead of an exception.
 */
package backend;

import android.util.Log;

import logging.LogTags;
import transport.backend.AutoValueBackendRequest;
import transport.backend.Backend;
import transport.backend.BackendFactory;
import transport.backend.BackendResponse;

/** Sends a request's events to the backend that its name finds. */
public final class Uploader {
    public final BackendFactory backends;

    public Uploader(BackendFactory backends) {
        this.backends = backends;
    }

    /** The backend's response, or null when no backend has the request's name. */
    public BackendResponse upload(EventRequest request, int attemptNumber) {
        Backend backend = backends.getBackend(request.backendName);
        if (backend == null) {
            // attemptNumber appears only in this warning and does not change how the send is made.
            Log.w(LogTags.forName("Uploader"), "Unknown backend " + request.backendName + ", attempt " + attemptNumber);
            return null;
        }
        return backend.send(new AutoValueBackendRequest(request.events, request.extras));
    }
}
