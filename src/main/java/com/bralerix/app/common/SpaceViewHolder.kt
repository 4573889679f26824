package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** An empty row. */
class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): SpaceViewHolder = SpaceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.space_item, parent, false)
        )
    }
}
