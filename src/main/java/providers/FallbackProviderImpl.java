package providers;

import fallback.FallbackProvider;

/** The built-in fallback provider. */
public final class FallbackProviderImpl implements FallbackProvider {
}
