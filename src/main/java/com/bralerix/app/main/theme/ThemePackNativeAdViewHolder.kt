/*
 * Shows one native ad slot in the theme pack list. from and create inflate the ad layout into a
 * new holder. bind attaches an ad to the card container, or hides the container when there is
 * none.
 */
package com.bralerix.app.main.theme

import ads.core.NativeAd2
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemThemePackAdBinding

class ThemePackNativeAdViewHolder(
    private val binding: ItemThemePackAdBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(nativeAd: NativeAd2?) {
        nativeAd?.bind(binding.cardAdContainer)
        // Visibility is set on every bind, so a recycled holder that showed an ad before is hidden
        // when given null.
        binding.cardAdContainer.isVisible = nativeAd != null
    }

    companion object {
        fun from(parent: ViewGroup): ThemePackNativeAdViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return create(inflater, parent)
        }

        fun create(inflater: LayoutInflater, parent: ViewGroup): ThemePackNativeAdViewHolder {
            val binding = ItemThemePackAdBinding.inflate(inflater, parent, false)
            return ThemePackNativeAdViewHolder(binding)
        }
    }
}
