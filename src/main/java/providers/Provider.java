/*
 * Implements Deferred by holding a Lazy delegate, which starts as NOT_PROVIDED and yields null,
 * plus the resolver given at construction.
 */
package providers;

import inject.Deferred;
import inject.Lazy;

/** A provider whose value is provided once, later; its resolver hears of it then. */
public final class Provider implements Deferred {
    public static final Lazy NOT_PROVIDED = () -> null;
    public Lazy delegate = NOT_PROVIDED;
    public Deferred.Resolver resolver;

    public Provider(Deferred.Resolver resolver) {
        this.resolver = resolver;
    }
}
