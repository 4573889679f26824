package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** A section title row. */
class TitleViewHolder(private val titleView: TextView) : RecyclerView.ViewHolder(titleView) {
    fun bind(title: String) {
        titleView.text = title
    }

    companion object {
        fun create(parent: ViewGroup): TitleViewHolder = TitleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.section_item, parent, false) as TextView
        )
    }
}
