/*
 * Shows a list of button effects, lets the user pick one and passes the pick to
 * onResChangedListener. Items of type 0 or already downloaded are selected at once. Others show
 * loading while the view model downloads them, and the downloadItems observer then selects the
 * item or clears loading. The chosen name is saved to the state bundle, restored into lastSelectId
 * and applied again after the next list arrives.
 */
package com.quaberia.diy.theme.res.effect

import activityutil.ViewModelFactories
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.quaberia.diy.theme.res.DiyResBaseFragment
import app.diy.track.DiyThemeTracker

class DiyEffectFragment : DiyResBaseFragment() {
    companion object {
        private const val LAST_SELECT_ITEM_ID = "last_select_item_id"
        private const val TAG = "DiyEffectFragment"

        /**
         * The arguments bundle stays empty, and this class never reads anything back from it.
         */
        fun newInstance(): DiyEffectFragment {
            val bundle = Bundle()
            val fragment = DiyEffectFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    private lateinit var effectAdapter: DiyEffectAdapter
    private val viewModel: DiyEffectViewModel by viewModels { ViewModelFactories.create(this) }
    /**
     * An empty string means there is nothing to restore. The value stays after it has been
     * applied, so every later list refresh selects it again.
     */
    private var lastSelectId: String = ""

    private fun callbackButtonItem(item: ButtonEffectItem?) {
        onResChangedListener?.onSelectButtonEffectItem(item)
    }

    private fun onDownloadResult(itemId: String, success: Boolean) {
        if (success) {
            effectAdapter.selectItem(itemId)
            // The listener gets the item the adapter holds after selectItem, looked up by id, not
            // an object passed in with the result.
            callbackButtonItem(effectAdapter.selectButtonItem)
        } else {
            // On failure nothing is selected, and every loading indicator is cleared, not just the
            // one for this id.
            effectAdapter.closeAllLoadingItem()
        }
    }

    private fun onItemClick(item: ButtonEffectItem) {
        // The type 0 ("no effect") item or one already downloaded are selected at once. Others show loading and
        // select only when the download result arrives.
        if (item.type == 0 || item.isDownloaded) {
            effectAdapter.selectItem(item.name)
            callbackButtonItem(item)
        } else {
            effectAdapter.showDownloadLoading(item)
            viewModel.downloadEffectItem(item)
        }

        //埋点
        DiyThemeTracker.trackResourceClick(2, "", item.name)
    }

    private fun setButtonList(list: List<ButtonEffectItem>) {
        effectAdapter.setList(list)

        if (lastSelectId.isNotEmpty()) {
            // The selection is posted to the RecyclerView so it runs after setList has been
            // handled, not in the same pass.
            binding.recyclerList.post {
                effectAdapter.selectItem(lastSelectId)
            }
        }
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.statusPage.setLoadingVisible(loading)
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.statusPage.setErrorVisible(error)
        }

        viewModel.effects.observe(viewLifecycleOwner) { list ->
            setButtonList(list)
        }

        // The pair is the item id and the download success flag.
        // A result already held when observing starts belongs to an earlier view and is not replayed.
        val heldResult = viewModel.downloadItems.value
        viewModel.downloadItems.observe(viewLifecycleOwner) { result ->
            if (result !== heldResult) onDownloadResult(result.first, result.second)
        }

        applyRetry {
            viewModel.retry()
        }
    }

    override fun initViews() {
        super.initViews()
        effectAdapter = DiyEffectAdapter(requireActivity())
        effectAdapter.setOnItemClick {
            onItemClick(it)
        }

        applyRecyclerview {
            it.adapter = effectAdapter
        }
    }

    override fun onRecoverLastItem(bundle: Bundle?) {
        // A missing bundle and a missing key both give an empty string, which setButtonList treats
        // as no selection.
        lastSelectId = bundle?.getString(LAST_SELECT_ITEM_ID, "") ?: ""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // With no selected item an empty string is saved, so nothing is selected after restore.
        outState.putString(LAST_SELECT_ITEM_ID, effectAdapter.selectButtonItem?.name ?: "")
    }
}
