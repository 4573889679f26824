/*
 * Shows one widget in a strip of five rows: a spacer, three cards of that same widget, and another
 * spacer. Each card's size comes from its position, so the adapter keeps no list of its own. The
 * spacers get their width when they are created, so that a small card can sit in the middle of the
 * screen. Binding does work only for card rows.
 */
package com.bralerix.app.widget.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kk.widget.manager.WidgetSizeHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.synovik.inputmethod.databinding.WidgetItemChoiceBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.widget.layout.WidgetRendererFactory
import app.util2.ScreenMetrics

class WidgetChoiceAdapter(
    private val widget: Widget,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 5

    override fun getItemViewType(position: Int): Int {
        // Positions 0 and 4 are spacers of type 0, and positions 1, 2 and 3 are cards of type 1.
        return if (position in 1..3) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WidgetViewHolder) {
            holder.bind(widget)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            // Edge spacer sized so a small widget card can sit in the middle of the screen
            val resources = parent.resources
            val smallSize = resources.getDimensionPixelSize(R.dimen.widget_choice_small_size)
            val padding = resources.getDimensionPixelSize(R.dimen.widget_choice_root_padding)
            val screenWidth = ScreenMetrics.getScreenWidth()
            // Each side gets half the width left after one small card and both paddings; for
            // example, (1080 - 400 - 2*20) / 2 = 320 px, and the spacer is given a height of 0.
            val spaceWidth = (screenWidth - smallSize - 2 * padding) / 2
            SpaceViewHolder(Space(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    spaceWidth,
                    0
                )
            })
        } else WidgetViewHolder(
            WidgetItemChoiceBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    class SpaceViewHolder(space: View) : RecyclerView.ViewHolder(space)
    class WidgetViewHolder(private val binding: WidgetItemChoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private fun computeWidgetSize(): WidgetSize {
            // Subtracts one to skip the leading spacer, so positions 1 to 3 become indices 0 to 2.
            return WidgetSizeHelper.fromIndex(bindingAdapterPosition - 1)
        }

        private fun setupBg(widget: Widget, widgetSize: WidgetSize) {
            val imageSource = WidgetRendererFactory.resolveImageOrBackground(widget, widgetSize)
            Glide.with(itemView.context).load(imageSource)
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
        }

        private fun setupElement(widget: Widget, widgetSize: WidgetSize) {
            binding.elementContainer.removeAllViews()
            val inflater = LayoutInflater.from(binding.elementContainer.context)
            WidgetRendererFactory.rendererFor(widget)?.render(
                inflater,
                binding.elementContainer,
                widget,
                widgetSize,
            )
        }

        private fun setupLayout(widgetSize: WidgetSize) {
            binding.cardView.ratio = if (widgetSize == WidgetSize.MEDIUM) 2f else 1f
            val layoutParams = itemView.layoutParams
            // The width is set on every bind because a recycled holder may have shown another
            // size; SMALL uses the small size and every other size uses the medium width.
            layoutParams.width = itemView.resources.getDimensionPixelSize(
                when (widgetSize) {
                    WidgetSize.SMALL -> R.dimen.widget_choice_small_size
                    else -> R.dimen.widget_choice_medium_width
                }
            )
            // Assigning the params back makes the view request a new layout with the changed
            // width.
            itemView.layoutParams = layoutParams
        }

        fun bind(widget: Widget) {
            val widgetSize = computeWidgetSize()
            // Layout runs first so the card has its final width and ratio before the background
            // and element are drawn.
            setupLayout(widgetSize)
            setupBg(widget, widgetSize)
            setupElement(widget, widgetSize)
        }
    }
}
