/*
 * Hands the messaging service a data message and reads what it posted through the shadow
 * notification manager. A non-empty url yields notification 1 carrying the title and message as
 * its title and text extras; an empty url leaves nothing under that id.
 */
package com.valleza.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** A data message becomes notification 1, unless its url is empty. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageManagerTest {

    /**
     * Each call sets up a fresh service through Robolectric, so its lifecycle has run before the
     * message arrives. Notifications are looked up in that service's own context.
     */
    private static ShadowNotificationManager receive(String url) {
        FirebaseMessageManager service = Robolectric.setupService(FirebaseMessageManager.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "New levels");
        data.put("message", "World 4 is open");
        data.put("url", url);
        // An empty image URL fails at once, so no test reaches the network.
        data.put("image", "");
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void dataMessagePostsNotificationOneWithItsTitleAndText() {
        // The only difference from the empty case is that this url is non-empty; id 1 is the one
        // the test reads back.
        Notification notification = receive("https://example.com/news").getNotification(1);
        assertEquals("New levels", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("World 4 is open", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void emptyUrlPostsNoNotification() {
        assertNull(receive("").getNotification(1));
    }
}
