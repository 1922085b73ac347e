/*
 * Implements BackendFactory as a lookup in the map given at construction; the map is kept as
 * passed, so later changes to it show up in lookups.
 */
package transport.backend;

import java.util.Map;

/** The backends of the app by name. */
public final class BackendRegistry implements BackendFactory {
    private final Map<String, Backend> backends;

    public BackendRegistry(Map<String, Backend> backends) {
        this.backends = backends;
    }

    /** The backend of that name, or null when there is none. */
    @Override
    public Backend getBackend(String name) {
        return backends.get(name);
    }
}
