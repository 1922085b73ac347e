/*
 * Tests the transport backend's value types and lookups. It covers the two-way mapping between
 * Priority and its integer value, and the content equality and text of requests and responses. It
 * also covers name lookup in BackendRegistry and ModuleProvider, whose last constructor argument
 * selects whether get() builds BackendDependencies or a StorageHelper. Built with no arguments,
 * ModuleProvider also serves as a list of listeners that can be dispatched to, stopped and
 * cleared. The StorageHelper is closed at the end, so its database is not left open.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.priority.PriorityMapping;
import app.render.Batch;
import app.transport.Priority;
import injection.InstanceProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.inject.Provider;
import listener.Listener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.StorageHelper;
import time.Clock;
import transport.backend.AutoValueBackendRequest;
import transport.backend.AutoValueBackendResponse;
import transport.backend.Backend;
import transport.backend.BackendDependencies;
import transport.backend.BackendRegistry;
import transport.backend.ModuleProvider;
import transport.event.Event;

/** The transport backend's values, priorities, lookup by name and its module provider. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    @Test
    public void priorityMapsToItsValueAndBackAndRefusesUnknownValues() {
        for (Priority priority : Priority.values()) {
            // Every Priority must survive a round trip through its integer value, so no two
            // priorities can share a value.
            assertSame(priority, PriorityMapping.fromValue(PriorityMapping.toValue(priority)));
        }
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST));
        // 3 is not any priority's value, so fromValue throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(3));
    }

    @Test
    public void requestsAndResponsesCompareByContent() {
        List<Event> events = List.of(new Event());
        AutoValueBackendRequest request = new AutoValueBackendRequest(events, new byte[]{1, 2});
        // Requests compare by content: a new list with the same events and a separate array with
        // the same bytes are equal, while an array one byte shorter is not.
        assertEquals(request, new AutoValueBackendRequest(new ArrayList<>(events), new byte[]{1, 2}));
        assertEquals(request.hashCode(), new AutoValueBackendRequest(events, new byte[]{1, 2}).hashCode());
        assertNotEquals(request, new AutoValueBackendRequest(events, new byte[]{1}));

        AutoValueBackendResponse response = new AutoValueBackendResponse(2, 500L);
        assertEquals(response, new AutoValueBackendResponse(2, 500L));
        assertNotEquals(response, new AutoValueBackendResponse(1, 500L));
        // Status 2 prints as TRANSIENT_ERROR, followed by the wait in milliseconds.
        assertEquals("BackendResponse{status=TRANSIENT_ERROR, nextRequestWaitMillis=500}", response.toString());
        // Status 0 makes the constructor throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new AutoValueBackendResponse(0, 0L));
    }

    @Test
    public void backendIsFoundByName() {
        Backend backend = request -> new AutoValueBackendResponse(1, 0L);
        BackendRegistry registry = new BackendRegistry(Map.of("cct", backend));
        assertSame(backend, registry.getBackend("cct"));
        // An unregistered name gives null rather than an exception.
        assertNull(registry.getBackend("other"));
    }

    @Test
    public void moduleProviderBuildsDependenciesOrStorageById() {
        Context context = RuntimeEnvironment.getApplication();
        Clock wall = new Clock() { };
        Clock monotonic = new Clock() { };
        Provider<Object> contextProvider = () -> context;
        // Id 0 builds BackendDependencies from the three providers' values in order: context, wall
        // clock, monotonic clock.
        BackendDependencies dependencies = (BackendDependencies) new ModuleProvider(
                contextProvider, new InstanceProvider<>(wall), new InstanceProvider<>(monotonic), 0).get();
        assertSame(context, dependencies.context);
        assertSame(wall, dependencies.wallClock);
        assertSame(monotonic, dependencies.monotonicClock);

        // Id 1 reads the same two providers as database name and schema version, so what the
        // second and third providers mean depends on the id.
        StorageHelper storage = (StorageHelper) new ModuleProvider(
                contextProvider, new InstanceProvider<>("events.db"), new InstanceProvider<>(3), 1).get();
        assertEquals("events.db", storage.getDatabaseName());
        // Opening the database for reading creates it at version 3.
        assertEquals(3, storage.getReadableDatabase().getVersion());
        storage.close();
    }

    @Test
    public void listenerRegistryVisitsNewestFirstAndClears() {
        // Built with no arguments, it is used here only for its callbacks list, reached by casting
        // the field.
        ModuleProvider registry = new ModuleProvider();
        List<String> calls = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            ((List<Object>) registry.callbacks).add(new Listener() {
                public void stop() {
                    calls.add("stop " + name);
                }

                public void onEvent(Batch batch) {
                    calls.add("event " + name);
                }
            });
        }
        registry.dispatchEvent(null);
        registry.stopAll();
        // Both dispatch and stop visit the newest listener first; b was added after a.
        assertEquals(List.of("event b", "event a", "stop b", "stop a"), calls);
        registry.clear();
        assertTrue(((List<?>) registry.callbacks).isEmpty());
        // clear leaves the list empty and adds one more call per listener, taking the count from 4
        // to 6.
        assertEquals(6, calls.size());
    }
}
