/*
 * Draws one item per resource in a batch, each showing either a done image or a progress image
 * loaded with Glide into the item's root view. The fragment raises doneCount through setDoneCount
 * as rewards arrive, and every position below doneCount is drawn as done.
 */
package com.bralerix.app.main.keyboard.unlock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.BatchUnlockProgressItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BatchUnlockProgressAdapter(private val maxCount: Int) :
    RecyclerView.Adapter<BatchUnlockProgressAdapter.ViewHolder>() {

    private var doneCount = 0

    override fun getItemCount(): Int {
        return maxCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position < doneCount)
    }

    fun setDoneCount(count: Int) {
        // Zero or negative counts are ignored.
        if (count <= 0) return
        doneCount = count
        // Only positions below the new count are rebound: with count 2, positions 0 and 1 redraw
        // and later items keep their progress image, which fits a count that grows by one per
        // reward.
        notifyItemRangeChanged(0, count)
    }

    class ViewHolder(private val binding: BatchUnlockProgressItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val binding = BatchUnlockProgressItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder(binding)
            }
        }

        /**
         * isDone is computed by onBindViewHolder as position < doneCount.
         */
        fun bind(isDone: Boolean) {
            val drawableId = if (isDone) {
                R.drawable.batch_unlock_done
            } else {
                R.drawable.batch_unlock_progress
            }

            // The drawable is loaded through Glide rather than set directly, into the item's root
            // view.
            Glide.with(binding.root).load(drawableId)
                .into(binding.root)
        }

    }
}
