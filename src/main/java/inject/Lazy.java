/*
 * A single-method interface that returns a value of type T.
 */
package inject;

/** A value made on the first get. */
public interface Lazy<T> {
    T get();
}
