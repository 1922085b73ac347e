/*
 * Abstract value type for a backend reply: an int status plus a wait in milliseconds.
 * AutoValueBackendResponse implements it.
 */
package transport.backend;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BackendResponse {
    public abstract int getStatus();

    public abstract long getNextRequestWaitMillis();

}
