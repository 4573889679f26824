/*
 * Keeps a library of widget configurations per size and renders home-screen app widgets from it.
 * The library maps a size ordinal to a widget list. getWidgetLibrary reads it lazily from a JSON
 * file and caches it in widgetLibrary. The save, update and remove methods edit that cached map in
 * place, rewrite the whole file on a background scope, then emit the size ordinal on
 * libraryChanges. Provider updates enter through updateWidgets, which loads each placed widget,
 * drops broadcasts its type ignores, picks or creates a handler in WidgetHandlerRegistry and asks
 * it to draw; weather widgets first obtain current weather. setIntentFactory must be called before
 * any click intent can be attached.
 */
package com.kk.widget.manager

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews
import app.weather.widget.BaseWidgetHelper
import app.weather.widget.CalendarWidget
import app.weather.widget.DefaultWidgetHelper
import app.weather.widget.DigitalClockHelper
import app.weather.widget.StatusWidgetRenderer
import app.weather.widget.TextWidgetRenderer
import app.weather.widget.WidgetHandlerRegistry
import app.weather.widget.WeatherWidgetHelper
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.kk.widget.R
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.BaseWidgetProvider
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.kk.widget.receiver.WidgetReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import util.AnalyticsTracker
import com.bralerix.application.AppContext
import util.AppDispatchers
import util.FileStorage
import util.GsonHolder
import com.kk.widget.notification.NotificationHelper
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

object WidgetManager {
    /**
     * Prefix joined with an app widget id to name that widget's separately stored object, so id 42
     * gives "new_widget_42"; loadWidget uses the same name for its file in the "saved_objects"
     * directory.
     */
    val WID_KEY_PREF = "new_widget_"
    /**
     * Null until the first getWidgetLibrary call, then the single cached map that every mutating
     * method edits in place before writing it out; it is never reloaded afterwards.
     */
    private var widgetLibrary: HashMap<Int, MutableList<Widget>>? = null
    /**
     * Supplied by the host through setIntentFactory; while it is null, or when it returns null,
     * setClickIntent attaches no click action.
     */
    private var intentFactory:((Context,Bundle)->Intent?)?=null

    /**
     * Created without replay or buffer, so emit suspends until current collectors have received
     * the ordinal, and a value emitted while nobody is collecting is simply dropped; collectors
     * only see changes made after they subscribe.
     */
    private val libraryChanges = MutableSharedFlow<Int>()
    fun observeLibraryChanges(): SharedFlow<Int> = libraryChanges.asSharedFlow()

    /**
     * Maps a size ordinal to its provider class; any value that matches neither the MEDIUM nor the
     * LARGE ordinal, including an out-of-range one, falls back to the 2x2 provider.
     */
    fun getProviderClass(size: Int): Class<out BaseWidgetProvider> {
        return when (size) {
            WidgetSize.MEDIUM.ordinal -> Widget4x2Provider::class.java
            WidgetSize.LARGE.ordinal -> Widget4x4Provider::class.java
            else -> Widget2x2Provider::class.java
        }
    }

    /**
     * Fallback drawing used when no saved configuration exists for the id: a per-size default
     * layout whose only behaviour is the click action from setClickIntent.
     */
    private fun updateWidgetView(
        size: WidgetSize, context: Context,
        appWidgetId: Int, appWidgetManager: AppWidgetManager
    ) {
        val layout = when (size) {
            WidgetSize.SMALL -> R.layout.widget_default_small
            WidgetSize.MEDIUM -> R.layout.widget_default_medium
            WidgetSize.LARGE -> R.layout.widget_default_large
        }

        val remoteViews = RemoteViews(context.packageName, layout)

        setClickIntent(context, appWidgetId, size, remoteViews)

        // Update failures are swallowed, so a widget the host no longer knows about leaves this
        // method silently.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the launch action for a widget tap; a null remoteViews or a failure anywhere leaves
     * the views without a click handler rather than throwing.
     */
    fun setClickIntent(
        context: Context, appWidgetId: Int,
        size: WidgetSize, remoteViews: RemoteViews?
    ) {
        remoteViews ?: return
        try {
            val bundle = Bundle()
            // These three extras are what the intent factory receives, letting the opened screen
            // tell which widget, at which size, launched it.
            bundle.putInt("appWidgetId", appWidgetId)
            bundle.putInt("widgetSize", size.ordinal)
            bundle.putString("source", "widget")
            val intent = intentFactory?.invoke(context, bundle)
            if (intent != null) {
                // CLEAR_TASK together with NEW_TASK starts the target in a fresh task, replacing
                // any existing one, which an activity started from a non-activity context needs.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                var v = PendingIntent.FLAG_UPDATE_CURRENT
                // Immutable from M on, since the factory's intent is complete and nothing has to
                // fill it in later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    v = v or PendingIntent.FLAG_IMMUTABLE
                }
                // Using appWidgetId as the request code gives each widget its own PendingIntent;
                // with a shared code, FLAG_UPDATE_CURRENT would make every widget launch with the
                // extras of the last one set.
                val pt = PendingIntent.getActivity(context, appWidgetId, intent, v)
                remoteViews.setOnClickPendingIntent(R.id.widget_container, pt)
            }
        } catch (_: Exception) {
        }
    }

    fun setIntentFactory(c:((Context,Bundle)->Intent?)?){
        this.intentFactory=c
    }

    /**
     * Core per-id update: resolves the configuration, filters the broadcast by widget type, finds
     * or creates the matching handler, then renders directly or through the weather path.
     */
    private fun handleWidgetUpdate(
        context: Context,
        widgetSize: WidgetSize, appWidgetId: Int,
        appWidgetManager: AppWidgetManager, savedWidget: Widget?,
        action: String?
    ) {
        var savedWidget = savedWidget
        // Id 0 is treated as a removal request: the stored object under that key and any
        // registered handler are cleared and nothing is drawn.
        if (appWidgetId==0) {
            GsonHolder.removeObject(WID_KEY_PREF + appWidgetId)
            val handler = WidgetHandlerRegistry.handlers()[appWidgetId]
            handler?.clearWidget(context,appWidgetId,widgetSize,savedWidget)
            WidgetHandlerRegistry.removeHandler(appWidgetId)
            return
        }

        var createdHandler = false
        var handler: BaseWidgetHelper? = null
        // A caller-supplied widget takes precedence; otherwise it is looked up by id and size, and
        // a load failure just leaves it null so the default view is shown.
        if (savedWidget == null) {
            try {
                savedWidget = loadWidget(appWidgetId, widgetSize.ordinal)
            } catch (_: Exception) {

            }
        }
        // Each of the following filters returns early so a frequent system broadcast only redraws
        // widget types that show something it affects, e.g. ACTION_TIME_TICK with type 6 returns
        // here, with type 3 it continues.
        if (savedWidget != null) {
            if ((action == WifiManager.WIFI_STATE_CHANGED_ACTION ||
                        action == "android.kk.widget.action.BRIGHTNESS_CHANGE" ||
                        action == BluetoothAdapter.ACTION_STATE_CHANGED ||
                        action == Intent.ACTION_BATTERY_CHANGED
                        ) && 9 != savedWidget.type
            ) {
                return
            }
            if (TextUtils.equals(Intent.ACTION_TIME_TICK, action) && 3 != savedWidget.type) {
                return
            }
            // Clock, time and user-present changes reach only types 3, 6 and 4; for example
            // ACTION_TIMEZONE_CHANGED on a type 4 widget proceeds, on type 1 it stops.
            if ((TextUtils.equals(Intent.ACTION_TIME_CHANGED, action) ||
                        TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED, action) ||
                        TextUtils.equals(Intent.ACTION_USER_PRESENT, action)
                        ) && 3 != savedWidget.type &&
                6 != savedWidget.type && 4 != savedWidget.type
            ) {
                return
            }

            // Handlers are cached per id in the registry and reused while their class still
            // matches the widget type; a type change replaces the cached one, and createdHandler
            // then tells the handler it is drawing for the first time.
            val existingHandler = WidgetHandlerRegistry.getHandler(appWidgetId)
            // Types 9, 1, 6, 3, 5 and 4 map to StatusWidgetRenderer, TextWidgetRenderer,
            // WeatherWidgetHelper, DigitalClockHelper, DefaultWidgetHelper and CalendarWidget; any
            // other type leaves handler null, and invokeListener then draws nothing.
            when (savedWidget.type) {
                9 -> {
                    var iHandler = existingHandler
                    if (iHandler == null || iHandler !is StatusWidgetRenderer) {
                        iHandler = StatusWidgetRenderer()
                        WidgetHandlerRegistry.handlers()[appWidgetId] = iHandler
                        createdHandler = true
                    }
                    handler = iHandler
                }

                1 -> {
                    var iHandler = existingHandler
                    if (iHandler == null || iHandler !is TextWidgetRenderer) {
                        iHandler = TextWidgetRenderer()
                        WidgetHandlerRegistry.handlers()[appWidgetId] = iHandler
                        createdHandler = true
                    }
                    handler = iHandler
                }

                6 -> {
                    var iHandler = existingHandler
                    if (iHandler == null || iHandler !is WeatherWidgetHelper) {
                        iHandler = WeatherWidgetHelper(WeatherManager)
                        WidgetHandlerRegistry.handlers()[appWidgetId] = iHandler
                        createdHandler = true
                    }
                    handler = iHandler
                }

                3 -> {
                    var iHandler = existingHandler
                    if (iHandler == null || iHandler !is DigitalClockHelper) {
                        iHandler = DigitalClockHelper()
                        WidgetHandlerRegistry.handlers()[appWidgetId] = iHandler
                        createdHandler = true
                    }
                    handler = iHandler
                }

                5 -> {
                    var iHandler = existingHandler
                    if (iHandler == null || iHandler !is DefaultWidgetHelper) {
                        iHandler = DefaultWidgetHelper()
                        WidgetHandlerRegistry.handlers()[appWidgetId] = iHandler
                        createdHandler = true
                    }
                    handler = iHandler
                }

                4 -> {
                    var iHandler = existingHandler
                    if (iHandler == null || iHandler !is CalendarWidget) {
                        iHandler = CalendarWidget()
                        WidgetHandlerRegistry.handlers()[appWidgetId] = iHandler
                        createdHandler = true
                    }
                    handler = iHandler
                }
            }

            // Weather widgets skip ACTION_TIME_CHANGED entirely, while every other action that
            // passed the filters goes through the weather refresh first.
            if (handler is WeatherWidgetHelper) {
                if(!TextUtils.equals(Intent.ACTION_TIME_CHANGED,action)) {
                    refreshWeatherWidget(
                        handler, context,
                        savedWidget, appWidgetId,
                        widgetSize, appWidgetManager,
                        action, createdHandler
                    )
                }
            } else
                invokeListener(
                    handler, context, savedWidget, appWidgetId,
                    widgetSize, appWidgetManager, createdHandler
                )
        } else {
            // No saved configuration: draw the default layout for this size so the widget still
            // opens the app.
            updateWidgetView(widgetSize, context, appWidgetId, appWidgetManager)
        }
    }

    /**
     * Decides whether a weather widget can draw from cached data or needs a fresh location and
     * weather load, and renders through invokeListener once data is available.
     */
    private fun refreshWeatherWidget(
        handler: BaseWidgetHelper?,
        context: Context, w: Widget,
        appWidgetId: Int, widgetSize: WidgetSize,
        appWidgetManager: AppWidgetManager, action: String?,
        createdHandler: Boolean
    ) {
        if (handler !is WeatherWidgetHelper) return
        val weatherManager = WeatherManager
        try {
            // A newly created handler with weather already cached renders at once, with no age
            // check and no location request.
            if (createdHandler && weatherManager.currentWeather != null) {
                invokeListener(
                    handler, context, w, appWidgetId,
                    widgetSize, appWidgetManager, createdHandler
                )
                return
            }
        } catch (_: Exception) {
            return
        }

        // A time zone change always forces a new location lookup, even when the cached weather is
        // still fresh.
        val isTimeZoneChangeToAnotherCountry =
            TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED, action)

        // Only the bean's non-null-ness matters: it is not passed on, the handler is just asked to
        // redraw, and a null result leaves the widget as it was.
        val cbBean: (WeatherBean?) -> Unit = { bean ->
            if (bean != null) {
                invokeListener(
                    handler, context, w,
                    appWidgetId, widgetSize, appWidgetManager,
                    createdHandler
                )
            }
        }
        try {
            // Cached weather stays valid until the end of the hour it was fetched in
            var mi = 60L
            try {
                // Worked example: weather last fetched at 14:20 gives minute 20, so mi is 40 and
                // the cache is reused up to 40 minutes after the fetch; if formatting fails, mi
                // stays 60.
                mi = 60L - SimpleDateFormat("mm").format(Date(weatherManager.lastTime)).toInt()
            } catch (_: Exception) {
            }
            try {
                if (!isTimeZoneChangeToAnotherCountry &&
                    (weatherManager.currentWeather != null) && (System.currentTimeMillis() -
                            weatherManager.lastTime) < TimeUnit.MINUTES.toMillis(mi)
                ) {
                    cbBean(weatherManager.currentWeather)
                } else {
                    // Balanced-power accuracy is requested for the current location; weather is
                    // loaded only on success, and failure reports null so nothing is redrawn.
                    LocationServices.getFusedLocationProviderClient(AppContext.get())
                        .getCurrentLocation(
                            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                            LocationCancellationToken()
                        )
                        .addOnSuccessListener { location ->
                            WeatherManager.loadWeather(location, cbBean)
                        }
                        .addOnFailureListener {
                            cbBean(null)
                        }
                }
            } catch (e: Exception) {
                cbBean(null)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Single place where handlers are asked to draw; a null handler is a no-op and any exception
     * from it is swallowed so one widget cannot stop the others being updated.
     */
    private fun invokeListener(
        h: BaseWidgetHelper?,
        context: Context, w: Widget,
        appWidgetId: Int, widgetSize: WidgetSize,
        appWidgetManager: AppWidgetManager,
        createdHandler: Boolean
    ) {
        try {
            h?.updateWidget(
                context, w, appWidgetId,
                widgetSize, appWidgetManager, createdHandler
            )
        } catch (_: Exception) {
        }
    }


    /**
     * Copies the new values into the existing library entry, puts the list back under its size,
     * then persists the whole library and announces the size.
     */
    private fun updateWidgetInfo(
        ow: Widget, w: Widget, saveId: Boolean,
        libs: HashMap<Int, MutableList<Widget>>,
        widgetSize: WidgetSize, list: MutableList<Widget>
    ) {
        copyWidgetFields(ow, w, saveId)
        libs[widgetSize.ordinal] = list
        // Serialization runs later on the background scope and reads the shared map at that point,
        // so it writes whatever state the map has by then; the change is emitted even when writing
        // fails.
        AppDispatchers.scope.launch {
            try {
                val s = GsonHolder.gson().toJson(libs)
                FileStorage.writeFile(
                    AppContext.get(),
                    "widgets_library", s
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            libraryChanges.emit(widgetSize.ordinal)
        }
    }

    /**
     * With saveId false the target keeps its own widgetId, which lets a library edit change
     * appearance without detaching it from a placed widget.
     */
    fun copyWidgetFields(widget: Widget, newWidget: Widget, saveId: Boolean) {
        if (saveId) widget.widgetId = newWidget.widgetId

        widget.title = newWidget.title
        widget.font = newWidget.font
        widget.textColor = newWidget.textColor
        widget.widgetLayout = newWidget.widgetLayout
        widget.dailyQuote = newWidget.dailyQuote
        widget.bgS = newWidget.bgS
        widget.bgM = newWidget.bgM
        widget.bgL = newWidget.bgL
        widget.imgS = newWidget.imgS
        widget.imgM = newWidget.imgM
        widget.imgL = newWidget.imgL
        widget.dailyQuote = newWidget.dailyQuote
        widget.type = newWidget.type
        widget.key = newWidget.key
    }


    /**
     * Equality follows Widget's own equals; every entry equal to the argument is updated with
     * saveId true, so the argument's widgetId (0 when called from deleteWidget) is written into
     * the library.
     */
    private fun refreshWidgetInLibrary(widgetSize: WidgetSize, widget: Widget) {
        val libs = getWidgetLibrary()
        val list = libs[widgetSize.ordinal] ?: return
        if (list.contains(widget)) {
            for (item in list) {
                if (item == widget) {
                    updateWidgetInfo(
                        item, widget, true, libs,
                        widgetSize, list
                    )
                }
            }
        }
    }


    /**
     * A non-zero appWidgetId updates just that widget and appWidgetIds is ignored; with 0 each id
     * in the array is handled in turn with the same savedWidget and action, and a null array does
     * nothing.
     */
    fun updateWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray?, size: WidgetSize,
        appWidgetId: Int, action: String?,
        savedWidget: Widget?
    ) {
        if (appWidgetId != 0) {
            handleWidgetUpdate(
                context, size,
                appWidgetId, appWidgetManager,
                savedWidget, action
            )
        } else {
            appWidgetIds?.forEach {
                handleWidgetUpdate(
                    context, size,
                    it, appWidgetManager,
                    savedWidget, action
                )
            }
        }
    }

    /**
     * loadWidget may return the very object held in the library list, so setting widgetId to 0
     * marks that library entry as no longer placed; refreshWidgetInLibrary then copies it over
     * equal entries and persists.
     */
    fun deleteWidget(
        appWidgetId: Int,
        context: Context?, size: WidgetSize
    ) {
        try {
            val w = loadWidget(appWidgetId, size.ordinal)
            w?.widgetId = 0
            if (w != null) refreshWidgetInLibrary(size, w)

            // After the library is updated, the per-widget stored object and the cached handler
            // are discarded, and the handler gets a chance to clean up first.
            GsonHolder.removeObject(WID_KEY_PREF + appWidgetId)
            val iHandler = WidgetHandlerRegistry.handlers()[appWidgetId]
            iHandler?.clearWidget(context, appWidgetId, size, w)
            WidgetHandlerRegistry.removeHandler(appWidgetId)
        } catch (_: Exception) {
        }
    }

    /**
     * Returns an independent Widget so later changes to the caller's instance do not alter library
     * entries.
     */
    fun copyWidget(widget: Widget): Widget = widget.copy()

    /**
     * Removes only the first entry equal to the argument; a missing size gets an empty list
     * stored, and the library is written and announced even when nothing was removed.
     */
    fun removeWidgetFromLibrary(widget: Widget, widgetSize: WidgetSize) {
        val libs = getWidgetLibrary()
        val list = libs[widgetSize.ordinal] ?: mutableListOf()
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item == widget) {
                iterator.remove()
                break
            }
        }
        libs[widgetSize.ordinal] = list
        AppDispatchers.scope.launch {
            try {
                val s = GsonHolder.gson().toJson(libs)
                FileStorage.writeFile(
                    AppContext.get(),
                    "widgets_library",
                    s
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            libraryChanges.emit(widgetSize.ordinal)
        }
    }

    /**
     * Assigns the placed id to the given widget and copies it, id included, into every equal entry
     * of that size; each match starts its own write and emit, and if the size has no list or no
     * equal entry nothing is persisted.
     */
    fun saveWidgetInfo(appWidgetId: Int, widget: Widget, widgetSizeIndex: Int) {
        val libs = getWidgetLibrary()
        val list = libs[widgetSizeIndex]

        widget.widgetId = appWidgetId
        list?.forEach {
            if (it == widget) {
                copyWidgetFields(it, widget, true)
                libs[widgetSizeIndex] = list
                AppDispatchers.scope.launch {
                    try {
                        val s = GsonHolder.gson().toJson(libs)
                        FileStorage.writeFile(
                            AppContext.get(),
                            "widgets_library", s
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    libraryChanges.emit(widgetSizeIndex)
                }
            }
        }
    }

    /**
     * A new configuration is stored as a copy so the caller can keep editing its own instance; an
     * existing one is updated in place with its widgetId kept.
     */
    fun saveWidgetLibrary(widgetSize: WidgetSize, widget: Widget) {
        val libs = getWidgetLibrary()
        val list = libs[widgetSize.ordinal] ?: mutableListOf()
        if (!list.contains(widget)) {
            val w = copyWidget(widget)
            list.add(w)
            libs[widgetSize.ordinal] = list
            AppDispatchers.scope.launch {
                try {
                    val s = GsonHolder.gson().toJson(libs)
                    FileStorage.writeFile(
                        AppContext.get(),
                        "widgets_library", s
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                libraryChanges.emit(widgetSize.ordinal)
            }
        } else {
            for (_w in list) {
                if (_w == widget) {
                    updateWidgetInfo(_w, widget, false, libs, widgetSize, list)
                }
            }
        }
    }


    /**
     * Asks the launcher to pin a widget of the given size; returns true only when the request was
     * accepted, and false below O, when pinning is unsupported, or on an exception.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun requestPinWidget(
        context: Context,
        widgetSize: WidgetSize, widget: Widget
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                AnalyticsTracker.onPinRequested()
                val appWidgetManager =
                    context.getSystemService(AppWidgetManager::class.java)

                if (appWidgetManager.isRequestPinAppWidgetSupported) {

                    val intent = Intent(context, WidgetReceiver::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = "android.kk.widget.action.APPWIDGET_CREATE"
                    intent.putExtra("widgetSize", widgetSize.ordinal)
                    // The configuration travels to WidgetReceiver through this static field, not
                    // the intent, and is cleared again if the request throws.
                    WidgetReceiver.widgetFuture = widget
                    val provider: Class<out BaseWidgetProvider> =  when (widgetSize) {
                        WidgetSize.SMALL -> Widget2x2Provider::class.java
                        WidgetSize.MEDIUM -> Widget4x2Provider::class.java
                        WidgetSize.LARGE -> Widget4x4Provider::class.java
                    }
                    val ss = ComponentName(context, provider)

                    var v = PendingIntent.FLAG_UPDATE_CURRENT
                    // Mutable from S on, so the launcher can add the placed widget's id to the
                    // callback (an immutable one reaches the receiver without it).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        v = v or PendingIntent.FLAG_MUTABLE
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        v = v or PendingIntent.FLAG_IMMUTABLE
                    }
                    // Request code 0 is shared by all pin requests, so with FLAG_UPDATE_CURRENT a
                    // newer request replaces the extras of an earlier pending callback.
                    val pt = PendingIntent.getBroadcast(
                        context,
                        0, intent, v
                    )
                    // The intent's extras, which hold the size ordinal, are also handed to the
                    // launcher as the provider options.
                    return appWidgetManager.requestPinAppWidget(ss, intent.extras, pt)
                }
            } catch (e: Exception) {
                WidgetReceiver.widgetFuture = null
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Lazy loader for the library: the first call reads "widgets_library" from the private
     * "saved_objects" directory and caches the result, and later calls return the cache without
     * touching the file.
     */
    fun getWidgetLibrary(): HashMap<Int, MutableList<Widget>> {
        return widgetLibrary?.let { it } ?: run {
            val objects: HashMap<Int, MutableList<Widget>> =
                try {
                    val objectDir = File(
                        AppContext.get().getDir(
                            "saved_objects",
                            Context.MODE_PRIVATE
                        ),  "widgets_library"
                    )
                    try {
                        if (!FileStorage.exists(objectDir)) {
                            HashMap()
                        } else {
                            // The TypeToken subclass keeps the Int key and list element types that
                            // erasure would lose, so Gson can turn JSON object keys back into Int
                            // size ordinals.
                            val t = WidgetLibraryTypeToken().type
                            val r = JsonReader(InputStreamReader(FileInputStream(objectDir)))
                            r.use { GsonHolder.gson().fromJson<HashMap<Int, MutableList<Widget>>>(it, t) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        HashMap()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    HashMap()
                } ?: HashMap()
            widgetLibrary = objects
            objects
        }
    }

    /**
     * Runs off the main thread; only when none of the three providers has a placed widget left is
     * the event logged and, five seconds later, the notification refreshed.
     */
    fun onDisabled(context: Context?) {
        context ?: return
        AppDispatchers.scope.launch {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids2x2 = appWidgetManager
                .getAppWidgetIds(
                    ComponentName(
                        context,
                        Widget2x2Provider::class.java
                    )
                )
            val ids4x2 = appWidgetManager
                .getAppWidgetIds(
                    ComponentName(
                        context,
                        Widget4x2Provider::class.java
                    )
                )
            val ids4x4 = appWidgetManager
                .getAppWidgetIds(
                    ComponentName(
                        context,
                        Widget4x4Provider::class.java
                    )
                )

            val empty = ids2x2.isEmpty() && ids4x2.isEmpty() &&
                    ids4x4.isEmpty()
            if (empty) {
                try {
                    withContext(Dispatchers.Main) {
                        AnalyticsTracker.onWidgetsDisabled()
                        // The delay suspends the coroutine on the main dispatcher without blocking
                        // the main thread.
                        delay(5000)
                        NotificationHelper.refresh(context.applicationContext)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private class WidgetLibraryTypeToken : TypeToken<HashMap<Int, MutableList<Widget>>>()

    private class WidgetTypeToken : TypeToken<Widget>()

    /**
     * Looks up a placed widget: first a library entry of that size whose widgetId matches,
     * returned as the shared library instance, then the per-widget file named from WID_KEY_PREF
     * and the id, and null when neither exists or reading fails.
     */
    fun loadWidget(
        appWidgetId: Int,
        widgetSize: Int
    ): Widget? {
        val libs = getWidgetLibrary()
        val list = libs[widgetSize]
        list?.forEach {
            if (it.widgetId == appWidgetId) {
                return it
            }
        }
        /**
         * Reached only when no library entry carries this id, e.g. a widget whose configuration
         * was saved on its own rather than in the library.
         */
        val str = "$appWidgetId"
        var objects: Widget? = null
        try {
            val objectDir = File(AppContext
                .get().getDir
                ("saved_objects",
                    Context.MODE_PRIVATE), WID_KEY_PREF + str)
            try {
                if (FileStorage.exists(objectDir)) {
                    val t = WidgetTypeToken().type
                    val r = JsonReader(InputStreamReader(FileInputStream(objectDir)))
                    objects = r.use { GsonHolder.gson().fromJson<Widget>(it, t) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return objects
    }

}
