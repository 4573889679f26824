package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** An empty row for list items an adapter has no view for. */
class SpaceViewHolder private constructor(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): SpaceViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.space_item, parent, false)
            return SpaceViewHolder(view)
        }
    }
}
