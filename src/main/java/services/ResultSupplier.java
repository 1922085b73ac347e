/*
 * Single call that returns any result or throws a checked exception.
 */
package services;

/** Work that gives a result or fails. */
public interface ResultSupplier {
    Object compute() throws Exception;
}
