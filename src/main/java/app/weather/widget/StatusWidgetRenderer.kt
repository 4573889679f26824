/*
 * Builds the home-screen status widget as RemoteViews. It picks one of two layout families by
 * widgetLayout and one layout by size. drawLayoutAsync then fills the rows that family and size
 * contain: each row takes an icon, text or progress value from BatteryWidgetStore or StorageInfo,
 * a background drawable chosen by widgetLayout, and a click that opens the matching system
 * Settings screen. A companion counter is shared by every instance and guards one ContentObserver
 * on the screen-brightness setting. The first draw of an instance registers the observer when the
 * counter is 0 and raises the counter, while drawLayout lowers it and unregisters at 0.
 */
package app.weather.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.EpReceiver
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import util.AnalyticsTracker
import com.bralerix.application.AppContext
import util.BatteryWidgetStore
import util.StorageInfo
import screen.RemoteViewsUtils
import screen.ScreenUtil

/**
 * Only the per-instance registration flag lives here; the observer and the counter it feeds sit in
 * the companion, so all renderer instances in the process share them.
 */
class StatusWidgetRenderer : BaseWidgetHelper() {
    /**
     * Set after this instance's first drawLayoutAsync so that later redraws neither register again
     * nor raise activeCount a second time; drawLayout leaves it as it is.
     */
    private val observerRegistered = AtomicBoolean(false)

    /**
     * Gives -1 for every widget and size.
     */
    override fun findWidgetIndex(widget: Widget, widgetSize: WidgetSize): Int = -1

    /**
     * Layout value 5 selects one family of three size layouts and every other value selects the
     * other family. Both inner whens cover WidgetSize exhaustively, so adding a size constant
     * forces a choice here.
     */
    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        val packageName = context.packageName
        return when (widget.widgetLayout) {
            5 -> RemoteViews(
                packageName,
                when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.A
                    WidgetSize.MEDIUM -> R.layout.y
                    WidgetSize.LARGE -> R.layout.w
                },
            )

            else -> RemoteViews(
                packageName,
                when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.z
                    WidgetSize.MEDIUM -> R.layout.x
                    WidgetSize.LARGE -> R.layout.v
                },
            )
        }
    }

    /**
     * Here drawLayout is only teardown bookkeeping. It lowers the shared count, unregisters the
     * observer once that reaches 0 and reports the new count. Example: with two counted instances
     * the first call gives 1 and keeps the observer, and the second gives 0 and removes it.
     */
    override fun drawLayout(context: Context?, appWidgetId: Int, size: WidgetSize, widget: Widget?) {
        val count = activeCount.decrementAndGet()
        unregisterObserver(count)
        AnalyticsTracker.onWidgetRemoved(count)
    }

    override suspend fun drawLayoutAsync(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        appWidgetId: Int,
        size: WidgetSize,
        view: View?,
        appWidgetManager: AppWidgetManager,
        forceRefresh: Boolean,
    ) {
        // Rows are bound before the observer step on every call, so each redraw re-reads the
        // current battery, radio and storage state.
        when (widget.widgetLayout) {
            5 -> bindCompactRows(context, views, size, widget, appWidgetId, appWidgetManager)
            else -> bindStandardRows(context, views, size, widget, appWidgetId, appWidgetManager)
        }

        // The count is read before it is raised, so only an instance that finds 0 registers. For
        // example, the first instance sees 0, registers and makes it 1; a second sees 1, skips
        // registration and makes it 2.
        if (!observerRegistered.get()) {
            val count = activeCount.get()
            registerObserver(count)
            AnalyticsTracker.onWidgetAdded(count)
            activeCount.incrementAndGet()
            observerRegistered.set(true)
        }
    }

    /**
     * Each bind call writes a row's content, background and click together, so a view that no call
     * here touches keeps whatever its layout declares.
     */
    private fun bindStandardRows(
        context: Context,
        views: RemoteViews,
        size: WidgetSize,
        widget: Widget,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager,
    ) {
        when (size) {
            WidgetSize.SMALL -> {
                bindBluetoothRow(views, context, appWidgetId, size, widget)
                bindDateTextRow(views, context, appWidgetId, size, widget, appWidgetManager)
                bindBatteryRow(views, context, appWidgetId, size, widget)
                // SMALL レイアウトにはデータローミング行がない
                return
            }

            WidgetSize.MEDIUM -> {
                bindWifiRow(views, context, appWidgetId, size, widget)
                bindDateTextRow(views, context, appWidgetId, size, widget, appWidgetManager)
                bindBluetoothRow(views, context, appWidgetId, size, widget)
                bindDisplayRow(views, context, appWidgetId, size, widget)
                bindBatteryRow(views, context, appWidgetId, size, widget)
                bindStorageRow(views, context, appWidgetId, size, widget)
            }

            else -> {
                bindWifiRow(views, context, appWidgetId, size, widget)
                bindDateTextRow(views, context, appWidgetId, size, widget, appWidgetManager)
                bindBluetoothRow(views, context, appWidgetId, size, widget)
                bindDisplayRow(views, context, appWidgetId, size, widget)
                bindBatteryRow(views, context, appWidgetId, size, widget)
                bindStorageRow(views, context, appWidgetId, size, widget)
                bindLocationRow(views, context, appWidgetId, size, widget)
            }
        }
        // Reached only by MEDIUM and LARGE, because the SMALL branch returns above.
        bindDataRoamingRow(views, context, appWidgetId, size, widget)
    }

    /**
     * Compact layouts use bindDateRow, which sets no text or size, instead of bindDateTextRow.
     * Unlike the standard family, every size here, SMALL included, falls through to the data
     * roaming row.
     */
    private fun bindCompactRows(
        context: Context,
        views: RemoteViews,
        size: WidgetSize,
        widget: Widget,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager,
    ) {
        when (size) {
            WidgetSize.SMALL -> {
                bindBluetoothRow(views, context, appWidgetId, size, widget)
                bindLocationRow(views, context, appWidgetId, size, widget)
                bindWifiRow(views, context, appWidgetId, size, widget)
            }

            WidgetSize.MEDIUM -> {
                bindDateRow(views, context, appWidgetId, size, widget, appWidgetManager)
                bindBluetoothRow(views, context, appWidgetId, size, widget)
                bindLocationRow(views, context, appWidgetId, size, widget)
                bindWifiRow(views, context, appWidgetId, size, widget)
            }

            else -> {
                bindWifiRow(views, context, appWidgetId, size, widget)
                bindDateRow(views, context, appWidgetId, size, widget, appWidgetManager)
                bindBluetoothRow(views, context, appWidgetId, size, widget)
                bindDisplayRow(views, context, appWidgetId, size, widget)
                bindBatteryRow(views, context, appWidgetId, size, widget)
                bindStorageRow(views, context, appWidgetId, size, widget)
                bindLocationRow(views, context, appWidgetId, size, widget)
            }
        }
        bindDataRoamingRow(views, context, appWidgetId, size, widget)
    }

    private fun bindBatteryRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
    ) {
        // The same level feeds the label and the bar with a maximum of 100, so 73 shows "73%" and
        // a bar 73 of 100 full.
        val level = BatteryWidgetStore.batteryLevel()
        views.setTextViewText(R.id.C, "$level%")
        views.setProgressBar(R.id.a, 100, level, false)
        setRowBackground(views, R.id.n, widget)
        // setSettingsClick maps this action back to R.id.n, the same view whose background was
        // just set.
        setSettingsClick(context, views, appWidgetId, Intent.ACTION_POWER_USAGE_SUMMARY)
    }

    private fun bindWifiRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
    ) {
        // The icon reflects the state read at bind time. Nothing here listens for changes, so it
        // updates only on the next draw.
        views.setImageViewResource(
            R.id.m,
            if (BatteryWidgetStore.isWifiEnabled(context)) R.drawable.m else R.drawable.l,
        )
        setRowBackground(views, R.id.x, widget)
        setSettingsClick(context, views, appWidgetId, Settings.ACTION_WIFI_SETTINGS)
    }

    private fun bindDateRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
        appWidgetManager: AppWidgetManager,
    ) {
        // Writes no text or size, only the background and the Settings click for R.id.v.
        setRowBackground(views, R.id.v, widget)
        setSettingsClick(context, views, appWidgetId, Settings.ACTION_DATE_SETTINGS)
    }

    /**
     * テキスト日付行を表示
     */
    @SuppressLint("SimpleDateFormat")
    private fun bindDateTextRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
        appWidgetManager: AppWidgetManager,
    ) {
        // Only SMALL sizes the time text from the host's actual width; MEDIUM and LARGE use fixed
        // dp sizes.
        when (size) {
            WidgetSize.SMALL -> {
                // "appWidgetMinWidth" is the host-reported minimum width in dp. A missing option
                // reads as 0, which gives a base of 0.
                val minW =
                    appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth")
                // Example: a reported 110 dp gives 110 × 0.62 = 68.2, truncated to 68, as the base
                // size handed to fitTextSize.
                val base = (minW * 0.62).toInt()
                val timeSp = BatteryWidgetStore.fitTextSize(
                    text = "12:12",
                    baseSizeSp = base,
                    minSizeSp = ScreenUtil.designToPx(30),
                    maxW = ScreenUtil.designToPx(40),
                )
                // The result is applied in pixels, the same unit as the designToPx bounds passed
                // in.
                views.setTextViewTextSize(R.id.P, TypedValue.COMPLEX_UNIT_PX, timeSp)
            }

            WidgetSize.MEDIUM -> {
                RemoteViewsUtils.setTextSizeDp(views, R.id.P, 30)
                RemoteViewsUtils.setTextSizeDp(views, R.id.S, 14)
                RemoteViewsUtils.setTextSizeDp(views, R.id.L, 8)
            }

            else -> {
                RemoteViewsUtils.setTextSizeDp(views, R.id.P, 56)
                RemoteViewsUtils.setTextSizeDp(views, R.id.S, 22)
                RemoteViewsUtils.setTextSizeDp(views, R.id.L, 13)
            }
        }
        setRowBackground(views, R.id.v, widget)
        setSettingsClick(context, views, appWidgetId, Settings.ACTION_DATE_SETTINGS)
    }

    private fun bindBluetoothRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
    ) {
        views.setImageViewResource(
            R.id.g,
            if (BatteryWidgetStore.isBluetoothEnabled(context)) {
                R.drawable.g
            } else {
                R.drawable.f
            },
        )
        setRowBackground(views, R.id.o, widget)
        setSettingsClick(context, views, appWidgetId, Settings.ACTION_BLUETOOTH_SETTINGS)
    }

    private fun bindDisplayRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
    ) {
        val raw = BatteryWidgetStore.batteryPercent()
        views.setTextViewText(R.id.D, "$raw%")
        // The label keeps the raw value while the bar is lifted to at least 20 for any non-zero
        // value. Thus 5 shows "5%" over a bar of 20, 0 stays 0 and 45 stays 45.
        val bar = if (raw < 20 && raw != 0) 20 else raw
        views.setProgressBar(R.id.b, 100, bar, false)
        setRowBackground(views, R.id.p, widget)
        setSettingsClick(context, views, appWidgetId, Settings.ACTION_DISPLAY_SETTINGS)
    }

    private fun bindStorageRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
    ) {
        val info = StorageInfo.snapshot(context)
        // The label text is fixed and rewritten on every bind.
        views.setTextViewText(R.id.N, "ROM")
        // The free share is subtracted from the total, divided by the total, scaled by 100 and
        // rounded to the nearest integer. One value then drives both the percentage label and the
        // bar.
        val used = ((info.total - info.free) / info.total * 100.0f).roundToInt()
        views.setTextViewText(R.id.M, "$used%")
        views.setProgressBar(R.id.B, 100, used, false)
        setRowBackground(views, R.id.u, widget)
        setSettingsClick(context, views, appWidgetId, Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
    }

    private fun bindLocationRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
    ) {
        // The icon follows the location setting read at bind time.
        views.setImageViewResource(
            R.id.h,
            if (BatteryWidgetStore.isLocationEnabled(context)) {
                R.drawable.i
            } else {
                R.drawable.h
            },
        )
        setRowBackground(views, R.id.s, widget)
        setSettingsClick(context, views, appWidgetId, Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    private fun bindDataRoamingRow(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
    ) {
        // Same pattern as the other toggle rows, read from BatteryWidgetStore on each bind.
        views.setImageViewResource(
            R.id.i,
            if (BatteryWidgetStore.isDataRoamingEnabled(context)) {
                R.drawable.k
            } else {
                R.drawable.j
            },
        )
        setRowBackground(views, R.id.t, widget)
        setSettingsClick(context, views, appWidgetId, Settings.ACTION_DATA_ROAMING_SETTINGS)
    }

    /**
     * Layout values 2 through 5 each have their own drawable and every other value gets the
     * default one. It is applied to the row's container id, which setSettingsClick also uses as
     * the click target.
     */
    private fun setRowBackground(views: RemoteViews, viewId: Int, widget: Widget) {
        val background = when (widget.widgetLayout) {
            2 -> R.drawable.e
            3 -> R.drawable.c
            4 -> R.drawable.a
            5 -> R.drawable.b
            else -> R.drawable.d
        }
        RemoteViewsUtils.setBackgroundRes(views, viewId, background)
    }

    /**
     * Each Settings action maps back to exactly one row id, so the background and the click always
     * land on the same view. An action not listed yields -1 and attaches nothing.
     */
    private fun setSettingsClick(context: Context, views: RemoteViews, appWidgetId: Int, action: String) {
        // Any exception from building or attaching the PendingIntent is swallowed. That row then
        // has no click while the rest of the bind continues.
        try {
            val regionId = when (action) {
                Settings.ACTION_INTERNAL_STORAGE_SETTINGS -> R.id.u
                Settings.ACTION_LOCATION_SOURCE_SETTINGS -> R.id.s
                Settings.ACTION_WIFI_SETTINGS -> R.id.x
                Settings.ACTION_BLUETOOTH_SETTINGS -> R.id.o
                Intent.ACTION_POWER_USAGE_SUMMARY -> R.id.n
                Settings.ACTION_DATA_ROAMING_SETTINGS -> R.id.t
                Settings.ACTION_DATE_SETTINGS -> R.id.v
                Settings.ACTION_DISPLAY_SETTINGS -> R.id.p
                else -> -1
            }
            if (regionId != -1) {
                // The widget id as the request code keeps PendingIntents of different widgets
                // apart, and the differing actions keep rows apart. FLAG_IMMUTABLE is added only
                // from API 23, where it exists, and the two flags are distinct bits, so adding
                // them equals or-ing them.
                views.setOnClickPendingIntent(
                    regionId,
                    PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        Intent(action),
                        PendingIntent.FLAG_UPDATE_CURRENT + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0,
                    ),
                )
            }
        } catch (_: Exception) {}
    }

    companion object {
        /**
         * Counts renderer instances that registered, across all instances in the process; register
         * and unregister act only when it is 0.
         */
        private val activeCount = AtomicInteger(0)

        /**
         * Its callbacks run on the main looper. It holds no Context of its own, so it reaches the
         * application through AppContext on each change.
         */
        val brightnessObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // An explicit intent addressed to EpReceiver, with a custom action, is sent on
                // every brightness change.
                val intent = Intent(AppContext.get(), EpReceiver::class.java)
                intent.action = "android.kk.widget.action.BRIGHTNESS_CHANGE"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().sendBroadcast(intent)
            }
        }

        /**
         * Only a count of 0 registers, with notifyForDescendants true. A null resolver skips
         * registration silently.
         */
        fun registerObserver(count: Int) {
            if (count != 0) return
            val resolver = AppContext.get().getContentResolver() ?: return
            resolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                true,
                brightnessObserver,
            )
        }

        /**
         * Unregisters only when the count has dropped to exactly 0.
         */
        fun unregisterObserver(count: Int) {
            if (count != 0) return
            AppContext.get().getContentResolver()?.unregisterContentObserver(brightnessObserver)
        }
    }
}
