/*
 * Styles an in-app preview of a digital clock widget and picks its layout resource and background
 * by the widget's layout number. drawLayoutAsync sends layout numbers 2 to 7 to their own style
 * methods and any other number to the default style, and findWidgetIndex maps the same numbers to
 * layout resources. Each style method finds three TextClock views, sizes them by WidgetSize, sets
 * text color with a white fallback, and fills in the current time, date and weekday; all except
 * the numeric style also set typefaces. drawBgView leaves background drawing to the base class
 * except for layout 7, which loads its own bitmap through Glide.
 */
package app.weather.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextClock
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.FontManager
import com.kk.widget.manager.WidgetSizeHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.BatteryWidgetStore
import screen.ScreenUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Declares no fields, so each method works only from its arguments.
 */
class DigitalClockHelper : BaseWidgetHelper() {
    /**
     * Returns the same layout resource whatever the widget or size is; the per-layout choice is
     * made in findWidgetIndex.
     */
    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.L)
    }

    override fun drawLayout(
        context: Context?,
        widgetId: Int,
        size: WidgetSize,
        widget: Widget?
    ) {
    }

    /**
     * Style for any layout number outside 2 to 7. The SimpleDateFormat patterns below use the
     * default locale, and the lint suppression accepts that.
     */
    @SuppressLint("SimpleDateFormat")
    private fun applyDefaultStyle(
        previewView: View,
        widgetSize: WidgetSize,
        widget: Widget,
    ) {
        // Each lookup is assigned to a non-null TextClock, so a view without one of these ids
        // throws here, before any styling is done.
        val daySmall: TextClock = previewView.findViewById(R.id.S)
        val dateLarge: TextClock = previewView.findViewById(R.id.L)
        val timePrimary: TextClock = previewView.findViewById(R.id.P)

        // The plain textSize setter reads its value as scaled pixels. For SMALL the time gets 36,
        // the day 20 and the date 12, each passed through scaleByDensity first. Any other
        // WidgetSize value leaves the layout's own sizes.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                timePrimary.textSize = ScreenUtil.scaleByDensity(36f)
                daySmall.textSize = ScreenUtil.scaleByDensity(20f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(12f)
            }

            WidgetSize.MEDIUM -> {
                timePrimary.textSize = ScreenUtil.scaleByDensity(70f)
                daySmall.textSize = ScreenUtil.scaleByDensity(28f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(16f)
            }

            WidgetSize.LARGE -> {
                timePrimary.textSize = ScreenUtil.scaleByDensity(80f)
                daySmall.textSize = ScreenUtil.scaleByDensity(43f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(29f)
            }

            else -> {
            }
        }

        // The day gets the fixed dm font and the time gets the widget's chosen font in bold, while
        // the date keeps the layout's typeface. An exception skips the rest of this block, so the
        // time keeps the layout's font if the first call throws.
        try {
            daySmall.setTypeface(FontManager.getTypeface("dm"), Typeface.NORMAL)
            timePrimary.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }

        // Color.parseColor throws on text it cannot read, such as an unknown color name. All three
        // views then fall back to opaque white, so they always end up sharing one color.
        try {
            val colorInt: Int = Color.parseColor(widget.textColor)
            timePrimary.setTextColor(colorInt)
            daySmall.setTextColor(colorInt)
            dateLarge.setTextColor(colorInt)
        } catch (_: Exception) {
            val fallback: Int = Color.parseColor("#ffffff")
            timePrimary.setTextColor(fallback)
            daySmall.setTextColor(fallback)
            dateLarge.setTextColor(fallback)
        }

        // If the system uses 24-hour time, 14:05 shows as 14:05; otherwise hh:mm shows 02:05 with
        // no AM or PM marker. MMMM d gives the full month name and an unpadded day, such as March
        // 7, and EEEE gives the full weekday name, both in the default locale.
        try {
            val timeFormat = if (DateFormat.is24HourFormat(timePrimary.context)) "HH:mm" else "hh:mm"
            val timeText = SimpleDateFormat(timeFormat).format(Date())
            val dateText = SimpleDateFormat("MMMM d").format(Date())
            val dayText = SimpleDateFormat("EEEE").format(Date())

            timePrimary.text = timeText
            dateLarge.text = dateText
            daySmall.text = dayText
        } catch (e: Exception) {
            // A formatting failure only prints a stack trace, and the views keep the text the
            // layout gave them.
            e.printStackTrace()
        }
    }

    /**
     * Layout 2 style. It follows the same steps as the default style, but every size is smaller,
     * and both the day and date views use the quicksand font.
     */
    @SuppressLint("SimpleDateFormat")
    private fun applyQuicksandStyle(
        previewView: View,
        widgetSize: WidgetSize,
        widget: Widget
    ) {
        val daySmall: TextClock = previewView.findViewById(R.id.S)
        val dateLarge: TextClock = previewView.findViewById(R.id.L)
        val timePrimary: TextClock = previewView.findViewById(R.id.P)

        // For MEDIUM the time gets 40, the day 22 and the date 12 before scaleByDensity; for SMALL
        // the values are 30, 16 and 10.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                timePrimary.textSize = ScreenUtil.scaleByDensity(30f)
                daySmall.textSize = ScreenUtil.scaleByDensity(16f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(10f)
            }

            WidgetSize.MEDIUM -> {
                timePrimary.textSize = ScreenUtil.scaleByDensity(40f)
                daySmall.textSize = ScreenUtil.scaleByDensity(22f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(12f)
            }

            WidgetSize.LARGE -> {
                timePrimary.textSize = ScreenUtil.scaleByDensity(70f)
                daySmall.textSize = ScreenUtil.scaleByDensity(36f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(20f)
            }

            else -> {}
        }

        // Unlike the default style, the date view also gets the fixed font here, and only the time
        // view takes widget.font.
        try {
            daySmall.setTypeface(FontManager.getTypeface("quicksand"), Typeface.NORMAL)
            dateLarge.setTypeface(FontManager.getTypeface("quicksand"), Typeface.NORMAL)
            timePrimary.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }

        // An unreadable widget.textColor makes all three views white, as in the other styles.
        try {
            val colorInt: Int = Color.parseColor(widget.textColor)
            timePrimary.setTextColor(colorInt)
            daySmall.setTextColor(colorInt)
            dateLarge.setTextColor(colorInt)
        } catch (_: Exception) {
            val fallback: Int = Color.parseColor("#ffffff")
            timePrimary.setTextColor(fallback)
            daySmall.setTextColor(fallback)
            dateLarge.setTextColor(fallback)
        }

        try {
            // The 12- or 24-hour choice is read from the time view's own context.
            val timeFormat = if (DateFormat.is24HourFormat(timePrimary.context)) "HH:mm" else "hh:mm"
            val timeText = SimpleDateFormat(timeFormat).format(Date())
            val dateText = SimpleDateFormat("MMMM d").format(Date())
            val dayText = SimpleDateFormat("EEEE").format(Date())

            timePrimary.text = timeText
            dateLarge.text = dateText
            daySmall.text = dayText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 3 style. Besides text sizes, it sets right padding on the LinearLayout held as
     * timeLayout, so the view passed in must contain that id as a LinearLayout.
     */
    @SuppressLint("SimpleDateFormat")
    private fun applyBebasStyle(
        previewView: View,
        widgetSize: WidgetSize,
        widget: Widget
    ) {
        val daySmall: TextClock = previewView.findViewById(R.id.S)
        val dateLarge: TextClock = previewView.findViewById(R.id.L)
        val timePrimary: TextClock = previewView.findViewById(R.id.P)
        val timeLayout: LinearLayout = previewView.findViewById(R.id.v)

        // dpToPx turns dp into the pixel values setPadding expects. MEDIUM uses 30 dp and both
        // SMALL and LARGE use 14 dp. setPadding replaces all four sides, so any left, top or
        // bottom padding the layout gave timeLayout becomes zero.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                timeLayout.setPadding(0, 0, BatteryWidgetStore.dpToPx(14), 0)
                timePrimary.textSize = ScreenUtil.scaleByDensity(30f)
                daySmall.textSize = ScreenUtil.scaleByDensity(16f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(12f)
            }

            WidgetSize.MEDIUM -> {
                timeLayout.setPadding(0, 0, BatteryWidgetStore.dpToPx(30), 0)
                timePrimary.textSize = ScreenUtil.scaleByDensity(40f)
                daySmall.textSize = ScreenUtil.scaleByDensity(18f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(14f)
            }

            WidgetSize.LARGE -> {
                timeLayout.setPadding(0, 0, BatteryWidgetStore.dpToPx(14), 0)
                timePrimary.textSize = ScreenUtil.scaleByDensity(70f)
                daySmall.textSize = ScreenUtil.scaleByDensity(36f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(24f)
            }

            else -> {}
        }

        // The day and date take the bebas font and the time takes the widget's font. If an earlier
        // call throws, the later calls in this block do not run.
        try {
            daySmall.setTypeface(FontManager.getTypeface("bebas"), Typeface.NORMAL)
            dateLarge.setTypeface(FontManager.getTypeface("bebas"), Typeface.NORMAL)
            timePrimary.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }

        // Same color rule as the other styles: the widget's color if it parses, white otherwise.
        try {
            val colorInt: Int = Color.parseColor(widget.textColor)
            timePrimary.setTextColor(colorInt)
            daySmall.setTextColor(colorInt)
            dateLarge.setTextColor(colorInt)
        } catch (_: Exception) {
            val fallback: Int = Color.parseColor("#ffffff")
            timePrimary.setTextColor(fallback)
            daySmall.setTextColor(fallback)
            dateLarge.setTextColor(fallback)
        }

        try {
            val timeFormat = if (DateFormat.is24HourFormat(timePrimary.context)) "HH:mm" else "hh:mm"
            val timeText = SimpleDateFormat(timeFormat).format(Date())
            val dateText = SimpleDateFormat("MMMM d").format(Date())
            val dayText = SimpleDateFormat("EEEE").format(Date())

            timePrimary.text = timeText
            dateLarge.text = dateText
            daySmall.text = dayText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 4 style. Besides text sizes, it sets top padding on the time view, pushing the time
     * down by 54, 44 or 100 dp for SMALL, MEDIUM and LARGE.
     */
    @SuppressLint("SimpleDateFormat")
    private fun applyDamionStyle(
        previewView: View,
        widgetSize: WidgetSize,
        widget: Widget
    ) {
        val daySmall: TextClock = previewView.findViewById(R.id.S)
        val dateLarge: TextClock = previewView.findViewById(R.id.L)
        val timePrimary: TextClock = previewView.findViewById(R.id.P)


        // setPadding replaces all four sides of the time view, so any left, right or bottom
        // padding from the layout is reset to zero for the three known sizes. Any other size keeps
        // the layout's padding and sizes.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(22f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(12f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(28f)
                timePrimary.setPadding(0, BatteryWidgetStore.dpToPx(54), 0, 0)
            }

            WidgetSize.MEDIUM -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(30f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(16f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(50f)
                timePrimary.setPadding(0, BatteryWidgetStore.dpToPx(44), 0, 0)
            }

            WidgetSize.LARGE -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(50f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(24f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(70f)
                timePrimary.setPadding(0, BatteryWidgetStore.dpToPx(100), 0, 0)
            }

            else -> {}
        }

        // Only the day view gets the damion font; as in the default style, the date keeps the
        // layout's typeface.
        try {
            daySmall.setTypeface(FontManager.getTypeface("damion"), Typeface.NORMAL)
            timePrimary.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }

        try {
            val colorInt: Int = Color.parseColor(widget.textColor)
            timePrimary.setTextColor(colorInt)
            daySmall.setTextColor(colorInt)
            dateLarge.setTextColor(colorInt)
        } catch (_: Exception) {
            val fallback: Int = Color.parseColor("#ffffff")
            timePrimary.setTextColor(fallback)
            daySmall.setTextColor(fallback)
            dateLarge.setTextColor(fallback)
        }

        // The time follows the system 12- or 24-hour setting, and the date and weekday use the
        // same long patterns as the default style.
        try {
            val timeFormat = if (DateFormat.is24HourFormat(timePrimary.context)) "HH:mm" else "hh:mm"
            val timeText = SimpleDateFormat(timeFormat).format(Date())
            val dateText = SimpleDateFormat("MMMM d").format(Date())
            val dayText = SimpleDateFormat("EEEE").format(Date())

            timePrimary.text = timeText
            dateLarge.text = dateText
            daySmall.text = dayText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 5 style. It changes no padding, and the day and date both use the comfortaa font.
     */
    @SuppressLint("SimpleDateFormat")
    private fun applyComfortaaStyle(
        previewView: View,
        widgetSize: WidgetSize,
        widget: Widget
    ) {
        val daySmall: TextClock = previewView.findViewById(R.id.S)
        val dateLarge: TextClock = previewView.findViewById(R.id.L)
        val timePrimary: TextClock = previewView.findViewById(R.id.P)

        // For LARGE the day gets 36, the date 28 and the time 50, each passed through
        // scaleByDensity.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(16f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(12f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(24f)
            }

            WidgetSize.MEDIUM -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(24f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(16f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(30f)
            }

            WidgetSize.LARGE -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(36f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(28f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(50f)
            }

            else -> {}
        }

        // If the comfortaa lookup for the day throws, neither the date nor the time typeface is
        // set.
        try {
            daySmall.setTypeface(FontManager.getTypeface("comfortaa"), Typeface.NORMAL)
            dateLarge.setTypeface(FontManager.getTypeface("comfortaa"), Typeface.NORMAL)
            timePrimary.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }

        try {
            val colorInt: Int = Color.parseColor(widget.textColor)
            timePrimary.setTextColor(colorInt)
            daySmall.setTextColor(colorInt)
            dateLarge.setTextColor(colorInt)
        } catch (_: Exception) {
            val fallback: Int = Color.parseColor("#ffffff")
            timePrimary.setTextColor(fallback)
            daySmall.setTextColor(fallback)
            dateLarge.setTextColor(fallback)
        }

        // Same text rules as the default style: a time pattern chosen by the system setting, a
        // long month and day, and the full weekday.
        try {
            val timeFormat = if (DateFormat.is24HourFormat(timePrimary.context)) "HH:mm" else "hh:mm"
            val timeText = SimpleDateFormat(timeFormat).format(Date())
            val dateText = SimpleDateFormat("MMMM d").format(Date())
            val dayText = SimpleDateFormat("EEEE").format(Date())

            timePrimary.text = timeText
            dateLarge.text = dateText
            daySmall.text = dayText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 6 style. It sets the same right padding on all three views: 10 dp for SMALL and
     * LARGE, and 15 dp for MEDIUM.
     */
    @SuppressLint("SimpleDateFormat")
    private fun applyNotableStyle(
        previewView: View,
        widgetSize: WidgetSize,
        widget: Widget
    ) {
        val daySmall: TextClock = previewView.findViewById(R.id.S)
        val dateLarge: TextClock = previewView.findViewById(R.id.L)
        val timePrimary: TextClock = previewView.findViewById(R.id.P)

        when (widgetSize) {
            WidgetSize.SMALL -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(14f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(12f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(24f)
                // Each setPadding call zeroes the left, top and bottom padding of its view,
                // keeping only the right padding given here.
                daySmall.setPadding(0,0,BatteryWidgetStore.dpToPx(10),0)
                dateLarge.setPadding(0,0,BatteryWidgetStore.dpToPx(10),0)
                timePrimary.setPadding(0,0,BatteryWidgetStore.dpToPx(10),0)

            }

            WidgetSize.MEDIUM -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(24f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(12f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(30f)
                daySmall.setPadding(0,0,BatteryWidgetStore.dpToPx(15),0)
                dateLarge.setPadding(0,0,BatteryWidgetStore.dpToPx(15),0)
                timePrimary.setPadding(0,0,BatteryWidgetStore.dpToPx(15),0)
            }

            WidgetSize.LARGE -> {
                daySmall.textSize = ScreenUtil.scaleByDensity(28f)
                dateLarge.textSize = ScreenUtil.scaleByDensity(20f)
                timePrimary.textSize = ScreenUtil.scaleByDensity(48f)
                daySmall.setPadding(0,0,BatteryWidgetStore.dpToPx(10),0)
                dateLarge.setPadding(0,0,BatteryWidgetStore.dpToPx(10),0)
                timePrimary.setPadding(0,0,BatteryWidgetStore.dpToPx(10),0)
            }

            else -> {}
        }

        // The day and date use the notable font; the time uses widget.font in bold.
        try {
            daySmall.setTypeface(FontManager.getTypeface("notable"), Typeface.NORMAL)
            dateLarge.setTypeface(FontManager.getTypeface("notable"), Typeface.NORMAL)
            timePrimary.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }

        try {
            val colorInt: Int = Color.parseColor(widget.textColor)
            timePrimary.setTextColor(colorInt)
            daySmall.setTextColor(colorInt)
            dateLarge.setTextColor(colorInt)
        } catch (_: Exception) {
            val fallback: Int = Color.parseColor("#ffffff")
            timePrimary.setTextColor(fallback)
            daySmall.setTextColor(fallback)
            dateLarge.setTextColor(fallback)
        }

        // The text is worked out when this method runs, using the default-locale patterns shared
        // with the other long-date styles.
        try {
            val timeFormat = if (DateFormat.is24HourFormat(timePrimary.context)) "HH:mm" else "hh:mm"
            val timeText = SimpleDateFormat(timeFormat).format(Date())
            val dateText = SimpleDateFormat("MMMM d").format(Date())
            val dayText = SimpleDateFormat("EEEE").format(Date())

            timePrimary.text = timeText
            dateLarge.text = dateText
            daySmall.text = dayText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 7 style. It sets no typeface, so all three views keep the layout's fonts, and it
     * writes the date in digits.
     */
    @SuppressLint("SimpleDateFormat")
    private fun applyNumericStyle(
        previewView: View,
        widgetSize: WidgetSize,
        widget: Widget
    ) {
        val daySmall: TextClock = previewView.findViewById(R.id.S)
        val dateLarge: TextClock = previewView.findViewById(R.id.L)
        val timePrimary: TextClock = previewView.findViewById(R.id.P)

        // Sizes are passed as raw pixels from designToPx, so TextView does not apply the
        // scaled-pixel handling the other styles get. The day and date share one size in every
        // case; for SMALL that is 16 each beside 40 for the time.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                daySmall.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(16)
                )
                dateLarge.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(16)
                )
                timePrimary.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(40)
                )

            }

            WidgetSize.MEDIUM -> {
                daySmall.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(20)
                )
                dateLarge.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(20)
                )
                timePrimary.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(50)
                )
            }

            // For LARGE the time gets 82 and the day and date 36 each, all through designToPx.
            WidgetSize.LARGE -> {
                daySmall.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(36)
                )
                dateLarge.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(36)
                )
                timePrimary.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.designToPx(82)
                )
            }

            else -> {}
        }

        // With no typeface step, color is the first styling done after sizing; unreadable color
        // text still falls back to white.
        try {
            val colorInt: Int = Color.parseColor(widget.textColor)
            timePrimary.setTextColor(colorInt)
            daySmall.setTextColor(colorInt)
            dateLarge.setTextColor(colorInt)
        } catch (_: Exception) {
            val fallback: Int = Color.parseColor("#ffffff")
            timePrimary.setTextColor(fallback)
            daySmall.setTextColor(fallback)
            dateLarge.setTextColor(fallback)
        }

        try {
            val timeFormat = if (DateFormat.is24HourFormat(timePrimary.context)) "HH:mm" else "hh:mm"
            val timeText = SimpleDateFormat(timeFormat).format(Date())
            // MM-dd zero-pads both fields, so March 7 shows as 03-07.
            val dateText = SimpleDateFormat("MM-dd").format(Date())
            val dayText = SimpleDateFormat("EEEE").format(Date())

            timePrimary.text = timeText
            dateLarge.text = dateText
            daySmall.text = dayText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works only on the in-app preview View. With no preview it returns at once, and views is
     * never touched here. The numbers mirror findWidgetIndex, and any number outside 2 to 7, such
     * as 0 or 1, gets the default style. A style method run on a View that lacks its ids throws at
     * a non-null findViewById assignment.
     */
    override suspend fun drawLayoutAsync(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        previewView: View?,
        appWidgetManager: AppWidgetManager,
        isAppOpen: Boolean
    ) {
        if (previewView == null) return
        when (widget.widgetLayout) {
            2 -> applyQuicksandStyle(previewView, widgetSize, widget)
            3 -> applyBebasStyle(previewView, widgetSize, widget)
            4 -> applyDamionStyle(previewView, widgetSize, widget)
            5 -> applyComfortaaStyle(previewView, widgetSize, widget)
            6 -> applyNotableStyle(previewView, widgetSize, widget)
            7 -> applyNumericStyle(previewView, widgetSize, widget)
            else -> applyDefaultStyle(previewView, widgetSize, widget)
        }
    }

    /**
     * For layout 7, the bitmap is requested at the pixel size from WidgetSizeHelper and handed to
     * applyBackground. A failed load or a thrown exception leaves the background as it was.
     */
    override suspend fun drawBgView(
        views: RemoteViews,
        widget: Widget,
        widgetSize: WidgetSize,
        context: Context,
        widgetId: Int,
        uri: String,
        previewContainer: View?,
        appWidgetManager: AppWidgetManager
    ) {
        // Only layout 7 loads its own background here; the others use the default drawing
        if (widget.widgetLayout != 7) {
            super.drawBgView(
                views,
                widget,
                widgetSize,
                context,
                widgetId,
                uri,
                previewContainer,
                appWidgetManager
            )
            // Returning here keeps every other layout from also running the Glide load below.
            return
        }

        try {
            // getDimensions returns a pair used as width and then height for the Glide request;
            // the same pair is passed to applyBackground.
            val size = WidgetSizeHelper.getDimensions(widgetSize)
            // Load the background bitmap off the main thread; failures yield no bitmap
            val loaded = withContext(Dispatchers.IO) {
                // submit(...).get() blocks until decoding finishes, which is why it runs on the IO
                // dispatcher. skipMemoryCache(true) keeps Glide from reusing an in-memory bitmap
                // for the same uri. Any load error becomes null here instead of reaching the outer
                // catch.
                try {
                    Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .skipMemoryCache(true)
                        .submit(size.first, size.second)
                        .get()
                } catch (_: Exception) {
                    null
                }
            }

            val bitmap: Bitmap? = loaded

            // A null bitmap means the load failed, and then nothing is applied.
            if (bitmap != null) {
                // Switches back to the main thread for applyBackground, which receives the preview
                // View as well as the RemoteViews.
                withContext(Dispatchers.Main) {
                    applyBackground(
                        bitmap,
                        previewContainer,
                        views,
                        size,
                        context,
                        widgetId,
                        widgetSize,
                        appWidgetManager
                    )
                }
            }
        } catch (e: Exception) {
            // Catches errors from getDimensions or applyBackground; these only print a stack
            // trace.
            e.printStackTrace()
        }
    }

    /**
     * Returns a layout resource id chosen by widget.widgetLayout. Numbers 2 to 7 match the
     * branches in drawLayoutAsync, and any other number goes to one shared fallback layout.
     */
    override fun findWidgetIndex(
        widget: Widget,
        widgetSize: WidgetSize
    ): Int {

        return when (widget.widgetLayout) {
            2 -> R.layout.s
            3 -> R.layout.t
            4 -> R.layout.n
            5 -> R.layout.m
            6 -> R.layout.r
            // Layout 7 is the only one whose choice depends on size: MEDIUM gets one layout, and
            // SMALL, LARGE or any other size gets the other.
            7 -> if (widgetSize == WidgetSize.MEDIUM) R.layout.q else R.layout.p
            else -> R.layout.o
        }
    }
}
