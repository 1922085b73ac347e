/*
 * Event send urgencies, declared with DEFAULT first.
 */
package app.transport;

/** How urgently an event is sent. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
