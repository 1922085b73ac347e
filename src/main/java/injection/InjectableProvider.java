/*
 * A javax.inject Provider subtype that adds no methods, taken by LazyProvider's constructor and by
 * its of method.
 */
package injection;

import javax.inject.Provider;

public interface InjectableProvider<T> extends Provider<T> {}
