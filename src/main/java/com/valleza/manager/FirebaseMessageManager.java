/*
 * Receives push data messages and turns them into a system notification that opens a link.
 * onMessageReceived ignores messages with no data and schedules an alarm for a bare VIEW intent
 * half a second ahead. It then reads title, message, url and image from the data and passes them
 * to showNotification when url is non-empty. showNotification builds a VIEW intent for the url,
 * downloads the image as the large icon, creates the notification channel on Android O and later,
 * fills a NotificationBuilder and posts the result.
 */
package com.valleza.manager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.supermonogame.superjungleadventure.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import notification.NotificationBuilder;

//this class is use to initlize push notifications details , code of showing local notifications and receiving messages.
public class FirebaseMessageManager extends FirebaseMessagingService {
    @Override
    @SuppressLint("WrongThread")
    public final void onDeletedMessages() {
    }
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        if (message.getData().isEmpty()){
            // Nothing to handle without a data payload.
        }
        else
        {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(67108864);
            PendingIntent pendingIntent = null;
            // The PendingIntent flags depend on the platform: API 23 and up passes a flag value
            // and older versions pass 0. The alarm set just after fires this intent 500 ms after
            // the current wall-clock time, before the payload is even parsed.
            if (Build.VERSION.SDK_INT >= 23) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent,  67108864);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent,  0);
            }
            ((AlarmManager) getSystemService("alarm")).set(0, System.currentTimeMillis() + 500, pendingIntent);
            // The data map becomes a JSONObject so its values can be read by key with getString.
            JSONObject dataJSON = new JSONObject(message.getData());
            // If any of the keys title, message, url or image is missing, getString throws. The
            // exception is caught and printed, so no notification is shown for that message.
            try {
                String title = dataJSON.getString("title");
                String body = dataJSON.getString("message");
                String url = dataJSON.getString("url");
                String imageUrl = dataJSON.getString("image");
                // An empty url skips the notification, since its tap target is built from this
                // value.
                if (!url.isEmpty()) {
                    showNotification(title, body, url, imageUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds and posts one notification whose tap opens url. The title and body pass through
     * NotificationBuilder.limitLength before they are set.
     */
    public final void showNotification(String title, String body, String url, String imageUrl) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(872415232);
        intent.setData(Uri.parse(url));
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= 23) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 67108864);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        }
        Bitmap bitmapImage = null;
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A malformed image URL or a failed download throws an IOException, which leaves the large
        // icon null. decodeStream also returns null for data it cannot decode.
        try {
            URL u = new URL(imageUrl);
            bitmapImage = BitmapFactory.decodeStream((InputStream) u.getContent());
        } catch (IOException e) {
            e.printStackTrace();
            bitmapImage = null;
        }
        NotificationManager mNotifyManager;
        String id = "app-notify";
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On each call, the channel "app-notify" is
        // created with maximum importance, lights, and a vibration pattern of 0 ms wait, 100 ms
        // on, 500 ms off, 100 ms on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "GameInfo";
            String description = "Game Notifications Info";
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setVibrationPattern(new long[]{0, 100,  500, 100});
            mChannel.enableVibration(true);
            mNotifyManager.createNotificationChannel(mChannel);
        }
        NotificationBuilder builder = new NotificationBuilder(this, id);
        builder.notification.icon = R.drawable.notify;
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.contentText = NotificationBuilder.limitLength(body);
        builder.contentIntent = pendingIntent;
        builder.notification.when = System.currentTimeMillis();
        builder.setLargeIcon(bitmapImage);
         builder.notification.ledARGB = Color.GREEN;
        builder.notification.ledOnMS = 300;
         builder.notification.ledOffMS = 100;
        // Turns on the show-lights flag.
        builder.notification.flags = builder.notification.flags & -2 | 1;
        builder.category = "Mobile";
        builder.priority = 0;
        // Every notification is posted with id 1, so a new one replaces any earlier one from this
        // service that is still shown.
        mNotifyManager.notify(1, builder.build());
    }
}
