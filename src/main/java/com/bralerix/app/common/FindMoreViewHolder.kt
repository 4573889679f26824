package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** The "find more" row; its owner sets the click. */
class FindMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): FindMoreViewHolder = FindMoreViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.find_more_item, parent, false)
        )
    }
}
