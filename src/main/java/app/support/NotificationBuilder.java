package app.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Collects a notification's parts and builds it for the push channel. On Android O and later the
 * priority given is the channel's importance; before O it is the notification's priority.
 */
public class NotificationBuilder {
    private static final String CHANNEL_ID = "push";

    private int smallIcon;
    private CharSequence title;
    private CharSequence text;
    private NotificationCompat.Style style;
    private PendingIntent contentIntent;
    private boolean autoCancel;
    private int priority = Integer.MIN_VALUE;
    private Uri sound;
    private long vibrate;
    private Bitmap largeIcon;

    public NotificationBuilder setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public NotificationBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public NotificationBuilder setStyle(NotificationCompat.Style style) {
        this.style = style;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public NotificationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationBuilder setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    /** Vibrates once for the given milliseconds. */
    public NotificationBuilder setVibrate(long millis) {
        this.vibrate = millis;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getText() {
        return text;
    }

    public Notification build(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(style)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setLargeIcon(largeIcon);
        if (sound != null) {
            builder.setSound(sound);
        }
        if (vibrate > 0) {
            builder.setVibrate(new long[]{0, vibrate});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = priority == Integer.MIN_VALUE ? NotificationManager.IMPORTANCE_DEFAULT : priority;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), importance));
        } else if (priority != Integer.MIN_VALUE) {
            builder.setPriority(priority);
        }
        return builder.build();
    }
}
