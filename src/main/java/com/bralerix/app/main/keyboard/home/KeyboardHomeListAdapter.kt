/*
 * Builds the rows of a keyboard-theme grid as one flat list of typed holders: theme cards mixed
 * with native-ad slots, one keyboard-activation banner and a loading footer at the end. Theme
 * pages arrive through updateThemeList (full rebuild) or appendPageThemes (paging). Both pass
 * through wrapData, whose counters carry over from page to page to decide where ads and the banner
 * go. Ad slots start empty, and binding an empty slot calls onAdAbsent so the host can supply an
 * ad through updateEmbeddedAd. The other update methods replace one holder and notify only that
 * row, while spanSizeLookup lets theme cards share grid rows.
 */
package com.bralerix.app.main.keyboard.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.AppHostUiHelper
import com.bralerix.application.AppContext
import com.synovik.inputmethod.databinding.ItemKeyboardsActiveBinding
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeAdBinding
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeListBinding
import com.synovik.inputmethod.databinding.ItemListLoadingBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.ScreenMetrics
import keyboard.extras.SetupWizardManager
import ads.core.NativeAd2

class KeyboardHomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_THEME = 1
        const val VIEW_TYPE_AD = 2
        const val VIEW_TYPE_LOADING = 3
        const val VIEW_TYPE_ACTIVATE = 4
        /**
         * The first ad follows the sixth theme card, and later ads follow every getAdPeriod()
         * cards after that.
         */
        const val POSITION_AD = 6
        /**
         * The activation banner follows the eighth theme card, counted across all pages since the
         * last rebuild.
         */
        const val POSITION_ACTIVATE = 8
        const val MAX_AD_COUNT = 3

        private const val MIN_PERIOD_AD = 8
        /**
         * Zero until the first call; because the result is raised to at least MIN_PERIOD_AD, the
         * size calculation runs only once per process.
         */
        private var adPeriod = 0

        // Number of theme cards between two ads: about two screens of rows, at least MIN_PERIOD_AD
        fun getAdPeriod(): Int {
            if (adPeriod < MIN_PERIOD_AD) {
                val context = AppContext.getInstance().context
                // Free height below the tab bar divided by a card's height (half of screen width
                // minus pxToDp(36), divided by 1.37), plus one for a partial row; e.g. 1500 / 250
                // gives 6 + 1 = 7 rows, so 14 cards.
                val rowCount = ((AppHostUiHelper.getMainRealChildViewHeight() - context.resources.getDimension(R.dimen.tab_keyboards_height)) / ((ScreenMetrics.getScreenWidth() - ScreenMetrics.pxToDp(36)) / 2 / 1.37f)).toInt() + 1
                adPeriod = (rowCount * 2).coerceAtLeast(MIN_PERIOD_AD)
            }
            return adPeriod
        }
    }

    private var onThemeClickListener: OnThemeClickListener? = null

    private val viewDataList = ArrayList<ListViewDataHolder<*>>()

    /**
     * Ads placed since the last rebuild, capped at MAX_AD_COUNT.
     */
    private var adCount = 0

    /**
     * Theme cards wrapped since the last rebuild, so ad and banner placement continues across
     * appended pages.
     */
    private var resourceCount = 0

    /**
     * Called with the adapter position of an ad slot that was bound without an ad.
     */
    var onAdAbsent: ((idx: Int) -> Unit)? = null

    /**
     * Evaluated on each read, so a holder built from it captures the setup state at that moment.
     */
    private val showKeyboardActivated: Boolean
        get() = SetupWizardManager.isImeNotReady(AppContext.getInstance().context)

    /**
     * Returns null when the position is out of range or the row is not a theme card.
     */
    private fun getThemeByPosition(position: Int): KeyboardListItem? {
        return when (val data = viewDataList.getOrNull(position)?.data) {
            is KeyboardListItem -> data
            else -> null
        }
    }

    private fun setupListViewData(themes: List<KeyboardListItem>) {
        // Announces removal using the old count, which is why this comes before the list is
        // cleared.
        notifyItemRangeRemoved(0, itemCount)
        viewDataList.clear()
        // Resetting the counters restarts ad and banner placement from the first card of the new
        // list.
        resourceCount = 0
        adCount = 0
        viewDataList += wrapData(themes)

        // The footer always sits last and starts in the not-loading state.
        viewDataList.add(viewDataList.size, ListViewDataHolder(VIEW_TYPE_LOADING, false))
        notifyItemRangeInserted(0, itemCount)
    }

    override fun getItemCount(): Int = viewDataList.size

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list fall back to the theme type.
        return viewDataList.getOrNull(position)?.viewType ?: VIEW_TYPE_THEME
    }

    private fun wrapData(themes: List<KeyboardListItem>): List<ListViewDataHolder<*>> {
        return ArrayList<ListViewDataHolder<*>>().apply {
            themes.forEach {
                add(ListViewDataHolder(VIEW_TYPE_THEME, it))
                // Counted before the checks below, so the first card makes this 1.
                resourceCount += 1
                // add ad
                if (adCount < MAX_AD_COUNT
                    && (resourceCount - POSITION_AD) % getAdPeriod() == 0
                ) {
                    // Reached when resourceCount minus 6 is a multiple of the period: with period
                    // 8, after cards 6, 14 and 22, then never again; cards 1–5 give negative
                    // remainders, which are never zero.
                    add(ListViewDataHolder(VIEW_TYPE_AD, null))
                    adCount++
                }
                if (resourceCount == POSITION_ACTIVATE) {
                    // resourceCount passes 8 once per rebuild, so at most one banner exists.
                    add(ListViewDataHolder(VIEW_TYPE_ACTIVATE, showKeyboardActivated))
                }
            }
        }
    }

    fun appendPageThemes(themes: List<KeyboardListItem>) {
        // Drops the loading footer so the new cards follow the previous ones directly.
        viewDataList.removeLastOrNull()

        val lastPos = viewDataList.size
        val childViewDataHolders = wrapData(themes)
        viewDataList += childViewDataHolders

        viewDataList.add(ListViewDataHolder(VIEW_TYPE_LOADING, false))
        // With a footer already present, the list grows by exactly the wrapped count, and
        // notifying that range pushes the existing footer row to the end.
        notifyItemRangeInserted(lastPos, childViewDataHolders.size)
    }

    fun hideAllAds() {
        // Resets every ad slot to empty data and collects its index; rebinding those rows hides
        // each ad container and calls onAdAbsent for it again.
        viewDataList.mapIndexedNotNull { index, baseViewDataHolder ->
            when ((baseViewDataHolder as ListViewDataHolder<*>).viewType) {
                VIEW_TYPE_AD -> {
                    // replace with empty ad view holder
                    viewDataList[index] = ListViewDataHolder(VIEW_TYPE_AD, null)
                    index
                }
                else -> null
            }
        }.forEach {
            notifyItemChanged(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = viewDataList.getOrNull(position)
        when (data?.viewType ?: VIEW_TYPE_THEME) {
            VIEW_TYPE_THEME -> {
                if (holder is ThemeListViewHolder) {
                    getThemeByPosition(position)?.let { theme ->
                        holder.bind(theme)
                    }
                }
            }
            VIEW_TYPE_AD -> {
                if (holder is AdViewHolder) {
                    // A slot holds either a bound NativeAd2 or null until updateEmbeddedAd fills
                    // it.
                    val ad = data?.data as NativeAd2?
                    holder.setEmbeddedAd(ad)
                    if (ad == null) {
                        onAdAbsent?.invoke(position)
                    }
                }
            }
            VIEW_TYPE_LOADING -> {
                if (holder is LoadingViewHolder) {
                    // Loading and activation holders always carry a Boolean as their data.
                    holder.setLoading(data?.data as Boolean)
                }
            }
            VIEW_TYPE_ACTIVATE -> {
                if (holder is ActiveViewHolder) {
                    holder.setActivate(data?.data as Boolean)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_AD -> AdViewHolder(
                ItemKeyboardsThemeAdBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            VIEW_TYPE_LOADING -> LoadingViewHolder(
                ItemListLoadingBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            VIEW_TYPE_ACTIVATE -> ActiveViewHolder(
                ItemKeyboardsActiveBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            else -> ThemeListViewHolder(
                ItemKeyboardsThemeListBinding.inflate(layoutInflater, parent, false)
            )
        }
    }

    fun setOnThemeClickListener(listener: OnThemeClickListener) {
        this.onThemeClickListener = listener
    }

    /**
     * Theme cards take one span and every other row takes two, so in a two-span grid cards pair up
     * while ads, banner and footer fill a whole row.
     */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (getItemViewType(position) == VIEW_TYPE_THEME) {
                // Theme card, consume 1 span
                1
            } else {
                2
            }
        }
    }

    fun updateEmbeddedAd(idx: Int, embeddedAd: NativeAd2) {
        // Stale indices are ignored, e.g. when the list was rebuilt while an ad was loading.
        val data = viewDataList.getOrNull(idx) ?: return

        // The ad is stored only if the row is still an ad slot.
        if (data.viewType == VIEW_TYPE_AD) {
            viewDataList[idx] = ListViewDataHolder(VIEW_TYPE_AD, embeddedAd)
            notifyItemChanged(idx)
        }
    }

    fun updateKeyboardActivate() {
        // The list holds at most one activation row, so the first match is the only one.
        val position = viewDataList.indexOfFirst { it.viewType == VIEW_TYPE_ACTIVATE }
        if (position >= 0) {
            viewDataList[position] = ListViewDataHolder(VIEW_TYPE_ACTIVATE, showKeyboardActivated)
            notifyItemChanged(position)
        }
    }

    fun updatePageLoading(loading: Boolean) {
        // The last loading row is the footer added after each page.
        val position = viewDataList.indexOfLast { it.viewType == VIEW_TYPE_LOADING }
        if (position >= 0) {
            viewDataList[position] = ListViewDataHolder(VIEW_TYPE_LOADING, loading)
            notifyItemChanged(position)
        }
    }

    class AdViewHolder(val binding: ItemKeyboardsThemeAdBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * With no ad the container is set to gone, so the empty slot takes no space.
         */
        fun setEmbeddedAd(ad: NativeAd2?) {
            if (ad != null) {
                binding.cardAdContainer.isVisible = true
                ad.bind(binding.cardAdContainer)
            } else {
                binding.cardAdContainer.isGone = true
            }
        }
    }

    fun updateThemeList(themes: List<KeyboardListItem>) {
        setupListViewData(themes)
    }

    class LoadingViewHolder(val binding: ItemListLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Visibility and animation change together, so a hidden footer does not keep animating.
         */
        fun setLoading(loading: Boolean) {
            if (loading) {
                binding.loadingView.isVisible = true
                binding.loadingView.playAnimation()
            } else {
                binding.loadingView.isGone = true
                binding.loadingView.cancelAnimation()
            }
        }
    }

    class ActiveViewHolder(val binding: ItemKeyboardsActiveBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setActivate(activate: Boolean) {
            binding.imgKeyboardActivate.isVisible = activate
            // The click listener is replaced on each bind and opens keyboard setup with an empty
            // Bundle.
            binding.imgKeyboardActivate.setOnClickListener {
                val intent = SetupKeyboardActivity.newIntent(it.context, Bundle())
                it.context.startActivity(intent)
            }
        }
    }

    /**
     * Inner so that clicks reach the adapter's listener, which is read when the click happens, not
     * when the row is bound.
     */
    inner class ThemeListViewHolder(
        val binding: ItemKeyboardsThemeListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(theme: KeyboardListItem) {
            Glide.with(itemView).load(theme.thumb).into(binding.imgThemeItem)

            binding.imgThemeItem.setOnClickListener {
                onThemeClickListener?.onThemeClick(theme)
            }
        }
    }

    interface OnThemeClickListener {
        fun onThemeClick(theme: KeyboardListItem)
    }

    /**
     * The data type follows viewType: KeyboardListItem for themes, NativeAd2 or null for ads,
     * Boolean for loading and activation.
     */
    data class ListViewDataHolder<T>(val viewType: Int, val data: T)
}
