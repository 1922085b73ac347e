/*
 * Keeps queued lazy providers in a hash set, with no duplicates, beside a values set that starts
 * null.
 */
package providers;

import inject.Lazy;

import java.util.HashSet;
import java.util.Set;

/** A set of values whose providers are queued until values is set. */
public final class Pending {
    public final Set<Lazy> pendingProviders = new HashSet<>();
    public Set<Object> values;
}
