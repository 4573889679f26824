/*
 * Shows one texture page of the story font editor as a six-column grid of texture thumbnails plus
 * an alpha slider. bind builds a fresh TextureAdapter over the page's TexturePageItem. That
 * adapter draws the thumbnails, writes each new selection back into the same item, and then
 * reports it to the OnFontItemActionListener. Slider events reach that same listener through
 * TextureAlphaListener, so the holder keeps no state beyond its binding.
 */
package com.bralerix.app.ui.ins.story.edit.font.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bralerix.app.ui.ins.story.edit.font.adapter.StoryFontTabPagerAdapter.OnFontItemActionListener
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.ui.ins.story.widget.AlphaChangeListener
import com.synovik.inputmethod.databinding.ItemSelreTraFontTextureBinding
import com.synovik.inputmethod.databinding.ViewSelreTraFontTextureBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import listitem.TexturePageItem
import image.ImageTransform

class StoryTexturePagerViewHolder(val binding: ViewSelreTraFontTextureBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaces the layout manager, adapter and alpha listener on every call, so a recycled holder
     * never keeps the grid or callbacks of the page it showed before.
     */
    fun bind(
        texturePageItem: TexturePageItem,
        onFontItemActionListener: OnFontItemActionListener
    ) {
        binding.apply {
            val listAdapter = TextureAdapter(
                texturePageItem, onFontItemActionListener
            )
            rvTextureList.layoutManager = GridLayoutManager(root.context, 6)
            rvTextureList.adapter = listAdapter
            rvTextureList.setHasFixedSize(true)
            alphaSlideView.setOnAlphaChangedListener(TextureAlphaListener(onFontItemActionListener))
            // When the page has no alpha value, setAlphaValue is not called and the slider stays
            // where it was, possibly at a value from an earlier bind.
            texturePageItem.alpha?.toInt()?.let {
                alphaSlideView.setAlphaValue(it)
            }
        }
    }

    private class TextureItemViewHolder(val binding: ItemSelreTraFontTextureBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind2(
            item: StoryTextureListItem
        ) {
            binding.apply {
                // The container's selected state follows item.selecte. A null url skips Glide
                // entirely, so ivTexture keeps whatever image it was last given.
                layoutTextureContainer.isSelected = item.selecte
                item.url?.let { url ->
                    Glide.with(ivTexture)
                        .load(url)
                        .placeholder(R.drawable.ic_story_font_list_placeholder)
                        .apply(RequestOptions.bitmapTransform(ImageTransform()))
                        .into(ivTexture)
                }
            }
        }
    }

    private class TextureAdapter(
        private val texturePageItem: TexturePageItem,
        private val onFontItemActionListener: OnFontItemActionListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Tapping the texture that is already selected does nothing. Otherwise the selection moves
         * to position in the shared TexturePageItem, every row is redrawn, and only then is the
         * listener told.
         */
        private fun onItemClick(item: StoryTextureListItem, position: Int, v: View) {
            if (!item.selecte) {
                texturePageItem.selectTexture(position)
                // The range covers every row so the previously selected one is cleared too. The
                // payload 0 has no effect, because onBindViewHolder has no payload overload, so
                // each row is fully rebound.
                notifyItemRangeChanged(0, itemCount, 0)

                this@TextureAdapter.onFontItemActionListener.onTextureSelected(position, item)
            }
        }

        override fun getItemCount(): Int {
            return texturePageItem.textures.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position past the end of textures leaves the holder unbound instead of throwing.
            val item = texturePageItem.textures.getOrNull(position) ?: return
            when (holder) {
                is TextureItemViewHolder -> {
                    holder.bind2(item)
                    // The lambda captures position at bind time. Each selection change rebinds all
                    // rows, so the captured value is renewed along with them.
                    holder.binding.root.setOnClickListener {
                        this.onItemClick(item, position, it)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemSelreTraFontTextureBinding.inflate(inflater, parent, false)
            return TextureItemViewHolder(binding)
        }
    }

    /**
     * Adapts AlphaChangeListener to OnFontItemActionListener and keeps the changed and picked
     * events separate rather than merging them.
     */
    private class TextureAlphaListener(
        private val onFontItemActionListener: OnFontItemActionListener
    ) : AlphaChangeListener {
        override fun onAlphaChanged(alpha: Int) {
            onFontItemActionListener.onFontAlphaChange(alpha)
        }

        override fun onAlphaPicked(alpha: Int) {
            onFontItemActionListener.onFontAlphaPicked(alpha)
        }
    }

    companion object {
        /**
         * Inflates with attachToParent false because RecyclerView attaches the holder's view
         * itself.
         */
        fun create(parent: ViewGroup): StoryTexturePagerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ViewSelreTraFontTextureBinding.inflate(inflater, parent, false)
            return StoryTexturePagerViewHolder(binding)
        }
    }
}
