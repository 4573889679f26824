/*
 * Renders a weather home-screen widget into an inflated View and keeps it refreshed hourly.
 * drawLayoutAsync picks one of two binders by widget.widgetLayout. Each binder reads
 * weatherRepository.currentWeather, sizes the text for the WidgetSize and fills in current
 * conditions. MEDIUM and LARGE sizes also get hourly items, and LARGE gets daily items too. After
 * binding, scheduleUpdate sets an exact alarm for the next hour, and the alarmIntent field is
 * shared with cancelAlarm and drawLayout. drawBgView loads a custom background bitmap only for
 * layout 2.
 */
package app.weather.widget

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.AlarmManagerCompat

import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.WeatherManager
import com.kk.widget.manager.WidgetSizeHelper
import com.kk.widget.model.WeatherDay
import com.kk.widget.model.WeatherHour
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.WidgetReceiver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.bralerix.application.AppContext
import screen.ScreenUtil.designToPx

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Widget helper whose binders all read from the injected WeatherManager; one instance holds at
 * most one pending refresh alarm, in alarmIntent.
 */
class WeatherWidgetHelper(private val weatherRepository: WeatherManager) : BaseWidgetHelper() {

    /**
     * Only the latest PendingIntent from scheduleUpdate is kept here, so scheduling for another
     * appWidgetId cancels the alarm stored for the previous one; cancelAlarm(isDel = true) and
     * drawLayout clear it.
     */
    private var alarmIntent: PendingIntent? = null

    /**
     * The weekday names are shared by every instance and built once, on first access.
     */
    companion object {
        /**
         * A distinct JVM getter name keeps the generated property getter from clashing with
         * getWeekNames on the JVM.
         */
        @get:JvmName("weekNamesLazy")
        private val weekNames: List<String>
                by lazy(WeekNamesProvider)

        /**
         * Reading this triggers the lazy initialiser on the first call, so AppContext must already
         * be available by then.
         */
        fun getWeekNames(): List<String> {
            return weekNames
        }
    }

    /**
     * Supplies the lazy value; the list order must follow Calendar.DAY_OF_WEEK, where 1 is Sunday
     * and 7 is Saturday.
     */
    private object WeekNamesProvider : () -> List<String> {
        override fun invoke(): List<String> {
            return listOf(
                AppContext.get().getString(R.string.f),
                AppContext.get().getString(R.string.c),
                AppContext.get().getString(R.string.h),
                AppContext.get().getString(R.string.i),
                AppContext.get().getString(R.string.g),
                AppContext.get().getString(R.string.b),
                AppContext.get().getString(R.string.e)
            )
        }
    }

    /**
     * Looks weatherIcon up in dayIconMap; an unknown code leaves the ImageView as it was, and any
     * exception is swallowed so one bad icon cannot stop the widget from rendering.
     */
    private fun setDayIcon(view: ImageView?, weatherIcon: Int) {
        try {
            val resourceId = weatherRepository.dayIconMap[weatherIcon]
            resourceId?.let {
                view?.setImageResource(it)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Same as setDayIcon but reads nightIconMap; layout 2 and the LARGE daily row of that layout
     * use this set.
     */
    private fun setNightIcon(view: ImageView?, weatherIcon: Int) {
        try {
            val resourceId = weatherRepository.nightIconMap[weatherIcon]
            resourceId?.let {
                view?.setImageResource(it)
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Does nothing when either the context or the stored intent is null; with isDel false the
     * intent is kept, so it can still be reused or cancelled later.
     */
    private fun cancelAlarm(context: Context?, isDel: Boolean = false) {
        if (context != null && alarmIntent != null) {
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(alarmIntent)
            } catch (_: Exception) {
            }

            // Clearing the field makes the next scheduleUpdate treat the state as fresh, so it
            // takes its isNull branch.
            if (isDel) {
                alarmIntent = null
            }
        }
    }

    /**
     * Converts a Date to a localized weekday name through the shared list.
     */
    private fun getWeekdayName(date: Date): String {
        val calendar = Calendar.getInstance().apply { time = date }
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK is 1-based, so Tuesday (3) reads index 2; the range check is a guard that
        // falls back to an empty label.
        return if (dayOfWeek in 1..7) getWeekNames()[dayOfWeek - 1] else ""
    }

    /**
     * Binds layout 1 (and any unknown layout) at full detail: location, current temperature, unit,
     * today's high/low and phrase, and the day-set icon.
     */
    @SuppressLint("SetTextI18n")
    private fun bindStandardLayout(view: View, widgetSize: WidgetSize, widget: Widget) {
        val tvLocation = view.findViewById<TextView>(R.id.E)
        val tvTemperature = view.findViewById<TextView>(R.id.O)
        val tvTemperatureUnit = view.findViewById<TextView>(R.id.Q)
        val tvWeatherDesc = view.findViewById<TextView>(R.id.I)
        val tvDescription = view.findViewById<TextView>(R.id.R)
        val weatherIcon = view.findViewById<ImageView>(R.id.k)

        // Text sizes go through designToPx and are applied in raw pixels; MEDIUM uses 40 for the
        // temperature where SMALL and LARGE use 45.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(18))
                tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(45))
                tvTemperatureUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(20))
                tvWeatherDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(14))
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(14))
            }

            WidgetSize.MEDIUM -> {
                tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(18))
                tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(40))
                tvTemperatureUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(20))
                tvWeatherDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(14))
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(14))
            }

            WidgetSize.LARGE -> {
                tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(18))
                tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(45))
                tvTemperatureUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(20))
                tvWeatherDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(14))
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(14))
            }
        }

        // With no cached weather the method stops after sizing, so the views keep whatever text
        // the layout XML provides.
        val weatherBean = weatherRepository.currentWeather
        if (weatherBean != null) {

            val dailyForecasts = weatherBean.day
            val hourlyForecasts = weatherBean.hour

            // Both lists must be non-empty, because index 0 of each is read and the later !! calls
            // rely on this check.
            val todayForecast: WeatherDay?
            val currentHour: WeatherHour?
            if (dailyForecasts.isNullOrEmpty() || hourlyForecasts.isNullOrEmpty()) {
                return
            } else {
                todayForecast = dailyForecasts?.get(0)
                currentHour = hourlyForecasts?.get(0)
            }



            // The daily entry's day part supplies the phrase and icon, while its temperature block
            // supplies the high and low.
            val forecastDay = todayForecast?.day
            val temp = todayForecast?.temperature

            val minTemp = temp?.minimum
            val maxTemp = temp?.maximum

            tvDescription.text = forecastDay?.iconPhrase
            // For example, a maximum of 30 and a minimum of 21 render as "H:30° L:21°".
            tvWeatherDesc.text = "H:${maxTemp?.value}° L:${minTemp?.value}°"

            // An empty or null countryName falls back to the one in params.
            val cityName = if (TextUtils.isEmpty(weatherBean.countryName)) {
                weatherBean.params?.countryName
            } else {
                weatherBean.countryName
            }
            tvLocation.text = cityName

            // The unit label is taken from the daily minimum, not from the hourly temperature.
            tvTemperatureUnit.text = "°${minTemp?.unit}"
            val currentTemp = currentHour?.temperature
            // The big number comes from the first hourly entry, not from the daily range.
            tvTemperature.text = currentTemp?.value.toString()


            forecastDay?.let {
                setDayIcon(weatherIcon, it.weatherIcon)
            }


            // Only the larger sizes have room for the hourly strip.
            if (widgetSize == WidgetSize.MEDIUM || widgetSize == WidgetSize.LARGE) {
                addHourlyForecasts(view, weatherBean.hour!!, widget, widgetSize)
            }


            // LARGE also lists the following days, skipping today.
            if (widgetSize == WidgetSize.LARGE) {
                addDailyForecasts(view, weatherBean.day!!, widget)
            }
        }
    }

    /**
     * Binds layout 2 with the night icon set; SMALL only gets the combined temperature text and
     * icon, and the phrase and high/low text are set only for MEDIUM and LARGE.
     */
    @SuppressLint("SetTextI18n")
    private fun bindTypeTwoLayout(view: View, widgetSize: WidgetSize, widget: Widget) {
        val tvCurrentTemp = view.findViewById<TextView>(R.id.O)
        val tvWeatherDesc = view.findViewById<TextView>(R.id.I)
        val tvDescription = view.findViewById<TextView>(R.id.R)
        val icon = view.findViewById<ImageView>(R.id.k)


        // SMALL changes only the temperature size, so the other two text views keep their XML
        // sizes there.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvCurrentTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(28))
            }

            WidgetSize.MEDIUM -> {
                tvCurrentTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(28))
                tvWeatherDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(9))
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(9))
            }

            WidgetSize.LARGE -> {
                tvCurrentTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(36))
                tvWeatherDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(12))
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(12))
            }
        }

        val weatherBean = weatherRepository.currentWeather
        if (weatherBean != null) {

            val dailyForecasts = weatherBean.day
            val hourlyForecasts = weatherBean.hour
            // The same empty check as in the standard binder protects the index-0 reads and the
            // later !! calls.
            val todayForecast: WeatherDay?
            val currentHour: WeatherHour?
            if (dailyForecasts.isNullOrEmpty() || hourlyForecasts.isNullOrEmpty()) {
                return
            } else {
                todayForecast = dailyForecasts?.get(0)
                currentHour = hourlyForecasts?.get(0)
            }

            val currentTemp = currentHour?.temperature
            val forecastDay = todayForecast?.day
            val temp = todayForecast?.temperature

            val minTemp = temp?.minimum
            val maxTemp = temp?.maximum
            // Value and unit share one view, for example 18 and C become "18°C".
            tvCurrentTemp.text = "${currentTemp?.value}°${minTemp?.unit}"

            forecastDay?.let {
                setNightIcon(icon, it.weatherIcon)
            }
            if (widgetSize == WidgetSize.MEDIUM || widgetSize == WidgetSize.LARGE) {
                tvDescription.text = forecastDay?.iconPhrase
                tvWeatherDesc.text = "H:${maxTemp?.value}° L:${minTemp?.value}°"
                addHourlyForecasts(view, weatherBean.hour!!, widget, widgetSize)

            }


            // Unlike the standard layout, this shows at most three following days, using the
            // compact item layout.
            if (widgetSize == WidgetSize.LARGE) {
                addDailyForecastsLarge(view, weatherBean.day!!, widget)
            }
        }
    }


    /**
     * Appends one inflated item per day after today to the container, each showing the weekday
     * name, icon and high/low.
     */
    @SuppressLint("SetTextI18n")
    private fun addDailyForecasts(
        view: View,
        forecasts: List<WeatherDay>,
        widget: Widget,
    ) {
        // Items are appended, not replaced, so the view is expected to be freshly inflated for
        // each draw.
        val container = view.findViewById<LinearLayout>(R.id.q)
        // The first entry is today, shown in the header
        val list = forecasts.subList(1, forecasts.size)
        // With a single forecast the sublist is empty and nothing is added.
        list.forEach { daily ->
            val itemView = LayoutInflater.from(view.context)
                .inflate(R.layout.B, null, false)
            val dateTextView = itemView.findViewById<TextView>(R.id.G)
            val iconView = itemView.findViewById<ImageView>(R.id.j)
            val tempHighView = itemView.findViewById<TextView>(R.id.J)
            val tempLowView = itemView.findViewById<TextView>(R.id.K)

            val forecastDay = daily.day
            forecastDay?.let {
                setDayIcon(iconView, it.weatherIcon)
            }

            val temp = daily.temperature
            val maxTemp = temp?.maximum
            val minTemp = temp?.minimum

            tempHighView.text = "${maxTemp?.value}°"
            tempLowView.text = "${minTemp?.value}°"

            // epochDate is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects.
            val date = Date(daily.epochDate * 1000)
            dateTextView.text = getWeekdayName(date)

            dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(13))
            tempHighView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(13))
            tempLowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(13))

            container.addView(itemView)

        }
    }

    /**
     * Adds days 1 to 3 as equal-width columns using the night icon set.
     */
    @SuppressLint("SetTextI18n")
    private fun addDailyForecastsLarge(
        view: View,
        forecasts: List<WeatherDay>,
        widget: Widget
    ) {
        val container = view.findViewById<LinearLayout>(R.id.q)
        // Index 0 is skipped because it is today's entry.
        for (i in 1..3) {
            try {
                // A short list throws IndexOutOfBounds here, which the catch absorbs; with three
                // entries, only days 1 and 2 appear.
                val list = forecasts[i]
                val itemView = LayoutInflater.from(view.context)
                    .inflate(R.layout.C, null, false)
                val dateTextView = itemView.findViewById<TextView>(R.id.G)
                val iconView = itemView.findViewById<ImageView>(R.id.j)
                val tempHighView = itemView.findViewById<TextView>(R.id.J)
                val tempLowView = itemView.findViewById<TextView>(R.id.K)

                list.day?.let { setNightIcon(iconView, it.weatherIcon) }
                val temp = list.temperature
                val minTemp = temp?.minimum
                val maxTemp = temp?.maximum

                tempHighView.text = "${maxTemp?.value}°"
                tempLowView.text = "${minTemp?.value}°"

                val date = Date(list.epochDate * 1000)
                dateTextView.text = getWeekdayName(date)

                tempHighView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(12))
                tempLowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(12))
                dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(12))

                // A width of 0 with weight 1 makes the container split its width evenly among the
                // items.
                container.addView(
                    itemView, LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                )

            } catch (_: Exception) {
            }
        }
    }

    /**
     * Adds one equal-width column for every hourly entry, whatever the list length; the item
     * layout, text sizes and icon set depend on widgetLayout.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun addHourlyForecasts(
        view: View,
        forecasts: List<WeatherHour>,
        widget: Widget,
        widgetSize: WidgetSize
    ) {
        val container = view.findViewById<LinearLayout>(R.id.r)
        // There is no cap here, so the number of columns equals the number of hourly entries
        // returned.
        forecasts.forEach { hourly ->
            val hourlyItemLayout =
                if (widget.widgetLayout == 2) R.layout.E else R.layout.D

            val itemView = LayoutInflater.from(view.context)
                .inflate(hourlyItemLayout, null, false)

            // epochDateTime is in seconds, and the format uses the device's default time zone.
            val date = Date(hourly.epochDateTime * 1000)

            val timeTextView = itemView.findViewById<TextView>(R.id.P)
            val iconView = itemView.findViewById<ImageView>(R.id.j)
            val tempView = itemView.findViewById<TextView>(R.id.H)

            // The 12-hour pattern has no AM/PM marker, so 14:05 shows as "02:05".
            val timeFormat = if (DateFormat.is24HourFormat(timeTextView.context)) {
                "HH:mm"
            } else {
                "hh:mm"
            }
            val sdf = SimpleDateFormat(timeFormat)
            timeTextView.text = sdf.format(date)

            val temp = hourly.temperature
            tempView.text = "${temp?.value}°"
            // Layout 2 uses smaller text and night icons; every other layout uses the day set.
            if (widget.widgetLayout == 2) {
                timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(8))
                tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(10))
                setNightIcon(iconView, hourly.weatherIcon)
            } else {
                timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(10))
                tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designToPx(13))
                setDayIcon(iconView, hourly.weatherIcon)
            }




            // Equal weights spread the hours evenly across the strip's width.
            container.addView(
                itemView, LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                )
            )

        }
    }

    /**
     * Returns a layout resource ID, not an index: one triple of layouts for widgetLayout 2 and
     * another for everything else, chosen by size.
     */
    override fun findWidgetIndex(widget: Widget, widgetSize: WidgetSize): Int {
        val min = widget.widgetLayout

        if (min == 2) {
            return when (widgetSize) {
                WidgetSize.SMALL -> R.layout.S
                WidgetSize.MEDIUM -> R.layout.P
                WidgetSize.LARGE -> R.layout.N
            }
        }

        return when (widgetSize) {
            WidgetSize.SMALL -> R.layout.R
            WidgetSize.MEDIUM -> R.layout.O
            WidgetSize.LARGE -> R.layout.M
        }
    }

    /**
     * Every widget and size gets the same RemoteViews layout; the size-specific content comes from
     * the layout chosen in findWidgetIndex.
     */
    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.L)
    }

    /**
     * Here the synchronous path only cancels and forgets the pending refresh alarm; the actual
     * binding happens in drawLayoutAsync.
     */
    override fun drawLayout(
        context: Context?,
        appWidgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget?
    ) {
        cancelAlarm(context, isDel = true)
    }

    /**
     * Binds the inflated view by layout type and then schedules the next hourly refresh.
     */
    override suspend fun drawLayoutAsync(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        appWidgetId: Int,
        widgetSize: WidgetSize,
        view: View?,
        appWidgetManager: AppWidgetManager,
        isMove: Boolean
    ) {
        // A missing view returns before scheduleUpdate, so no new alarm is set for this draw.
        if (view == null) {
            return
        }
        // Layouts 1 and any unrecognised value share the standard binder; only 2 takes the
        // alternate one.
        when (widget.widgetLayout) {
            1 -> {
                bindStandardLayout(view, widgetSize, widget)
            }

            2 -> {
                bindTypeTwoLayout(view, widgetSize, widget)
            }

            else -> {
                bindStandardLayout(view, widgetSize, widget)
            }
        }
        // Each successful draw re-arms the alarm, so the refresh chain continues only while draws
        // keep happening.
        scheduleUpdate(context, widgetSize, appWidgetId)
    }


    // Schedules the next weather refresh at the start of the next hour
    @SuppressLint("SimpleDateFormat")
    fun scheduleUpdate(context: Context, widgetSize: WidgetSize, appWidgetId: Int) {
        // The state is captured before any change, because the branch below depends on whether an
        // intent existed on entry.
        val isNull = alarmIntent == null
        if (!isNull) {
            cancelAlarm(context, isDel = true)
        }

        // The receiver gets the widget ID and the size ordinal, which is enough to redraw that
        // single widget.
        val intent = Intent(context, WidgetReceiver::class.java)
            .apply {
                action = "android.kk.widget.action.ACTION_WEATHER_UPDATE"
                // FLAG_ACTIVITY_NEW_TASK applies to starting activities and does not change how
                // the broadcast is delivered.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putExtra("widgetSize", widgetSize.ordinal)
            }

        // Using appWidgetId as the request code gives each widget its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one; the flags are distinct bits,
        // so adding them equals OR-ing them.
        alarmIntent = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            intent,
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0) +
                    PendingIntent.FLAG_UPDATE_CURRENT
        )

        // When no intent was held, an alarm that AlarmManager already has for an equal
        // PendingIntent is cancelled before re-arming, and the field is kept.
        if (isNull) {
            cancelAlarm(context)
        }

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {

            // The target time is now plus the minutes left in the hour; seconds are not cleared,
            // so at 10:45:30 the alarm lands at 11:00:30.
            val calendar = Calendar.getInstance()
            val currentTime = System.currentTimeMillis()
            calendar.setTimeInMillis(currentTime)
            // At minute 00 this gives 60, so the alarm is set for the following hour rather than
            // for now.
            val minutesUntilNextHour = try {
                val currentMinutes = SimpleDateFormat("mm").format(currentTime).toInt()
                60 - currentMinutes
            } catch (_: Exception) {
                60
            }

            calendar.add(Calendar.MINUTE, minutesUntilNextHour)

            // RTC uses wall-clock time and does not wake the device by itself; allow-while-idle
            // lets the alarm still fire in Doze, with the platform's rate limits.
            alarmIntent?.let {
                try {
                    // Failures, such as a refused exact-alarm permission on newer Android
                    // versions, are swallowed, so no refresh is scheduled.
                    AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC,
                        calendar.getTimeInMillis(),
                        alarmIntent!!
                    )
                } catch (_: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Only layout 2 loads its own background; every other layout defers to the base class.
     */
    override suspend fun drawBgView(
        views: RemoteViews,
        widget: Widget,
        widgetSize: WidgetSize,
        context: Context,
        appWidgetId: Int,
        url: String,
        view: View?,
        appWidgetManager: AppWidgetManager
    ) {
        val widgetLayout = widget.widgetLayout
        // The literal comes first in the comparison, so the check reads the same as widgetLayout
        // != 2.
        if (2 != widgetLayout) {
            super.drawBgView(
                views,
                widget,
                widgetSize,
                context,
                appWidgetId,
                url,
                view,
                appWidgetManager
            )
        } else {
            try {
                // The pair's first and second values are passed to Glide as target width and
                // height.
                val dimensions = WidgetSizeHelper.getDimensions(widgetSize)
                // Yields Unit instead of a bitmap when loading fails
                val bg = withContext(Dispatchers.IO) {
                    try {
                        // The blocking get() is why this runs on the IO dispatcher, and skipping
                        // the memory cache makes each draw decode the URL again.
                        Glide.with(context).asBitmap().load(url).skipMemoryCache(true)
                            .submit(dimensions.first, dimensions.second).get()
                    } catch (_: java.lang.Exception) {
                    }
                }
                // Any non-Bitmap result, including the Unit from a failed load, leaves the
                // background untouched.
                if (bg is Bitmap) {
                    // The bitmap is applied on the main dispatcher, after loading has finished on
                    // IO.
                    withContext(Dispatchers.Main) {
                        applyBackground(
                            bg,
                            view,
                            views,
                            dimensions,
                            context,
                            appWidgetId,
                            widgetSize,
                            appWidgetManager
                        )
                    }
                }
            } catch (e: Exception) {
                // Errors outside the load, such as from the size lookup or the apply step, are
                // only logged, and the widget keeps its previous background.
                e.printStackTrace()
            }
        }
    }
}
