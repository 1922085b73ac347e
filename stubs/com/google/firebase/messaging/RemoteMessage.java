// Stand-in for Firebase Messaging's RemoteMessage (firebase-messaging is served only as an AAR).
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    /**
     * Takes the data map directly, unlike Firebase's RemoteMessage, whose constructor takes a
     * Bundle.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
