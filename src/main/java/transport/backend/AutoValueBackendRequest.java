/*
 * Value object pairing an iterable of events with a byte array of extras. Equality and hashing go
 * by content: events use their own equals and hashCode, and extras use Arrays.equals and
 * Arrays.hashCode.
 */
package transport.backend;

import transport.event.Event;

import java.util.Arrays;

public final class AutoValueBackendRequest extends BackendRequest {
    public final Iterable<Event> events;
    public final byte[] extras;

    public AutoValueBackendRequest(Iterable events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public final Iterable<Event> getEvents() {
        return this.events;
    }

    @Override
    public final byte[] getExtras() {
        return this.extras;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any BackendRequest can be equal to this one, not only this class. For this class the
        // extras field is read directly; for others it is read through getExtras.
        if (other instanceof BackendRequest) {
            BackendRequest request = (BackendRequest) other;
            if (this.events.equals(request.getEvents())) {
                boolean sameClass = other instanceof AutoValueBackendRequest;
                byte[] otherExtras = sameClass ? ((AutoValueBackendRequest) other).extras : request.getExtras();
                if (Arrays.equals(this.extras, otherExtras)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // 0xF4243 is 1000003, so the result is (events hash ^ 1000003) * 1000003 ^ extras hash,
        // with int overflow wrapping. Null extras hash to 0, so they leave the events term
        // unchanged.
        return (this.events.hashCode() ^ 0xF4243) * 1000003 ^ Arrays.hashCode(this.extras);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BackendRequest{events=");
        stringBuilder.append(this.events);
        stringBuilder.append(", extras=");
        stringBuilder.append(Arrays.toString(this.extras));
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Always throws a NullPointerException, so instances come only from the two-argument
     * constructor.
     */
    public AutoValueBackendRequest() {
        throw null;
    }
}
