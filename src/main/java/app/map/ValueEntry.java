/*
 * Wraps one value in a final field; MapReader stores each extra word of a line here as a String.
 */
package app.map;

/** One value of a map object, as written in the map. */
public class ValueEntry {
    public final Object value;

    public ValueEntry(Object value) {
        this.value = value;
    }
}
