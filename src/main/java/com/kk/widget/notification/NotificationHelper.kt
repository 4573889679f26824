package com.kk.widget.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.kk.widget.R
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider

/**
 * The notification telling the user a widget is on the home screen: posted when the first widget
 * is placed and taken down by refresh once none is left. Tapping it opens the app.
 */
object NotificationHelper {

    private const val CHANNEL_ID = "widget"
    private const val NOTIFICATION_ID = 0x7769

    fun notify(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, context.getString(R.string.widget_kk_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentText(context.getString(R.string.widget_kk_notification_text))
            .setAutoCancel(true)
        if (launch != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE)
            )
        }
        try {
            manager.notify(NOTIFICATION_ID, builder.build())
        } catch (e: Exception) {
        }
    }

    /** Keeps the notification only while a widget is placed. */
    fun refresh(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val placed = listOf(Widget2x2Provider::class.java, Widget4x2Provider::class.java, Widget4x4Provider::class.java)
            .any { appWidgetManager.getAppWidgetIds(ComponentName(context, it)).isNotEmpty() }
        if (!placed) NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }
}
