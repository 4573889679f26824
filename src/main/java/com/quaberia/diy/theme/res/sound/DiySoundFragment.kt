/*
 * Shows sounds in a grid, turns row clicks into either an immediate selection or a download, and
 * reports the chosen item to onResChangedListener. Sound lists from the view model go through
 * setSoundList into the adapter. Download results return through downloadItems and either select
 * the row or clear the loading state. The selected name is written to the saved state, read back
 * by onRecoverLastItem, and applied again once the next list arrives.
 */
package com.quaberia.diy.theme.res.sound

import activityutil.ViewModelFactories
import android.os.Bundle
import androidx.fragment.app.viewModels
import app.sound2.SoundManager
import app.diy.track.DiyThemeTracker
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.sound.model.DiySoundItem

class DiySoundFragment : DiyResBaseFragment() {
    companion object {
        private const val LAST_SELECT_ITEM_NAME = "last_select_item_name"
        private const val TAG = "DiySoundFragment"

        fun newInstance(): DiySoundFragment {
            val args = Bundle()

            val fragment = DiySoundFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var soundAdapter: DiySoundAdapter
    private val viewModel: DiySoundViewModel by viewModels { ViewModelFactories.create(this) }
    /**
     * An empty value means there is nothing to restore.
     */
    private var lastSelectName: String = ""

    private fun callbackSoundItem(item: DiySoundItem?) {
        onResChangedListener?.onSelectSoundItem(item)
    }

    /**
     * On success this reports whatever the adapter now has selected, which is null if no row
     * carries that name. On failure the loading rows are cleared and no callback is made.
     */
    private fun onDownloadItemResult(name: String, success: Boolean) {
        if (success) {
            soundAdapter.selectItem(name)
            callbackSoundItem(soundAdapter.getSelectButtonItem())
        } else {
            soundAdapter.closeAllLoadingItem()
        }
    }

    private fun onItemClick(soundButtonItem: DiySoundItem) {
        val button = soundButtonItem.sound
        // Type 5 sounds must be on the device before they can be selected. If one is missing, the
        // row shows loading and the result arrives later through downloadItems. All other types
        // are selected and reported at once.
        when (button.type) {
            5 -> {
                val downloaded = SoundManager.getInstance().isSoundDownloaded(button)
                if (!downloaded) {
                    soundAdapter.showDownloadLoading(button)
                    viewModel.downloadSoundItem(button)
                } else {
                    soundAdapter.selectItem(button.name ?: "")
                    callbackSoundItem(soundButtonItem)
                }
            }
            else -> {
                soundAdapter.selectItem(button.name ?: "")
                callbackSoundItem(soundButtonItem)
            }
        }
        // The click is tracked on every branch, with an empty title when the title is null.
        DiyThemeTracker.trackResourceClick(3, "", button.title ?: "")
    }

    private fun setSoundList(list: List<DiySoundItem>) {
        soundAdapter.setList(list)
        if (lastSelectName.isNotEmpty()) {
            // Posting runs the selection on a later pass of the view's message queue, after
            // setList has requested its full redraw. lastSelectName is never cleared, so each new
            // list applies it again.
            binding.recyclerList.post {
                soundAdapter.selectItem(lastSelectName)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        soundAdapter = DiySoundAdapter(requireActivity())
        soundAdapter.onItemClick = { onItemClick(it) }
        applyRecyclerview {
            it.adapter = soundAdapter
        }
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.loading.observe(viewLifecycleOwner, {
            binding.statusPage.setLoadingVisible(it)
        })

        viewModel.error.observe(viewLifecycleOwner, {
            binding.statusPage.setErrorVisible(it)
        })

        viewModel.sounds.observe(viewLifecycleOwner, {
            setSoundList(it)
        })

        // A result already held when observing starts belongs to an earlier view and is not replayed.
        val heldResult = viewModel.downloadItems.value
        viewModel.downloadItems.observe(viewLifecycleOwner, {
            // The check compares identity, so a new pair with equal contents is still handled.
            if (it !== heldResult) onDownloadItemResult(it.first, it.second)
        })

        applyRetry {
            viewModel.retry()
        }
    }

    override fun getSpaceCount(): Int {
        return 4
    }

    override fun onRecoverLastItem(bundle: Bundle?) {
        // A null bundle or a missing key yields an empty name.
        lastSelectName = bundle?.getString(LAST_SELECT_ITEM_NAME, "") ?: ""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // soundAdapter is lateinit, so this must run after initViews. An empty name is saved when
        // nothing is selected, and onRecoverLastItem treats that as nothing to restore.
        outState.putString(LAST_SELECT_ITEM_NAME, soundAdapter.getSelectButtonItem()?.sound?.name ?: "")
    }
}
