/*
 * Callers fill the public fields, or call applyDefaults and setFlag, and then call build. build
 * copies each set field onto a Notification.Builder, picks at most one expanded style and ORs the
 * extra flags onto the result. Null fields are skipped, so platform defaults apply. On Android O
 * and later, build first makes sure the one channel exists.
 */
package com.uc.base.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Builds a notification from fields set one by one. A big picture shows as the expanded picture;
 * a multi-line text shows whole when expanded, its lines broken as sentenceEndType says.
 */
public class NotificationBuilder {

    /** How a text of several sentences ends its lines: on a new line, or cut with an ellipsis. */
    public enum SentenceEndType {
        nextLine, ellipsis
    }

    /**
     * Every notification built here goes to this one channel. Its name is the app's label and its
     * importance is default, fixed when it is first created.
     */
    private static final String CHANNEL_ID = "default";

    private final Context context;
    public CharSequence tickerText;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public Bitmap largeIcon;
    public Bitmap bigPicture;
    public boolean multiLine;
    public SentenceEndType sentenceEndType = SentenceEndType.ellipsis;
    public PendingIntent contentIntent;
    public PendingIntent deleteIntent;
    public RemoteViews contentView;
    /**
     * Taken when the builder is made, not when it builds; 0 hides the time.
     */
    public long when = System.currentTimeMillis();
    public int priority = Notification.PRIORITY_DEFAULT;
    public int smallIcon;
    public boolean autoCancel;
    public int defaults;
    private int flags;

    public NotificationBuilder(Context context) {
        this.context = context;
        // The context must be non-null. The small icon starts as the app's own, so a notification
        // has an icon unless a caller changes it.
        this.smallIcon = context.getApplicationInfo().icon;
    }

    /** Sound and lights of the system, cancelled when tapped. */
    public NotificationBuilder applyDefaults() {
        defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        autoCancel = true;
        return this;
    }

    /** Sets or clears a Notification.FLAG_* bit of the built notification. */
    public void setFlag(int flag, boolean on) {
        // Example: setFlag(FLAG_ONGOING_EVENT, true) sets that bit and false clears it, but only
        // in this extra mask.
        flags = on ? flags | flag : flags & ~flag;
    }

    public Notification build() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From O on, a notification posted to a channel that does not exist is not shown, so
            // the channel is created here when it is absent.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIcon)
                .setWhen(when)
                .setShowWhen(when != 0)
                .setPriority(priority)
                .setDefaults(defaults)
                .setAutoCancel(autoCancel);
        if (tickerText != null) {
            builder.setTicker(tickerText);
        }
        if (contentTitle != null) {
            builder.setContentTitle(contentTitle);
        }
        if (contentText != null) {
            builder.setContentText(contentText);
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        if (contentView != null) {
            builder.setContent(contentView);
        }
        // A big picture wins over multiLine, and the content text is its summary under the
        // picture.
        if (bigPicture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bigPicture).setSummaryText(contentText));
        } else if (multiLine && contentText != null) {
            // nextLine turns each two-character backslash-n sequence into a real line break;
            // ellipsis leaves the text unchanged.
            CharSequence text = sentenceEndType == SentenceEndType.nextLine ? contentText.toString().replace("\\n", "\n") : contentText;
            builder.setStyle(new Notification.BigTextStyle().bigText(text));
        }
        Notification notification = builder.build();
        // Extra flags are ORed in after building, so they add to bits the builder set, such as
        // auto-cancel, and cannot clear them.
        notification.flags |= flags;
        return notification;
    }
}
