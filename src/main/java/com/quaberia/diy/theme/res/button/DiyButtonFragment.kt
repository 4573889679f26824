/*
 * Shows a list of button resources from the view model, selects one on tap and reports the choice
 * to the listener from the base fragment. Tapping an item whose status is not 1 first starts a
 * download, and the result from downloadItems either selects the item or clears the loading marks.
 * The selected key is saved to the state bundle and restored into lastSelectId, which
 * setButtonList reapplies when the list arrives. buttonAdapter is lateinit, so initViews must run
 * before any list, result or save reaches it.
 */
package com.quaberia.diy.theme.res.button

import activityutil.ViewModelFactories
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import app.diy.track.DiyThemeTracker

class DiyButtonFragment : DiyResBaseFragment() {

    private val viewModel: DiyButtonViewModel by viewModels { ViewModelFactories.create(this) }
    private lateinit var buttonAdapter: DiyButtonAdapter

    /**
     * An empty string means there is nothing to reselect; the value is not cleared after use, so
     * every later list reselects it.
     */
    private var lastSelectId = ""

    companion object {
        private const val TAG = "ButtonFragment"
        private const val LAST_SELECT_ID = "last_select_id"

        fun newInstance(): DiyButtonFragment {
            val args = Bundle()
            val instance = DiyButtonFragment()
            instance.arguments = args
            return instance
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loading.observe(viewLifecycleOwner) { show -> binding.statusPage.setLoadingVisible(show) }
        viewModel.error.observe(viewLifecycleOwner) { show -> binding.statusPage.setErrorVisible(show) }
        viewModel.buttons.observe(viewLifecycleOwner) { buttons -> setButtonList(buttons) }
        // A result already held when observing starts belongs to an earlier view and is not replayed.
        val heldResult = viewModel.downloadItems.value
        viewModel.downloadItems.observe(viewLifecycleOwner) { result ->
            if (result !== heldResult) onDownloadButtonResult(result)
        }
        applyRetry { viewModel.retry() }
    }

    override fun initViews() {
        super.initViews()
        buttonAdapter = DiyButtonAdapter(requireActivity())
        buttonAdapter.onItemClick = { item -> onItemClick(item) }
        applyRecyclerview { it.adapter = buttonAdapter }
    }

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        // A null bundle and a missing key both give "".
        lastSelectId = savedInstanceState?.getString(LAST_SELECT_ID, "") ?: ""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // With nothing selected this stores "", which restores as no selection.
        outState.putString(LAST_SELECT_ID, buttonAdapter.getSelectButtonItem()?.key ?: "")
    }

    private fun onItemClick(item: DiyButtonItem) {
        // status 1: the button is already available and can be selected directly
        if (item.status == 1) {
            buttonAdapter.selectItem(item.key, false, null)
            callbackButtonItem(item)
        } else {
            buttonAdapter.showDownloadLoading(item)
            viewModel.downloadButton(item)
        }
        DiyThemeTracker.trackResourceClick(0, "", item.title)
    }

    private fun setButtonList(buttons: List<DiyButtonItem>) {
        buttonAdapter.setList(buttons)
        if (lastSelectId.isNotEmpty()) {
            // post defers the selection until after setList returns, on a later pass of the main
            // thread.
            binding.recyclerList.post { buttonAdapter.selectItem(lastSelectId, false, null) }
        }
    }

    private fun onDownloadButtonResult(item: LoadButtonResult) {
        if (item.hasSuccess) {
            // The callback then reads the adapter's current selection rather than the result
            // itself.
            buttonAdapter.selectItem(item.key, true, item.info)
            callbackButtonItem(buttonAdapter.getSelectButtonItem())
        } else {
            // A failure clears the loading mark on every item, not only the one that was
            // downloaded.
            buttonAdapter.closeAllLoadingItem()
        }
    }

    private fun callbackButtonItem(item: DiyButtonItem?) {
        onResChangedListener?.onSelectButtonItem(item)
    }
}
