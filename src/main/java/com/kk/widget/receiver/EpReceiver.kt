/*
 * Fans system state broadcasts out to the three widget providers as all-update broadcasts,
 * carrying the original action as the realAction extra. It acts only while AppContext is not
 * ready. Battery changes are always saved, but they are forwarded only when the level differs from
 * the last forwarded one. Wi-Fi, Bluetooth and the custom brightness action are forwarded every
 * time.
 */
package com.kk.widget.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.kk.widget.provider.BaseWidgetProvider
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.bralerix.application.AppContext
import util.BatteryWidgetStore

class EpReceiver : BroadcastReceiver() {

    /**
     * Last forwarded battery level, held per receiver instance; -1 means nothing has been
     * forwarded yet.
     */
    private var lastBatteryLevel = -1

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (AppContext.isReady()) return
        if (TextUtils.equals(Intent.ACTION_BATTERY_CHANGED, action)) {
            // A missing level extra yields -1, which is saved and compared like any other level.
            val level = intent.getIntExtra("level", -1)
            BatteryWidgetStore.saveLevel(level)
            // For example, levels 80 then 80 forward once, while 80 then 79 forward twice.
            if (lastBatteryLevel != level) {
                sendAllUpdate(context, Widget2x2Provider::class.java, action)
                sendAllUpdate(context, Widget4x2Provider::class.java, action)
                sendAllUpdate(context, Widget4x4Provider::class.java, action)
                lastBatteryLevel = level
            }
        } else if (TextUtils.equals(WifiManager.WIFI_STATE_CHANGED_ACTION, action) ||
            TextUtils.equals(BluetoothAdapter.ACTION_STATE_CHANGED, action) ||
            ACTION_BRIGHTNESS_CHANGE == action
        ) {
            sendAllUpdate(context, Widget2x2Provider::class.java, action)
            sendAllUpdate(context, Widget4x2Provider::class.java, action)
            sendAllUpdate(context, Widget4x4Provider::class.java, action)
        }
    }

    private fun sendAllUpdate(context: Context, widgetClass: Class<out BaseWidgetProvider>, action: String?) {
        val intent = Intent(context, widgetClass)
        // This action takes the all-update branch in BaseWidgetProvider, which refreshes every
        // instance of the target class.
        intent.action = "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE"
        // The foreground flag gives the broadcast foreground priority, so widgets refresh sooner.
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
        intent.putExtra("realAction", action)
        context.sendBroadcast(intent)
    }

    companion object {
        private const val ACTION_BRIGHTNESS_CHANGE = "android.kk.widget.action.BRIGHTNESS_CHANGE"
    }
}
