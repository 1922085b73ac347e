/*
 * An immutable key and long value pair, stored as one row of the Preference table.
 */
package app.work.db;

/** A named number kept by the work database. */
public final class Preference {
    public final String key;
    public final long value;

    public Preference(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
