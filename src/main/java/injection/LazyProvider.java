/*
 * Caches the first value that a delegate provider returns and hands it out on every later get;
 * UNSET marks that nothing is cached yet, so a cached null still counts as a value.
 */
package injection;

import javax.inject.Provider;

public final class LazyProvider<T> implements Provider<T> {
    public static final Object UNSET = new Object();
    public volatile Provider<T> provider;
    public volatile Object instance = UNSET;

    public LazyProvider(InjectableProvider<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider<T> of(InjectableProvider<T> provider) {
        // An argument that is already a LazyProvider is returned as it is instead of being wrapped
        // a second time.
        return (Object) provider instanceof LazyProvider ?
                (Provider<T>) provider : new LazyProvider<>(provider);
    }

    // Double-checked locking: the delegate is called once, then released.
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        Object t = this.instance;
        if (t == UNSET) {
            synchronized (this) {
                t = this.instance;
                if (t == UNSET) {
                    t = this.provider.get();
                    // Because synchronized is reentrant, a nested get from this thread during
                    // provider.get may already have cached a value; a different value is rejected,
                    // while the same one is accepted.
                    Object unset = instance;
                    if (unset != UNSET && unset != t) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + unset + " & " + t + ". " + "This is likely due to a "
                                + "circular dependency.");
                    }

                    this.instance = t;
                    this.provider = null;
                }
            }
        }

        return (T) t;
    }
}
