/*
 * Declares the nested Resolver callback, which is handed a Lazy.
 */
package inject;

/** A value that becomes available later. */
public interface Deferred {

    /** Called once the value is there. */
    interface Resolver {
        void onAvailable(Lazy lazy);
    }
}
