package transport.event;

/** One event that a backend receives in a BackendRequest. */
public class Event {
}
