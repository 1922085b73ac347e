/*
 * Holds the Payload transport whose events it sends, fixed at construction.
 */
package sender;

import delivery.Transport;
import payload.Payload;

/** Sends a transport's events at once, whatever their schedule. */
public final class ForcedSender {
    public final Transport<Payload> transport;

    public ForcedSender(Transport<Payload> transport) {
        this.transport = transport;
    }
}
