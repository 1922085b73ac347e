/*
 * Collects a notification's parts and turns them into a platform Notification. Title, text,
 * intent, category, priority and large icon sit in fields, while small icon, time, sound, lights
 * and flags sit on the template notification. build copies all of them onto a
 * Notification.Builder, which takes the channel id from Android O on, and then merges the
 * template's flags into the result. Callers set fields and setters first, then call build.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

/**
 * Collects a notification's parts in public fields, as the messaging service sets them, and builds
 * it through the platform builder. Icon, time, lights and flags go on {@link #notification}.
 */
public final class NotificationBuilder {
    /**
     * Texts longer than this are cut by limitLength.
     */
    private static final int MAX_TEXT_LENGTH = 5120;

    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public String category;
    public int priority;
    private final Notification.Builder builder;
    private Bitmap largeIcon;

    public NotificationBuilder(Context context, String channelId) {
        // The channel constructor exists only from Android O, so earlier versions drop channelId.
        builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
    }

    public static CharSequence limitLength(CharSequence text) {
        // null is passed through, and a 6000-character text comes back as its first 5120
        // characters.
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public void setAutoCancel(boolean autoCancel) {
        // Only the auto-cancel bit changes, and every other flag is kept.
        if (autoCancel) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
    }

    public void setSound(Uri sound) {
        notification.sound = sound;
    }

    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public Notification build() {
        // Each value is read when build runs, so later changes to the fields affect only a later
        // build.
        Notification built = builder.setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setCategory(category)
                .setPriority(priority)
                .setSound(notification.sound)
                .setLargeIcon(largeIcon)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .build();
        // The OR keeps the builder's own flags and adds the template's, such as auto-cancel.
        built.flags |= notification.flags;
        return built;
    }
}
