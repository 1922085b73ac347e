package providers;

import services.ServiceProvider;

/** The built-in service provider. */
public final class DefaultProvider implements ServiceProvider {
}
