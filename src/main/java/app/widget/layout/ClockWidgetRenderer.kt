/*
 * Builds the views of a clock-style widget inside a given parent. render reads the widget's layout
 * number and hands off to one of six private builders. Each builder inflates its own binding
 * attached to the parent and then styles the week, month and time text views that binding exposes.
 * All six work in the same order: text sizes (plus padding in layouts three, four and six) chosen
 * by widget size, then the widget's text colour with a white fallback, then typefaces. No state is
 * kept between calls, and each call with a matched layout adds a new view tree to the parent.
 */
package app.widget.layout

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.kk.widget.databinding.DCFiBinding
import com.kk.widget.databinding.DCFoBinding
import com.kk.widget.databinding.DCOBinding
import com.kk.widget.databinding.DCSiBinding
import com.kk.widget.databinding.DCTBinding
import com.kk.widget.databinding.DCThBinding
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import util.BatteryWidgetStore
import screen.ScreenUtil

/**
 * Has no fields, so one instance can render any number of widgets; WidgetRendererFactory creates a
 * new one on every lookup for type 4.
 */
class ClockWidgetRenderer : WidgetRenderer {

    override fun render(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        widgetSize: WidgetSize
    ) {

        // A layout number outside 1 to 6 matches no branch, so nothing is inflated, nothing is
        // added to the parent and no error is raised.
        when (widget.widgetLayout) {
            1 -> inflateLayoutOne(inflater, parent, widget, widgetSize)
            2 -> inflateLayoutTwo(inflater, parent, widget, widgetSize)
            3 -> inflateLayoutThree(inflater, parent, widget, widgetSize)
            4 -> inflateLayoutFour(inflater, parent, widget, widgetSize)
            5 -> inflateLayoutFive(inflater, parent, widget, widgetSize)
            6 -> inflateLayoutSix(inflater, parent, widget, widgetSize)
        }
    }

    private fun inflateLayoutOne(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        size: WidgetSize
    ) {
        // Passing true attaches the inflated tree to parent straight away, so neither this method
        // nor render calls addView; the binding is kept only to reach its child views.
        val binding = DCOBinding.inflate(inflater, parent, true)

        val tvW = binding.tvWeek
        val tvM = binding.tvMonth
        val tvT = binding.tvTime

        // Each size picks raw numbers that go through ScreenUtil.scaleByDensity before they are
        // set as text sizes. The time is largest at every size, e.g. SMALL gives time 36, week 20
        // and month 12 before scaling.
        when (size) {
            WidgetSize.SMALL -> {
                tvT.textSize = ScreenUtil.scaleByDensity(36f)
                tvW.textSize = ScreenUtil.scaleByDensity(20f)
                tvM.textSize = ScreenUtil.scaleByDensity(12f)
            }

            WidgetSize.MEDIUM -> {
                tvT.textSize = ScreenUtil.scaleByDensity(70f)
                tvW.textSize = ScreenUtil.scaleByDensity(28f)
                tvM.textSize = ScreenUtil.scaleByDensity(16f)
            }

            WidgetSize.LARGE -> {
                tvT.textSize = ScreenUtil.scaleByDensity(80f)
                tvW.textSize = ScreenUtil.scaleByDensity(43f)
                tvM.textSize = ScreenUtil.scaleByDensity(29f)
            }
        }

        // Apply color
        try {
            // The colour string is parsed once, before any view is touched, so the three views
            // never end up with mixed colours. Any exception from parsing, such as a malformed
            // string, sends all three to the white fallback instead.
            val color = Color.parseColor(widget.textColor)
            tvT.setTextColor(color)
            tvW.setTextColor(color)
            tvM.setTextColor(color)
        } catch (e: Exception) {
            val defaultColor = Color.parseColor("#ffffff")
            tvT.setTextColor(defaultColor)
            tvW.setTextColor(defaultColor)
            tvM.setTextColor(defaultColor)
        }

        try {
            // The week label gets a fixed typeface and the time gets the widget's own font with
            // the BOLD style, which TextView fakes if that typeface has no bold face. The month
            // label keeps the typeface from the layout. If the first lookup throws, the time call
            // is skipped and the exception is swallowed, so both views keep their layout
            // typefaces.
            tvW.setTypeface(FontManager.getTypeface("dm"), Typeface.NORMAL)
            tvT.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }
    }


    private fun inflateLayoutTwo(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        size: WidgetSize
    ) {
        val binding = DCTBinding.inflate(inflater, parent, true)

        val tvW = binding.tvWeek
        val tvM = binding.tvMonth
        val tvT = binding.tvTime

        // Same three-view pattern as layout one with its own numbers; e.g. MEDIUM sets time 40,
        // week 22 and month 12 before scaling, against 70, 28 and 16 in layout one.
        when (size) {
            WidgetSize.SMALL -> {
                tvT.textSize = ScreenUtil.scaleByDensity(30f)
                tvW.textSize = ScreenUtil.scaleByDensity(16f)
                tvM.textSize = ScreenUtil.scaleByDensity(10f)
            }

            WidgetSize.MEDIUM -> {
                tvT.textSize = ScreenUtil.scaleByDensity(40f)
                tvW.textSize = ScreenUtil.scaleByDensity(22f)
                tvM.textSize = ScreenUtil.scaleByDensity(12f)
            }

            WidgetSize.LARGE -> {
                tvT.textSize = ScreenUtil.scaleByDensity(70f)
                tvW.textSize = ScreenUtil.scaleByDensity(36f)
                tvM.textSize = ScreenUtil.scaleByDensity(20f)
            }
        }

        // Apply text color
        try {
            val color = Color.parseColor(widget.textColor)
            tvT.setTextColor(color)
            tvW.setTextColor(color)
            tvM.setTextColor(color)
        } catch (e: Exception) {
            val defaultColor = Color.parseColor("#ffffff")
            tvT.setTextColor(defaultColor)
            tvW.setTextColor(defaultColor)
            tvM.setTextColor(defaultColor)
        }

        // Apply font
        try {
            // Week and month share one fixed typeface and only the time follows widget.font.
            // Because the calls run in order inside one try, a throw on the week lookup leaves all
            // three views with their layout typefaces.
            tvW.setTypeface(FontManager.getTypeface("quicksand"), Typeface.NORMAL)
            tvM.setTypeface(FontManager.getTypeface("quicksand"), Typeface.NORMAL)
            tvT.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }
    }

    private fun inflateLayoutThree(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        size: WidgetSize
    ) {
        val binding = DCThBinding.inflate(inflater, parent, true)

        val tvW = binding.tvWeek
        val tvM = binding.tvMonth
        val tvT = binding.tvTime

        // Besides text sizes, this layout sets right padding on the llTime container through
        // BatteryWidgetStore.dpToPx. MEDIUM uses 30, while SMALL and LARGE both use 14, so the
        // padding does not grow with size.
        when (size) {
            WidgetSize.SMALL -> {
                binding.llTime.setPadding(0, 0, BatteryWidgetStore.dpToPx(14), 0)
                tvT.textSize = ScreenUtil.scaleByDensity(30f)
                tvW.textSize = ScreenUtil.scaleByDensity(16f)
                tvM.textSize = ScreenUtil.scaleByDensity(12f)
            }

            WidgetSize.MEDIUM -> {
                binding.llTime.setPadding(0, 0, BatteryWidgetStore.dpToPx(30), 0)

                tvT.textSize = ScreenUtil.scaleByDensity(36f)
                tvW.textSize = ScreenUtil.scaleByDensity(18f)
                tvM.textSize = ScreenUtil.scaleByDensity(14f)
            }

            WidgetSize.LARGE -> {
                binding.llTime.setPadding(0, 0, BatteryWidgetStore.dpToPx(14), 0)

                tvT.textSize = ScreenUtil.scaleByDensity(70f)
                tvW.textSize = ScreenUtil.scaleByDensity(36f)
                tvM.textSize = ScreenUtil.scaleByDensity(24f)
            }
        }

        // Apply text color
        try {
            val color = Color.parseColor(widget.textColor)
            tvT.setTextColor(color)
            tvW.setTextColor(color)
            tvM.setTextColor(color)
        } catch (e: Exception) {
            val defaultColor = Color.parseColor("#ffffff")
            tvT.setTextColor(defaultColor)
            tvW.setTextColor(defaultColor)
            tvM.setTextColor(defaultColor)
        }

        // Apply font
        try {
            // Week and month take a fixed typeface and the time takes the widget's font in bold. A
            // failure partway through skips the remaining calls without any error being reported.
            tvW.setTypeface(FontManager.getTypeface("bebas"), Typeface.NORMAL)
            tvM.setTypeface(FontManager.getTypeface("bebas"), Typeface.NORMAL)
            tvT.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }
    }

    private fun inflateLayoutFour(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        size: WidgetSize
    ) {
        val binding = DCFoBinding.inflate(inflater, parent, true)

        val tvW = binding.tvWeek
        val tvM = binding.tvMonth
        val tvT = binding.tvTime

        // This layout is the only one where the week label can come close to the time in size,
        // e.g. SMALL gives week 22 against time 28 before scaling.
        when (size) {
            WidgetSize.SMALL -> {
                tvW.textSize = ScreenUtil.scaleByDensity(22f)
                tvM.textSize = ScreenUtil.scaleByDensity(12f)

                tvT.textSize = ScreenUtil.scaleByDensity(28f)
                // Top padding is set on the time view itself rather than a container. Its value
                // does not follow the widget size: SMALL uses 54, MEDIUM 44 and LARGE 100, each
                // converted through BatteryWidgetStore.dpToPx.
                tvT.setPadding(0, BatteryWidgetStore.dpToPx(54), 0, 0)
            }

            WidgetSize.MEDIUM -> {
                tvW.textSize = ScreenUtil.scaleByDensity(30f)
                tvM.textSize = ScreenUtil.scaleByDensity(16f)

                tvT.textSize = ScreenUtil.scaleByDensity(50f)
                tvT.setPadding(0, BatteryWidgetStore.dpToPx(44), 0, 0)
            }

            WidgetSize.LARGE -> {
                tvW.textSize = ScreenUtil.scaleByDensity(50f)
                tvM.textSize = ScreenUtil.scaleByDensity(24f)

                tvT.textSize = ScreenUtil.scaleByDensity(70f)
                tvT.setPadding(0, BatteryWidgetStore.dpToPx(100), 0, 0)
            }
        }

        // Apply text color
        try {
            val color = Color.parseColor(widget.textColor)
            tvT.setTextColor(color)
            tvW.setTextColor(color)
            tvM.setTextColor(color)
        } catch (e: Exception) {
            val defaultColor = Color.parseColor("#ffffff")
            tvT.setTextColor(defaultColor)
            tvW.setTextColor(defaultColor)
            tvM.setTextColor(defaultColor)
        }

        // Apply font
        try {
            // Only week and time are given typefaces here, so the month keeps its layout typeface
            // even when both lookups succeed.
            tvW.setTypeface(FontManager.getTypeface("damion"), Typeface.NORMAL)
            tvT.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }
    }

    private fun inflateLayoutFive(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        size: WidgetSize
    ) {
        val binding = DCFiBinding.inflate(inflater, parent, true)

        val tvW = binding.tvWeek
        val tvM = binding.tvMonth
        val tvT = binding.tvTime

        // At each size time is largest, then week, then month; e.g. LARGE passes 50, 36 and 28 to
        // ScreenUtil.scaleByDensity.
        when (size) {
            WidgetSize.SMALL -> {
                tvW.textSize = ScreenUtil.scaleByDensity(16f)
                tvM.textSize = ScreenUtil.scaleByDensity(12f)
                tvT.textSize = ScreenUtil.scaleByDensity(24f)
            }

            WidgetSize.MEDIUM -> {
                tvW.textSize = ScreenUtil.scaleByDensity(24f)
                tvM.textSize = ScreenUtil.scaleByDensity(16f)
                tvT.textSize = ScreenUtil.scaleByDensity(30f)
            }

            WidgetSize.LARGE -> {
                tvW.textSize = ScreenUtil.scaleByDensity(36f)
                tvM.textSize = ScreenUtil.scaleByDensity(28f)
                tvT.textSize = ScreenUtil.scaleByDensity(50f)
            }
        }

        // Apply text color
        try {
            val color = Color.parseColor(widget.textColor)
            tvT.setTextColor(color)
            tvW.setTextColor(color)
            tvM.setTextColor(color)
        } catch (e: Exception) {
            val defaultColor = Color.parseColor("#ffffff")
            tvT.setTextColor(defaultColor)
            tvW.setTextColor(defaultColor)
            tvM.setTextColor(defaultColor)
        }

        // Apply font
        try {
            // Week and month share one fixed typeface and the time uses widget.font in bold. A
            // throw on any lookup skips the calls after it.
            tvW.setTypeface(FontManager.getTypeface("comfortaa"), Typeface.NORMAL)
            tvM.setTypeface(FontManager.getTypeface("comfortaa"), Typeface.NORMAL)
            tvT.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }
    }

    private fun inflateLayoutSix(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        size: WidgetSize
    ) {
        val binding = DCSiBinding.inflate(inflater, parent, true)

        val tvW = binding.tvWeek
        val tvM = binding.tvMonth
        val tvT = binding.tvTime

        when (size) {
            WidgetSize.SMALL -> {
                tvW.textSize = ScreenUtil.scaleByDensity(14f)
                tvM.textSize = ScreenUtil.scaleByDensity(12f)
                tvT.textSize = ScreenUtil.scaleByDensity(24f)

                // The same right padding goes on all three labels within a size: 10 for SMALL and
                // LARGE, 15 for MEDIUM, each converted through BatteryWidgetStore.dpToPx.
                tvW.setPadding(0, 0, BatteryWidgetStore.dpToPx(10), 0)
                tvM.setPadding(0, 0, BatteryWidgetStore.dpToPx(10), 0)
                tvT.setPadding(0, 0, BatteryWidgetStore.dpToPx(10), 0)
            }

            WidgetSize.MEDIUM -> {
                tvW.textSize = ScreenUtil.scaleByDensity(24f)
                tvM.textSize = ScreenUtil.scaleByDensity(12f)
                tvT.textSize = ScreenUtil.scaleByDensity(30f)

                tvW.setPadding(0, 0, BatteryWidgetStore.dpToPx(15), 0)
                tvM.setPadding(0, 0, BatteryWidgetStore.dpToPx(15), 0)
                tvT.setPadding(0, 0, BatteryWidgetStore.dpToPx(15), 0)
            }

            WidgetSize.LARGE -> {
                tvW.textSize = ScreenUtil.scaleByDensity(28f)
                tvM.textSize = ScreenUtil.scaleByDensity(20f)
                tvT.textSize = ScreenUtil.scaleByDensity(48f)

                tvW.setPadding(0, 0, BatteryWidgetStore.dpToPx(10), 0)
                tvM.setPadding(0, 0, BatteryWidgetStore.dpToPx(10), 0)
                tvT.setPadding(0, 0, BatteryWidgetStore.dpToPx(10), 0)
            }
        }

        // Apply text color
        try {
            val color = Color.parseColor(widget.textColor)
            tvT.setTextColor(color)
            tvW.setTextColor(color)
            tvM.setTextColor(color)
        } catch (e: Exception) {
            val defaultColor = Color.parseColor("#ffffff")
            tvT.setTextColor(defaultColor)
            tvW.setTextColor(defaultColor)
            tvM.setTextColor(defaultColor)
        }

        // Apply font
        try {
            // As in the other layouts, the fixed typeface is looked up before the widget's font,
            // so a failure there also leaves the time without the chosen font.
            tvW.setTypeface(FontManager.getTypeface("notable"), Typeface.NORMAL)
            tvM.setTypeface(FontManager.getTypeface("notable"), Typeface.NORMAL)
            tvT.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (_: Exception) {
        }
    }
}
