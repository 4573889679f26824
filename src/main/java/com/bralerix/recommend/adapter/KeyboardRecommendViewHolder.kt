/*
 * Wraps an inflated ItemRecommendKeyboardBinding in a RecyclerView view holder and exposes the
 * binding publicly, so callers can fill its views directly.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.ItemRecommendKeyboardBinding

class KeyboardRecommendViewHolder(val binding: ItemRecommendKeyboardBinding)
    : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): KeyboardRecommendViewHolder {
                // Inflating against the parent with attachToRoot false gives the row the parent's
                // layout params but leaves adding the view to RecyclerView.
                val binding = ItemRecommendKeyboardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return KeyboardRecommendViewHolder(binding)
            }
        }

}
