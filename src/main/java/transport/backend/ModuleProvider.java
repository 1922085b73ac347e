/*
 * Serves two separate roles, chosen by the constructor. Built with three providers and an id,
 * get() assembles a BackendDependencies for id 0 or a StorageHelper for any other id, taking the
 * providers' values in field order. Built with no arguments, the three fields hold two ArrayLists
 * and a HashMap, and clear, stopAll and dispatchEvent walk the Listener list under the instance
 * lock. Each role casts the fields to the types it expects, so get() needs the four-argument
 * constructor and the listener methods need the no-argument one.
 */
package transport.backend;

import android.content.Context;

import app.render.Batch;
import injection.InjectableProvider;
import listener.Listener;
import storage.StorageHelper;
import time.Clock;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Provider;

public final class ModuleProvider implements InjectableProvider {

    public final int id;

    public final Object callbacks;

    public final Object queue;

    public final Object lookup;

    public ModuleProvider(Provider provider, InjectableProvider secondProvider, InjectableProvider thirdProvider, int id) {
        this.id = id;
        this.callbacks = provider;
        this.queue = secondProvider;
        this.lookup = thirdProvider;
    }

    /**
     * Stops every listener before emptying all three collections, so no listener is dropped
     * without a stop call.
     */
    public final synchronized void clear() {
        int n = ((ArrayList) this.callbacks).size();
        // Pre-decrementing n visits indexes from size-1 down to 0, so three listeners are handled
        // at 2, 1 and 0, and an empty list runs no step.
        while (--n >= 0) {
            ((Listener) ((ArrayList) this.callbacks).get(n)).stop();
        }
        ((ArrayList) this.callbacks).clear();
        ((ArrayList) this.queue).clear();
        ((HashMap) this.lookup).clear();
    }

    public final synchronized void stopAll() {
        int n = ((ArrayList) this.callbacks).size();
        while (--n >= 0) {
            ((Listener) ((ArrayList) this.callbacks).get(n)).stop();
        }
    }

    /**
     * The instance lock keeps a dispatch from interleaving with clear or stopAll on the same
     * object. Listeners receive the batch from last to first.
     */
    public final synchronized void dispatchEvent(Batch screen) {
        int n = ((ArrayList) this.callbacks).size();
        if (n > 0) {
            while (--n >= 0) {
                ((Listener) ((ArrayList) this.callbacks).get(n)).onEvent(screen);
            }
        }
    }

    public final Object get() {
        int id = this.id;
        Object lookup = this.lookup;
        Object queue = this.queue;
        Object callbacks = this.callbacks;
        switch (id) {
            // Any id other than 0 lands here, including the 2 set by the no-argument constructor.
            default: {
                Context context = (Context) ((Provider) callbacks).get();
                String name = (String) ((Provider) queue).get();
                Integer version = (Integer) ((Provider) lookup).get();
                return new StorageHelper(context, name, version);
            }
            case 0: {
                Context context = (Context) ((Provider) callbacks).get();
                Clock wallClock = (Clock) ((Provider) queue).get();
                Clock monotonicClock = (Clock) ((Provider) lookup).get();
                return new BackendDependencies(context, wallClock, monotonicClock);
            }
        }
    }

    /**
     * Sets up the listener role: id 2 and empty collections, with no providers.
     */
    public ModuleProvider() {
        this.id = 2;
        this.callbacks = new ArrayList<>();
        this.queue = new ArrayList<>();
        this.lookup = new HashMap<>();
    }

}
