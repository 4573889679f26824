package com.bralerix.app.ui.subscribe

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.data.model.subscribe.SubscribeHeader
import com.bralerix.app.data.model.subscribe.SubscribeSuccessFul
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The subscribe list: the header, one row per plan (tap to select) or the success row.
 */
class SubscribeAdapter : RecyclerView.Adapter<SubscribeAdapter.Holder>() {

    val items = mutableListOf<Item>()

    fun setItems(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { bottomMargin = pad / 2 }
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(0xFF222222.toInt())
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.text
        val context = view.context
        view.background = null
        view.isSelected = false
        view.setOnClickListener(null)
        when (val item = items[position]) {
            is SubscribeHeader -> view.text =
                context.getString(R.string.subscribe_title) + "\n" + context.getString(R.string.subscribe_benefits)
            is SubscribeSuccessFul -> view.text = context.getString(R.string.subscribe_successful)
            is ProductConfig -> {
                val trial = if (item.periodDays > 0) "\n" + context.getString(R.string.subscribe_trial, item.periodDays) else ""
                view.text = item.formatPlan(context) + trial
                view.setBackgroundResource(R.drawable.bg_subscribe_plan)
                view.isSelected = item.select
                view.setOnClickListener {
                    items.filterIsInstance<ProductConfig>().forEach { it.select = it === item }
                    notifyDataSetChanged()
                }
            }
        }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
