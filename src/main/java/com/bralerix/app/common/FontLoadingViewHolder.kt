package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.LoadingFontItemBinding

/** The loading row at the end of a paged list; the spinner shows once the next page is asked for. */
class FontLoadingViewHolder(private val binding: LoadingFontItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(show: Boolean) {
        binding.loadingBar.isVisible = show
    }

    companion object {
        fun create(parent: ViewGroup): FontLoadingViewHolder {
            val binding = LoadingFontItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FontLoadingViewHolder(binding)
        }
    }
}
