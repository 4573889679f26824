package com.bralerix.menu.model

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.bralerix.app.data.model.common.Item
import com.bralerix.ui.adapter.holder.RecommendImgViewHolderNew

/**
 * An action card of the quick-theme rows (create, store, more...): a background (a colour
 * resource when [colorBackground], else a drawable), an icon over it, and the action a tap runs.
 */
class ActionItem(
    private val backgroundRes: Int,
    private val colorBackground: Boolean,
    private val iconRes: Int,
    private val action: Runnable,
) : Item {

    fun bind(holder: RecommendImgViewHolderNew) {
        val context = holder.itemView.context
        if (colorBackground) {
            holder.preViewImg.setImageDrawable(ColorDrawable(ContextCompat.getColor(context, backgroundRes)))
        } else {
            holder.preViewImg.setImageResource(backgroundRes)
        }
        holder.actionIV.setImageResource(iconRes)
        holder.actionIV.visibility = View.VISIBLE
        holder.selected.visibility = View.GONE
        holder.adImg.visibility = View.GONE
    }

    fun onClick() = action.run()
}
