/*
 * An immutable holder of a work spec's string id.
 */
package model;

/** A unit of deferred work, known by its id. */
public final class WorkSpec {
    public final String id;

    public WorkSpec(String id) {
        this.id = id;
    }
}
