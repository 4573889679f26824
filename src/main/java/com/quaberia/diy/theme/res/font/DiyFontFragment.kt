/*
 * Runs the font choice list: the view model supplies the fonts, the loading and error states and
 * the download results, and the fragment turns them into adapter state changes. Clicking a font
 * that is already unlocked selects it and reports it to the resource listener at once. Otherwise
 * the row shows loading and the view model downloads the font. The result later either selects the
 * matching row and reports it, or clears the loading rows. The selected position is saved in the
 * state bundle and reselected when the next list arrives.
 */
package com.quaberia.diy.theme.res.font

import activityutil.ViewModelFactories
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.xinmei365.fontsdk.bean.Font
import app.diy.track.DiyThemeTracker

/**
 * 自定义 - 字体模块
 */
class DiyFontFragment : DiyResBaseFragment() {

    companion object {
        private const val TAG = "DiyFontFragment"
        /**
         * Bundle key for the selected position kept across recreation.
         */
        private const val LAST_SELECT_POSITION = "last_select_font_position"

        fun newInstance(): DiyFontFragment {
            val bundle = Bundle()
            val fragment = DiyFontFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel by viewModels<DiyFontViewModel> { ViewModelFactories.create(this) }

    private lateinit var fontAdapter: DiyFontAdapter
    /**
     * -1 means there is no position to restore.
     */
    private var lastSelectItemPosition: Int = -1

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        lastSelectItemPosition = savedInstanceState?.getInt(LAST_SELECT_POSITION, -1) ?: -1
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // fontAdapter is lateinit and is created in initViews, so initViews must run before this
        // call.
        outState.putInt(LAST_SELECT_POSITION, fontAdapter.getSelectItemPosition())
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.statusPage.setLoadingVisible(loading)
        }
        viewModel.error.observe(viewLifecycleOwner) { binding.statusPage.setErrorVisible(it) }

        viewModel.fonts.observe(viewLifecycleOwner) { items -> setFontList(items) }
        // A result already held when observing starts belongs to an earlier view and is not replayed.
        val heldResult = viewModel.downloadItems.value
        // The result is applied to the adapter item that holds the downloaded font.
        viewModel.downloadItems.observe(viewLifecycleOwner) { item ->
            if (item !== heldResult) onDownloadItem(item.font, item.hasSuccess)
        }

        applyRetry { viewModel.retry() }
    }

    override fun initViews() {
        super.initViews()
        // Must be created before any observer callback or saveLastSelectItem reaches fontAdapter.
        fontAdapter = DiyFontAdapter(requireActivity())
        fontAdapter.onItemClick = { item, position -> onItemClick(item, position) }

        applyRecyclerview { recyclerView ->
            recyclerView.adapter = fontAdapter
        }
    }

    private fun callbackFontItem(item: DiyFontInfoItem?) {
        onResChangedListener?.onSelectFontItem(item)
    }

    private fun onItemClick(item: DiyFontInfoItem, position: Int) {
        val fontInfo = item.info

        // Unlocked fonts are selected at once, and locked ones start a download; the click is
        // tracked in both cases.
        val fontDownloaded = fontInfo.isUnlockedSafe()
        if (fontDownloaded) {
            fontAdapter.selectItem(position)
            callbackFontItem(item)
        } else {
            fontAdapter.showDownloadLoading(position)
            viewModel.downloadFont(item)
        }

        val fontBean = fontInfo.font
        // fontName is null when the item carries no Font yet.
        DiyThemeTracker.trackResourceClick(1, "", fontBean?.fontName)
    }

    private fun onDownloadItem(font: Font, success: Boolean) {
        if (success) {
            // The selection goes to the row whose font equals the downloaded one, so the result
            // does not depend on the position clicked earlier.
            fontAdapter.selectItemUpdateFont(font)
            callbackFontItem(fontAdapter.getSelectItem())
        } else {
            // On failure, loading rows are reset and the listener is not called.
            fontAdapter.closeAllLoadingItem()
        }
    }

    private fun setFontList(list: List<DiyFontInfoItem>) {
        fontAdapter.setList(list)
        if (lastSelectItemPosition != -1) {
            // Posting delays the selection to a later main-thread pass, after the current list
            // update. lastSelectItemPosition is not reset, so every later list reselects the same
            // index.
            binding.recyclerList.post { fontAdapter.selectItem(lastSelectItemPosition) }
        }
    }
}
