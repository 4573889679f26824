/*
 * Turns each incoming widget broadcast into work on the IO dispatcher, keeping the broadcast alive
 * with goAsync until that work calls finishPending. onReceive resolves one target widget id and
 * hands it to dispatchUpdate, which first takes the pending widget left in
 * WidgetReceiver.widgetFuture. It then branches on AppContext.isReady(). When not ready, it
 * deletes one widget, updates one widget or updates every widget of this size through
 * WidgetManager. When ready, it only stores the pending widget under the resolved id. Subclasses
 * supply the size, whose ordinal serves as the size id passed around.
 */
package com.kk.widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.notification.NotificationHelper
import com.kk.widget.receiver.WidgetReceiver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import util.AnalyticsTracker
import com.bralerix.application.AppContext
import util.AppDispatchers
import util.FileStorage
import util.GsonHolder

abstract class BaseWidgetProvider : AppWidgetProvider() {

    /**
     * The ordinal of this value is the size id; updateWidget turns it back into a WidgetSize by
     * indexing WidgetSize.entries.
     */
    abstract fun getWidgetSize(): WidgetSize

    private fun dispatchUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        action: String?,
        appWidgetId: Int,
        intent: Intent?,
    ) {
        // goAsync lets the broadcast outlive onReceive, so every path must reach finishPending: at
        // the end of the coroutine, or in the catch if launching throws.
        val pendingResult = goAsync()
        try {
            AppDispatchers.io.launch {
                val realAction = intent?.getStringExtra("realAction")
                val widgetSizeId = getWidgetSize().ordinal
                var cachedWidget: Widget? = null
                // The shared pending widget is copied and the shared field is then cleared, so one
                // pending widget is applied to at most one broadcast.
                val widgetFuture = WidgetReceiver.widgetFuture
                if (widgetFuture != null) {
                    val srcWidget = widgetFuture
                    cachedWidget = WidgetManager.copyWidget(srcWidget)
                    WidgetReceiver.widgetFuture = null
                }
                if (!AppContext.isReady()) {
                    // Deleting and single updates need a nonzero id, because 0 is what onReceive
                    // leaves when no id was found.
                    if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED, action) && appWidgetId != 0) {
                        WidgetManager.deleteWidget(appWidgetId, context, getWidgetSize())
                        AppDispatchers.io.launch { updateFlow.emit(getWidgetSize().ordinal) }
                    } else if ((TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action) || TextUtils.equals(
                            "android.kk.widget.action.ACTION_APPWIDGET_UPDATE",
                            action
                        )) && appWidgetId != 0
                    ) {
                        updateWidget(
                            context,
                            appWidgetManager,
                            null,
                            widgetSizeId,
                            appWidgetId,
                            realAction,
                            cachedWidget
                        )
                    } else if (TextUtils.equals("android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", action)) {
                        // The all-update action refreshes every placed instance of the provider
                        // class registered for this size, passing the full id list instead of a
                        // cached widget.
                        val widgetClass = WidgetManager.getProviderClass(widgetSizeId)
                        val componentName = ComponentName(context, widgetClass)
                        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                        updateWidget(
                            context,
                            appWidgetManager,
                            appWidgetIds,
                            widgetSizeId,
                            appWidgetId,
                            realAction,
                            null,
                        )
                    }
                } else if (cachedWidget != null) {
                    // The pending widget is bound to the resolved id and stored as JSON in a file
                    // named WID_KEY_PREF plus the id; for id 42 the name is that prefix followed
                    // by 42. A failed write is ignored, so saveWidgetInfo still runs.
                    cachedWidget.widgetId = appWidgetId
                    val key = WidgetManager.WID_KEY_PREF + appWidgetId
                    try {
                        val json = GsonHolder.gson().toJson(cachedWidget)
                        FileStorage.writeFile(AppContext.get(), key, json)
                    } catch (_: Throwable) {}
                    WidgetManager.saveWidgetInfo(appWidgetId, cachedWidget, widgetSizeId)
                }
                // Reached after any branch, including when the action matched none of them.
                finishPending(pendingResult)
            }
        } catch (_: Exception) {
            finishPending(pendingResult)
        }
    }

    /**
     * A null result is skipped, and any exception thrown by finish is swallowed.
     */
    private fun finishPending(result: BroadcastReceiver.PendingResult?) {
        if (result != null) {
            try {
                result.finish()
            } catch (_: Exception) {
            }
        }
    }

    private fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray?, widgetSizeId: Int,
        appWidgetId: Int,
        realAction: String?,
        cachedWidget: Widget?,
    ) {
        // The size id must be a valid index into WidgetSize.entries.
        WidgetManager.updateWidgets(
            context, appWidgetManager, appWidgetIds, WidgetSize.entries[widgetSizeId],
            appWidgetId, realAction, cachedWidget,
        )
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        WidgetManager.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // The notification is sent only while AnalyticsTracker reports nothing recorded, and
        // record is called before it.
        if (!AnalyticsTracker.isRecorded()) {
            AnalyticsTracker.record()
            NotificationHelper.notify(context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        // super.onReceive already routes these lifecycle actions to their callbacks, so they are
        // not dispatched as updates.
        if (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED == action ||
            AppWidgetManager.ACTION_APPWIDGET_ENABLED == action ||
            AppWidgetManager.ACTION_APPWIDGET_DISABLED == action ||
            AppWidgetManager.ACTION_APPWIDGET_RESTORED == action
        ) return

        var appWidgetId = 0
        try {
            // When the extra is missing, the id stays 0, which later branches treat as no id.
            appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        } catch (_: Exception) {
        }
        val extras = intent.extras
        val appWidgetIds = extras?.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        // Without a usable single id, fall back to the last id of the id array
        val resolvedId = if ((appWidgetId == -1 || appWidgetId == 0) && appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            // For example, ids [5, 9] with a missing single id resolve to 9.
            appWidgetIds[appWidgetIds.size - 1]
        } else {
            appWidgetId
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        dispatchUpdate(context, appWidgetManager, action, resolvedId, intent)
    }

    companion object {
        /**
         * One stream per process, shared by all provider subclasses; a deletion emits the deleted
         * widget's size ordinal to it.
         */
        private val updateFlow = MutableSharedFlow<Int>()
    }
}
