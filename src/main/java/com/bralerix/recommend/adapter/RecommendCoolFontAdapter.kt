package com.bralerix.recommend.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.coolfont.CoolFontContentActivity
import com.bralerix.coolfont.model.CoolFontResourceItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** Cool fonts shown by their styled name, on the [loadingDrawable] slot; a tap opens the font's page. */
class RecommendCoolFontAdapter(private val loadingDrawable: Drawable?) :
    RecyclerView.Adapter<RecommendCoolFontAdapter.CoolFontViewHolder>() {

    private val items = mutableListOf<CoolFontResourceItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<CoolFontResourceItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoolFontViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_cool_font, parent, false)
        // Each cell needs its own copy, since drawables loaded once share their state.
        view.background = loadingDrawable?.constantState?.newDrawable()?.mutate()
        return CoolFontViewHolder(view)
    }

    override fun onBindViewHolder(holder: CoolFontViewHolder, position: Int) {
        val resource = items[position].resource
        holder.preview.text = resource.preview
        holder.itemView.setOnClickListener {
            it.context.startActivity(CoolFontContentActivity.newIntent(it.context, resource, "recommend_page"))
        }
    }

    override fun getItemCount(): Int = items.size

    class CoolFontViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: TextView = view.findViewById(R.id.tvPreview)
    }
}
