/*
 * Dispatches an intent to the Consumer registered in a concurrent map under its action string. A
 * null action is looked up under the key "null" by String.valueOf. Intents with no handler are
 * logged as warnings and then dropped.
 */
package services;

import android.content.Intent;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/** Hands a service's intents to the handler registered for their action. */
public final class ServiceHelper {
    public static final Map<String, Consumer<Intent>> handlers = new ConcurrentHashMap<>();

    public static void handleIntent(Intent intent) {
        Consumer<Intent> handler = handlers.get(String.valueOf(intent.getAction()));
        if (handler == null) {
            Log.w("ServiceHelper", "No handler for " + intent.getAction());
        } else {
            handler.accept(intent);
        }
    }
}
