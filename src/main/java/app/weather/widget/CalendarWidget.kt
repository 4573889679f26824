/*
 * Fills the views of a calendar home-screen widget for the current date. drawLayoutAsync picks one
 * of four binders by widget.widgetLayout, the same values findWidgetIndex uses to choose the
 * layout resource, so the view handed in has to contain the ids that binder looks up. Each binder
 * reads today from a fresh Calendar, writes title text, applies the widget's font and text color
 * with fixed fallbacks, and sets margins and text sizes per WidgetSize. Three binders also rebuild
 * a month grid of up to six Sunday-started rows of seven day cells, highlighting today with a
 * rounded translucent background; fillCalendarWidget skips the grid for SMALL.
 */
package app.weather.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.kk.widget.R
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import util.BatteryWidgetStore
import screen.ScreenUtil

/**
 * Widget helper whose binders mutate an already inflated view tree in place; it keeps no state
 * between calls, so every bind recomputes the date and rebuilds the grid from scratch.
 */
class CalendarWidget: BaseWidgetHelper() {
    override fun drawLayout(
        context: Context?,
        widgetId: Int,
        size: WidgetSize,
        widget: Widget?
    ) {
    }

    /**
     * Returns a layout resource id rather than an index. widgetLayout 2 and 3 each map to one
     * layout, 4 picks one of three by widgetSize, and every other value falls to the default.
     * These cases must stay in step with drawLayoutAsync, which binds by the same values.
     */
    override fun findWidgetIndex(widget: Widget, widgetSize: WidgetSize): Int {
        return when (widget.widgetLayout) {
            2 -> R.layout.k
            3 -> R.layout.l
            4 -> {
                when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.c
                    WidgetSize.MEDIUM -> R.layout.b
                    WidgetSize.LARGE -> R.layout.a
                }
            }

            else -> R.layout.j
        }
    }

    /**
     * Dispatches to a binder with the same widgetLayout cases as findWidgetIndex. It only changes
     * calendarRelativeLayout and its children, and does nothing when that view is null.
     */
    override suspend fun drawLayoutAsync(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        size: WidgetSize,
        calendarRelativeLayout: View?,
        appWidgetManager: AppWidgetManager,
        forBitmap: Boolean
    ) {
        if (calendarRelativeLayout == null) {
            return
        }
        // The else branch catches every value other than 2, 3 and 4, matching the default layout
        // in findWidgetIndex.
        when (widget.widgetLayout) {
            2 -> bindMonthOnly(context, widget, size, calendarRelativeLayout)
            3 -> bindDayNumber(context, widget, size, calendarRelativeLayout)
            4 -> fillCalendarWidget(context, widget, size, calendarRelativeLayout)
            else -> bindMonthWithWeekdays(context, widget, size, calendarRelativeLayout)
        }
    }

    /**
     * Uses one fixed layout, whatever the widget or size.
     */
    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        return RemoteViews(context.packageName, R.layout.L)
    }

    /**
     * Binds any widgetLayout other than 2, 3 or 4: a weekday title, a "month day" subtitle and the
     * month grid, then returns the view it was given. The titles must be written before the grid
     * step, because that step moves calendar back to the first row's Sunday and then forward day
     * by day.
     */
    fun bindMonthWithWeekdays(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        calendarRelativeLayout: View
    ): View {
        val calendar = Calendar.getInstance()
        // Sunday first and one minimal day make week 1 the week holding the 1st, which the grid
        // rewind below relies on; without these the locale defaults could shift WEEK_OF_MONTH.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        // With the settings above, WEEK_OF_MONTH is the 1-based Sunday-started row that today
        // falls in, the 1st always being in row 1.
        val currentWeekOfMonth = calendar[Calendar.WEEK_OF_MONTH]
        val rootLinearLayout =
            calendarRelativeLayout.findViewById<LinearLayout>(R.id.y)
        val dayNameTv = calendarRelativeLayout.findViewById<TextView>(R.id.U)
        val dateTv = calendarRelativeLayout.findViewById<TextView>(R.id.A)

        // title
        val weekdays = DateFormatSymbols.getInstance().weekdays
        // The weekdays array is indexed by the Calendar day constants 1 to 7 with index 0 unused,
        // so DAY_OF_WEEK indexes it directly; names follow the default locale.
        dayNameTv.text = weekdays[currentDayOfWeek]
        // Full month name plus day, for example the 5th of March gives "March 5" in an English
        // locale.
        dateTv.text = DateFormat.format("MMMM", calendar).toString() + " " + day
        try {
            // A null or blank font becomes "dm". If the typeface lookup or a color parse throws,
            // the catch sets both titles to the fixed color and leaves any typeface already
            // applied.
            var fontName = widget.font
            if (fontName == null || fontName.isBlank()) {
                fontName = "dm"
            }
            dayNameTv.setTypeface(FontManager.getTypeface(fontName!!), Typeface.ITALIC)
            var color = widget.textColor
            if (color == null || color.isBlank()) {
                color = "#ff59514a"
            }
            dayNameTv.setTextColor(Color.parseColor(color))
            // The color is resolved again for the second title with the same fallback, so both
            // titles end up the same color.
            color = widget.textColor
            if (color == null || color.isBlank()) color = "#ff59514a"
            dateTv.setTextColor(Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
            dayNameTv.setTextColor(Color.parseColor("#ff59514a"))
            dateTv.setTextColor(Color.parseColor("#ff59514a"))
        }
        // Margins and text sizes per size. The cast requires the root's parent to be a
        // RelativeLayout; any other parent type makes it throw ClassCastException, which nothing
        // here catches.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val margin = BatteryWidgetStore.pixels(12)
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(margin, margin, margin, margin)
                rootLinearLayout.layoutParams = params
                dayNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
            WidgetSize.MEDIUM -> {
                // MEDIUM uses wide horizontal margins and no vertical margin, unlike the even
                // margins of SMALL and LARGE.
                val marginHorizontal = BatteryWidgetStore.pixels(50)
                val marginVertical = BatteryWidgetStore.pixels(0)
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)
                rootLinearLayout.layoutParams = params
                dayNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            WidgetSize.LARGE -> {
                val margin = BatteryWidgetStore.pixels(20)
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(margin, margin, margin, margin)
                rootLinearLayout.layoutParams = params
                dayNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
        }

        // days grid
        calendar.add(
            Calendar.DAY_OF_YEAR,
            -(currentWeekOfMonth - 1) * 7 - (currentDayOfWeek - 1)
        )
        // By now calendar has gone back (weekOfMonth − 1) × 7 + (dayOfWeek − 1) days to the Sunday
        // opening the month's first row. Example: the 1st is a Friday and today is Friday the
        // 15th, so WEEK_OF_MONTH is 3 and DAY_OF_WEEK is 6; the offset is 2 × 7 + 5 = 19 days,
        // landing five days before the 1st, on a Sunday.
        val daysLinearLayout = calendarRelativeLayout.findViewById<LinearLayout>(R.id.c)
        // Clearing first keeps rows from piling up when the same view tree is bound again.
        daysLinearLayout.removeAllViews()
        val daysMarginHorizontal = BatteryWidgetStore.pixels(1)
        val daysMarginVertical = BatteryWidgetStore.pixels(1)
        // Six rows of seven cover any month: 31 days starting on a Saturday need 1 + 28 + 2 days
        // across 6 rows. A row is added only if at least one of its days is in the current month,
        // so trailing rows of later days are dropped.
        for (i in 0..5) {
            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.HORIZONTAL
            var isVisible = false
            for (j in 0..6) {
                val monthNew = calendar[Calendar.MONTH]
                val dayNew = calendar[Calendar.DAY_OF_MONTH]
                // Month and day alone identify today because the 42 cells span at most the current
                // month and the edges of its neighbours.
                val isToday = monthNew == month && dayNew == day
                // Each cell is a FrameLayout that gets an equal share of the row and centers a
                // fixed-size TextView inside it.
                val frameLayout = FrameLayout(context)
                val textView = TextView(context)
                textView.gravity = Gravity.CENTER
                textView.setPadding(daysMarginHorizontal, daysMarginVertical, daysMarginHorizontal, daysMarginVertical)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                frameLayout.addView(textView, layoutParams)
                // Grid digits always use "dm" italic, whatever widget.font holds.
                textView.setTypeface(FontManager.getTypeface("dm"), Typeface.ITALIC)
                val dayString = calendar[Calendar.DAY_OF_MONTH].toString()
                textView.text = dayString
                // addView above attached the FrameLayout params, so textView.layoutParams is
                // non-null and castable here; resizing before that call would hit a null and fail
                // the cast.
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val size = BatteryWidgetStore.pixels(20)
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                    WidgetSize.MEDIUM -> {
                        val size = BatteryWidgetStore.pixels(20)
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                    WidgetSize.LARGE -> {
                        val size = BatteryWidgetStore.pixels(30)
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    }
                }
                // A text color that fails to parse falls back per cell to the fixed color, so one
                // bad value does not stop the grid being built.
                try {
                    val color = widget.textColor
                    textView.setTextColor(
                        Color.parseColor(
                            if (color != null && !color.isBlank()) color else "#ff59514a"
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    textView.setTextColor(Color.parseColor("#ff59514a"))
                }
                // Only today's cell gets a rounded background; all other cells have their
                // background cleared.
                if (isToday) {
                    val backgroundDrawable = GradientDrawable()
                    backgroundDrawable.shape = GradientDrawable.RECTANGLE
                    backgroundDrawable.cornerRadius =
                        BatteryWidgetStore.cornerRadii.radius(25)
                    try {
                        // The alpha byte 33 replaces the leading character of textColor, so
                        // "#112233" becomes "#33112233", a translucent form of the text color. A
                        // null value gives "#33null", and an eight-digit value gives eleven
                        // characters; parseColor throws on both and the fixed translucent color is
                        // used.
                        backgroundDrawable.setColor(Color.parseColor("#33" + widget.textColor?.substring(1)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        backgroundDrawable.setColor(Color.parseColor("#3359514a"))
                    }
                    textView.background = backgroundDrawable
                } else {
                    textView.background = null
                }
                if (monthNew == month) {
                    isVisible = true
                }
                // INVISIBLE rather than GONE keeps out-of-month cells taking up space, so the
                // remaining days stay under the right weekday column.
                frameLayout.visibility = if (monthNew == month) View.VISIBLE else View.INVISIBLE
                // Width 0 with weight 1 splits the row evenly into seven columns.
                val linearLayoutParams = LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f
                )
                linearLayout.addView(frameLayout, linearLayoutParams)
                // Advances one day per cell; DAY_OF_YEAR addition rolls over month and year ends,
                // so the grid crosses from the previous month into the next without special cases.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
            if (isVisible) {
                // Height 0 with weight 1 shares the grid's height among the rows actually added,
                // so a five-row month gets taller rows than a six-row one.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0,
                    1.0f
                )
                daysLinearLayout.addView(linearLayout, layoutParams)
            }
        }
        return calendarRelativeLayout
    }

    /**
     * Binds layout 2: the same grid as bindMonthWithWeekdays, but the title is the month name
     * alone and both title and digits use "quicksand" bold as their font.
     */
    fun bindMonthOnly(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        calendarRelativeLayout: View
    ): View {
        // The same week settings as bindMonthWithWeekdays, needed for the grid rewind below to
        // reach the Sunday of the first row.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val currentWeekOfMonth = calendar[Calendar.WEEK_OF_MONTH]
        val rootLinearLayout =
            calendarRelativeLayout.findViewById<LinearLayout>(R.id.y)
        val dateTv = calendarRelativeLayout.findViewById<TextView>(R.id.A)

        // title
        dateTv.text = DateFormat.format("MMMM", calendar)
        // A null or blank font becomes "quicksand". Any exception from the lookup or the color
        // parse sends the title to the fixed color in the catch.
        try {
            var fontName = widget.font
            if (fontName == null || fontName.isBlank()) {
                fontName = "quicksand"
            }
            dateTv.setTypeface(FontManager.getTypeface(fontName!!), Typeface.BOLD)
            var color = widget.textColor
            if (color == null || color.isBlank()) color = "#ff59514a"
            dateTv.setTextColor(Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
            dateTv.setTextColor(Color.parseColor("#ff59514a"))
        }
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val margin = BatteryWidgetStore.pixels(12)
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(margin, margin, margin, margin)
                rootLinearLayout.layoutParams = params
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            WidgetSize.MEDIUM -> {
                val marginHorizontal = BatteryWidgetStore.pixels(50)
                val marginTop = BatteryWidgetStore.pixels(5)
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                // MEDIUM sets a top margin but a bottom margin of 0; SMALL and LARGE use even
                // margins.
                params.setMargins(marginHorizontal, marginTop, marginHorizontal, 0)
                rootLinearLayout.layoutParams = params
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            WidgetSize.LARGE -> {
                val margin = BatteryWidgetStore.pixels(20)
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(margin, margin, margin, margin)
                rootLinearLayout.layoutParams = params
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
            }
        }

        // days grid
        calendar.add(
            Calendar.DAY_OF_YEAR,
            -(currentWeekOfMonth - 1) * 7 - (currentDayOfWeek - 1)
        )
        // The add above rewinds calendar by (weekOfMonth − 1) × 7 + (dayOfWeek − 1) days to the
        // first row's Sunday, as traced in bindMonthWithWeekdays; the title must already be
        // written by this point.
        val daysLinearLayout = calendarRelativeLayout.findViewById<LinearLayout>(R.id.c)
        daysLinearLayout.removeAllViews()
        val daysMarginHorizontal = BatteryWidgetStore.pixels(1)
        val daysMarginVertical = BatteryWidgetStore.pixels(1)
        // Up to six rows of seven cells; a row is kept only if it contains a day of the current
        // month.
        for (i in 0..5) {
            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.HORIZONTAL
            var isVisible = false
            for (j in 0..6) {
                val monthNew = calendar[Calendar.MONTH]
                val dayNew = calendar[Calendar.DAY_OF_MONTH]
                val isToday = monthNew == month && dayNew == day
                val frameLayout = FrameLayout(context)
                val textView = TextView(context)
                textView.gravity = Gravity.CENTER
                textView.setPadding(daysMarginHorizontal, daysMarginVertical, daysMarginHorizontal, daysMarginVertical)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                frameLayout.addView(textView, layoutParams)
                // Grid digits always use "quicksand" bold, independent of widget.font.
                textView.setTypeface(FontManager.getTypeface("quicksand"), Typeface.BOLD)
                val dayString = calendar[Calendar.DAY_OF_MONTH].toString()
                textView.text = dayString
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val size = BatteryWidgetStore.pixels(20)
                        // This cast works only because addView above gave textView FrameLayout
                        // params.
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                    WidgetSize.MEDIUM -> {
                        val size = BatteryWidgetStore.pixels(20)
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                    WidgetSize.LARGE -> {
                        val size = BatteryWidgetStore.pixels(30)
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    }
                }
                try {
                    val color = widget.textColor
                    textView.setTextColor(
                        Color.parseColor(
                            if (color != null && !color.isBlank()) color else "#ff59514a"
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    textView.setTextColor(Color.parseColor("#ff59514a"))
                }
                if (isToday) {
                    val backgroundDrawable = GradientDrawable()
                    backgroundDrawable.shape = GradientDrawable.RECTANGLE
                    backgroundDrawable.cornerRadius =
                        BatteryWidgetStore.cornerRadii.radius(25)
                    try {
                        // Prefixes alpha 33 to textColor without its first character, as in
                        // bindMonthWithWeekdays; null or unparsable values fall to the fixed
                        // translucent color.
                        backgroundDrawable.setColor(Color.parseColor("#33" + widget.textColor?.substring(1)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        backgroundDrawable.setColor(Color.parseColor("#3359514a"))
                    }
                    textView.background = backgroundDrawable
                } else {
                    textView.background = null
                }
                if (monthNew == month) {
                    isVisible = true
                }
                // Out-of-month cells stay INVISIBLE to hold their column position.
                frameLayout.visibility = if (monthNew == month) View.VISIBLE else View.INVISIBLE
                val linearLayoutParams = LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f
                )
                linearLayout.addView(frameLayout, linearLayoutParams)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
            if (isVisible) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0,
                    1.0f
                )
                daysLinearLayout.addView(linearLayout, layoutParams)
            }
        }
        return calendarRelativeLayout
    }

    /**
     * Binds layout 3: day number, month name and weekday name, with no grid. widget.font and
     * widget.textColor go straight to FontManager and parseColor with no blank check, so their
     * failures are handled only by the catch blocks.
     */
    fun bindDayNumber(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        calendarRelativeLayout: View
    ): View {
        // No week settings are set here because only today's own fields are read, not week rows.
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_MONTH]
        val currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val rootLinearLayout =
            calendarRelativeLayout.findViewById<LinearLayout>(R.id.V)
        val dayNameTv = calendarRelativeLayout.findViewById<TextView>(R.id.S)
        val monthTv = calendarRelativeLayout.findViewById<TextView>(R.id.L)
        val dateTv = calendarRelativeLayout.findViewById<TextView>(R.id.P)

        // title
        try {
            // The text writes are wrapped so that a failure leaves later views unset but does not
            // stop font and color setup.
            dateTv.text = day.toString()
            monthTv.text = DateFormat.format("MMMM", calendar)
            val weekdays = DateFormatSymbols.getInstance().weekdays
            dayNameTv.text = weekdays[currentDayOfWeek]
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //set font
        try {
            // Day name and month always use "bebas"; only the day number takes widget.font, in
            // bold. An exception stops the remaining typeface calls but keeps those already made.
            dayNameTv.setTypeface(FontManager.getTypeface("bebas"), Typeface.NORMAL)
            monthTv.setTypeface(FontManager.getTypeface("bebas"), Typeface.NORMAL)
            dateTv.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //set text color
        try{
            // All three views share one color string, so they either all take it or, when it is
            // null or malformed, all get the fixed color in the catch.
            dateTv.setTextColor(Color.parseColor(widget.textColor))
            dayNameTv.setTextColor(Color.parseColor(widget.textColor))
            monthTv.setTextColor(Color.parseColor(widget.textColor))
        }catch (ex: Exception){
            dateTv.setTextColor(Color.parseColor("#ff59514a"))
            dayNameTv.setTextColor(Color.parseColor("#ff59514a"))
            monthTv.setTextColor(Color.parseColor("#ff59514a"))
        }

        // Unlike the grid binders, all three views here get their own size per WidgetSize, with
        // the day number largest in each case.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val margin = BatteryWidgetStore.pixels(12)
                // Requires the root's parent to be a RelativeLayout, like the other binders.
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(margin, margin, margin, margin)
                rootLinearLayout.layoutParams = params
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
                dayNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
                monthTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            WidgetSize.MEDIUM -> {
                val marginHorizontal = BatteryWidgetStore.pixels(30)
                val marginVertical = BatteryWidgetStore.pixels(5)
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)
                rootLinearLayout.layoutParams = params
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38f)
                dayNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f)
                monthTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
            WidgetSize.LARGE -> {
                val margin = BatteryWidgetStore.pixels(20)
                var params = rootLinearLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(margin, margin, margin, margin)
                rootLinearLayout.layoutParams = params
                dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 66f)
                dayNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f)
                monthTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f)
                // This early return gives the same result as the final return.
                return calendarRelativeLayout
            }
        }
        return calendarRelativeLayout
    }


    /**
     * Binds layout 4: short weekday, "month day", an optional year and, for MEDIUM and LARGE, the
     * month grid. Text sizes here are pixel values from ScreenUtil.textSizePx, set with
     * COMPLEX_UNIT_PX, and the fallback text color is "#ffffffff" instead of the one used by the
     * other binders. The year view is reached through safe calls, so a layout without it still
     * binds.
     */
    private fun fillCalendarWidget(
        context: Context?,
        widget: Widget,
        widgetSize: WidgetSize,
        calendarRelativeLayout: View
    ) {
        val calCurrent = Calendar.getInstance()
        // Sunday first and one minimal day make the grid rewind below land on the Sunday of the
        // row holding the 1st.
        calCurrent.firstDayOfWeek = Calendar.SUNDAY
        calCurrent.minimalDaysInFirstWeek = 1
        val currentMonth = calCurrent[Calendar.MONTH]
        val day = calCurrent[Calendar.DAY_OF_MONTH]
        val currentDayOfWeek = calCurrent[Calendar.DAY_OF_WEEK]
        val currentWeekOfMonth = calCurrent[Calendar.WEEK_OF_MONTH]
        val dayTextView =
            calendarRelativeLayout.findViewById<TextView>(R.id.S)
        val monthTextView =
            calendarRelativeLayout.findViewById<TextView>(R.id.L)
        val yearTextView =
            calendarRelativeLayout.findViewById<TextView>(R.id.T)
        // Short weekday in the default locale, for example "Wed"; Date() and calCurrent both read
        // the current time.
        val dayOFWeek = SimpleDateFormat("E").format(Date())
        dayTextView.text = dayOFWeek
        val date = DateFormat.format("MMMM", calCurrent)
        // Month name and day number, for example "March 5" in an English locale.
        monthTextView.text = "$date $day"
        yearTextView?.text = SimpleDateFormat("yyyy").format(Date())
        try {
            var fontName = widget.font
            // The default font "damion" applies to month and year only; dayTextView keeps the font
            // the layout gives it.
            if (fontName == null || fontName.isBlank()) fontName = "damion"
            monthTextView.setTypeface(FontManager.getTypeface(fontName!!), Typeface.NORMAL)
            yearTextView?.setTypeface(FontManager.getTypeface(fontName!!), Typeface.NORMAL)
            var color = widget.textColor
            if (color == null || color.isBlank()) color = "#ffffffff"
            dayTextView.setTextColor(Color.parseColor(color))
            // The color is resolved again per view with the same fallback, so all three views
            // share one color.
            color = widget.textColor
            if (color == null || color.isBlank()) color = "#ffffffff"
            monthTextView.setTextColor(Color.parseColor(color))
            color = widget.textColor
            if (color == null || color.isBlank()) color = "#ffffffff"
            yearTextView?.setTextColor(Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
            dayTextView.setTextColor(Color.parseColor("#ffffffff"))
            monthTextView.setTextColor(Color.parseColor("#ffffffff"))
            yearTextView?.setTextColor(Color.parseColor("#ffffffff"))
        }
        // SMALL and MEDIUM share sizes, and only LARGE sets a size on the year view.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(58))
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(20))
            }
            WidgetSize.MEDIUM -> {
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(58))
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(20))
            }
            WidgetSize.LARGE -> {
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(70))
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(20))
                yearTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(20))
            }
        }
        // SMALL ends here, so no grid view is looked up or filled for it.
        if (widgetSize == WidgetSize.SMALL) {
            return
        }
        calCurrent.add(
            Calendar.DAY_OF_YEAR,
            -(currentWeekOfMonth - 1) * 7 - (currentDayOfWeek - 1)
        )
        // The add above rewinds calCurrent by (weekOfMonth − 1) × 7 + (dayOfWeek − 1) days; for
        // Friday the 15th of a month starting on a Friday that is 19 days, reaching the Sunday
        // five days before the 1st.
        val daysLinearLayout = calendarRelativeLayout.findViewById<LinearLayout>(R.id.c)
        // Removing old rows first keeps repeated binds from stacking grids.
        daysLinearLayout.removeAllViews()
        val daysMarginHorizontal = BatteryWidgetStore.pixels(1)
        val daysMarginVertical = BatteryWidgetStore.pixels(1)
        // Six rows of seven cells; rows with no day of currentMonth are not added.
        for (i in 0..5) {
            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.HORIZONTAL
            var isVisible = false
            for (j in 0..6) {
                val monthNew = calCurrent[Calendar.MONTH]
                val dayNew = calCurrent[Calendar.DAY_OF_MONTH]
                val isToday = monthNew == currentMonth && dayNew == day
                val frameLayout = FrameLayout(context)
                val textView = TextView(context)
                textView.gravity = Gravity.CENTER
                textView.setPadding(daysMarginHorizontal, daysMarginVertical, daysMarginHorizontal, daysMarginVertical)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                frameLayout.addView(textView, layoutParams)
                // Digits always use "quicksand" bold, independent of widget.font.
                textView.setTypeface(FontManager.getTypeface("quicksand"), Typeface.BOLD)
                val d = calCurrent[Calendar.DAY_OF_MONTH].toString()
                textView.text = d
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val size = BatteryWidgetStore.pixels(20)
                        // The cast relies on addView above having attached FrameLayout params to
                        // textView.
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(10))
                    }
                    WidgetSize.MEDIUM -> {
                        val size = BatteryWidgetStore.pixels(20)
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(10))
                    }
                    WidgetSize.LARGE -> {
                        val size = BatteryWidgetStore.pixels(30)
                        val params = textView.layoutParams as FrameLayout.LayoutParams
                        params.width = size
                        params.height = size
                        textView.layoutParams = params
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.textSizePx(14))
                    }
                }
                // An unparsable text color falls back per cell to the fixed color.
                try {
                    val color = widget.textColor
                    textView.setTextColor(
                        Color.parseColor(
                            if (color != null && !color.isBlank()) color else "#ffffffff"
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    textView.setTextColor(Color.parseColor("#ffffffff"))
                }
                if (isToday) {
                    val backgroundDrawable = GradientDrawable()
                    backgroundDrawable.shape = GradientDrawable.RECTANGLE
                    backgroundDrawable.cornerRadius =
                        BatteryWidgetStore.cornerRadii.radius(25)
                    try {
                        // Alpha 4D replaces the first character of textColor, so "#112233" becomes
                        // "#4D112233"; null or eight-digit values fail to parse and the fixed
                        // translucent color is used.
                        backgroundDrawable.setColor(Color.parseColor("#4D" + widget.textColor?.substring(1)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        backgroundDrawable.setColor(Color.parseColor("#4DFFFFFF"))
                    }
                    textView.background = backgroundDrawable
                } else {
                    textView.background = null
                }
                if (monthNew == currentMonth) {
                    isVisible = true
                }
                // INVISIBLE keeps out-of-month cells holding their column, so each day stays under
                // its weekday.
                frameLayout.visibility = if (monthNew == currentMonth) View.VISIBLE else View.INVISIBLE
                val linearLayoutParams = LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f
                )
                linearLayout.addView(frameLayout, linearLayoutParams)
                // Moves one day forward per cell; DAY_OF_YEAR addition carries across month and
                // year boundaries.
                calCurrent.add(Calendar.DAY_OF_YEAR, 1)
            }
            if (isVisible) {
                // Height 0 with weight 1 gives each added row an equal share of the grid's height.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0,
                    1.0f
                )
                daysLinearLayout.addView(linearLayout, layoutParams)
            }
        }
    }
}
