/*
 * On each broadcast, cancels any queued push. If the push rules pass and at least five whole days
 * have passed since the last recorded use, it queues a PushRunnable to run 30 seconds later, and
 * the rules are checked again when it runs. Showing a push updates the SilentPushHelper counters
 * and the last-used time, then logs two events. Separately, each broadcast compares connectivity
 * with the last value seen and posts CONNECTION_CHANGE when it differs.
 */
package app.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.emoji.KeyboardSettings;
import app.process.ScreenUtils;
import app.support.SilentPushHelper;
import keyboard.event.KeyEventHolder;
import keyboard.extras.SetupWizardManager;

import com.bralerix.app.splash.SplashArgs;
import com.bralerix.app.splash.SplashLauncher;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class SilentPushReceiver extends BroadcastReceiver {

    /**
     * Bound to the looper of the thread that constructs the receiver; the delayed push runs there.
     */
    private Handler handler = new Handler();
    /**
     * Starts false, so the first broadcast seen while online already posts CONNECTION_CHANGE.
     */
    private boolean connected;
    /**
     * At most one push is queued per receiver instance; a newer broadcast replaces it.
     */
    private PushRunnable pendingPush;

    private static class PushRunnable implements Runnable {

        private int iconRes;
        private String title;
        private String text;
        private Context context;

        /**
         * Icon, title and text are read when the push is queued, not when it is shown, so the
         * notification uses values from 30 seconds earlier.
         */
        PushRunnable(@NonNull Context context) {
            iconRes = SilentPushHelper.getSilentPushIcon(context, R.mipmap.ic_launcher_keyboard);
            title = SilentPushHelper.getSilentPushTitle(context);
            text = SilentPushHelper.getSilentPushContent(context);
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            // No content means no notification; the rules are checked again because they may have
            // changed during the delay.
            if (text != null) {
                if (canShowPush(context)) {
                    showPushNotification(context, iconRes, title, text);
                }
            }
        }
    }

    /**
     * The unclicked-push count caps the series: counts 0 and 1 pass, while 2 fails.
     */
    private static boolean canShowPush(@NonNull Context context) {
        return KeyboardSettings.isPushEnabled()
                && isDaytime()
                && ScreenUtils.isNetworkConnected(context)
                && SetupWizardManager.isImeNotReady(context)
                && SilentPushHelper.getPushNoClickCount(context) < 2;
    }

    /**
     * Passes for local hours 9 through 21; for example, 21:59 passes and 22:00 fails.
     */
    private static boolean isDaytime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= 9 && hour < 22;
    }

    /**
     * Whole days, rounded down, since the recorded last-use time; it is 0 when nothing is
     * recorded, which keeps the five-day test from passing.
     */
    private long daysSinceLast(@NonNull Context context) {
        long lastUsedTime = SilentPushHelper.getLastUsedTime(context);
        if (lastUsedTime == 0) {
            return 0;
        }
        return (System.currentTimeMillis() - lastUsedTime) / (1000 * 60 * 60 * 24);
    }

    private static void showPushNotification(@NonNull Context context, @DrawableRes int iconRes, @NonNull String title, @NonNull String text) {
        // Counted from 1; the stored value becomes the number of pushes shown and is sent as a
        // string extra and as an event parameter.
        int pushCount = SilentPushHelper.getPushCount(context) + 1;
        SilentPushHelper.setPushCount(context, pushCount);
        String countStr = String.valueOf(pushCount);
        // Read before advanceResIndex runs at the end, so the extra and the events carry the index
        // in use for this push.
        int index = SilentPushHelper.getResIndex(context);
        String textStr = String.valueOf(index);
        Intent intent = SplashLauncher.newIntent2(context, new SplashArgs("custom_push"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_silent_push", true);
        intent.putExtra("from_silent_push_count", countStr);
        intent.putExtra("from_silent_push_text", textStr);
        // FLAG_IMMUTABLE exists from API 23 and is added there; FLAG_UPDATE_CURRENT with the fixed
        // request code 0 refreshes the extras of any earlier pending intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0 /* request code */, intent, flags);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "silent_push";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are needed from API 26; calling this again with the same id only updates
            // the channel's name and description.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setContentText(text)
                .setContentTitle(title)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes));
        // Fixed id 0, so a new push replaces any earlier one that is still shown.
        notificationManager.notify(0 /* ID of notification */, builder.build());
        SilentPushHelper.advanceResIndex(context);
        SilentPushHelper.recordLastUsedTime(context);
        // Increased with every push shown; canShowPush stops further pushes once it reaches two.
        SilentPushHelper.setPushNoClickCount(context, SilentPushHelper.getPushNoClickCount(context) + 1);
        EventLogger.EventParams params = EventLogger.newParams();
        params.put("count", countStr);
        params.put("text", textStr);
        EventLogger.logEvent(context, "push", "notification", "item", params);
        EventLogger.logEvent(context, "push_notification", "show", "page", params);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || context.getResources() == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        AppContext.getInstance().init(applicationContext);

        // Each broadcast restarts the 30-second wait instead of queuing a second push.
        if (pendingPush != null) {
            handler.removeCallbacks(pendingPush);
            pendingPush = null;
        }
        if (canShowPush(context)) {
            int days = (int) daysSinceLast(context);
            // Needs five or more whole days; for example, 4.9 days since last use truncates to 4
            // and queues nothing.
            if (days >= 5) {
                pendingPush = new PushRunnable(context);
            }
        }
        if (pendingPush != null) {
            handler.postDelayed(pendingPush, 30 * 1000);
        }

        boolean isConnected = ScreenUtils.isNetworkConnected(applicationContext);
        // Only a change from the last state seen is reported, so repeated broadcasts with the same
        // connectivity post nothing.
        if (isConnected == connected) {
            return;
        }
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.CONNECTION_CHANGE));
        connected = isConnected;
    }
}
