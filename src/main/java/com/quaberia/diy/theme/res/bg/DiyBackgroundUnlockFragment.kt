/*
 * Shows a dialog that unlocks a DIY background in exchange for a rewarded ad. initViews loads the
 * thumbnail, wires the buttons and registers adListener with the shared DiyBgUnlockRewarded
 * instance; onDestroyView unregisters it. A tap on unlock shows the ad at once if it is ready.
 * Otherwise the dialog shows a loading state and sets adShowPending, so the next load or failure
 * callback either opens the ad or restores the button. A reward posts a fragment result under
 * REQUEST_CODE_UNLOCK and switches to a downloading state, and onDownloaded dismisses the dialog.
 * Tracker events record the show, both clicks and the unlock.
 */
package com.quaberia.diy.theme.res.bg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import lorveno.AnalyticsRewardAd
import app.diy.track.DiyThemeTracker
import app.util2.setOnSingleClickListener
import base.BindingDialogFragment
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogFragmentDiyBackgroundUnlockBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import diy.config.DiyBgUnlockRewarded

class DiyBackgroundUnlockFragment : BindingDialogFragment<DialogFragmentDiyBackgroundUnlockBinding>(),
    ResourceDownloadListener {
    companion object {
        private const val UNLOCK_DIY_BACKGROUND_ITEM = "unlock_diy_background_item"
        const val REQUEST_CODE_UNLOCK = "request_code_unlock"
        /**
         * The item travels in the arguments Bundle as a Parcelable, so it is still there when the
         * system recreates the fragment.
         */
        fun newInstance(item: DiyBackgroundItem): DiyBackgroundUnlockFragment {
            return DiyBackgroundUnlockFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(UNLOCK_DIY_BACKGROUND_ITEM, item)
                arguments = bundle
            }
        }
    }

    /**
     * True only between a user-triggered load and its first loaded or failed callback, so load
     * events from the shared ad instance at other times do not open the ad here.
     */
    private var adShowPending = false

    /**
     * Read from the arguments on every access; it is null when the fragment was built without
     * newInstance.
     */
    private val unlockItem: DiyBackgroundItem?
        get() = arguments?.getParcelable(UNLOCK_DIY_BACKGROUND_ITEM)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFragmentDiyBackgroundUnlockBinding {
        return DialogFragmentDiyBackgroundUnlockBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The placeholder color covers loading and errors, including a null thumbUrl.
        Glide.with(this)
            .load(unlockItem?.thumbUrl)
            .placeholder(R.color.diy_item_res_place_holder)
            .error(R.color.diy_item_res_place_holder)
            .into(binding.ivPicture)

        binding.btnUnlock.setOnSingleClickListener {
            DiyThemeTracker.trackBgUnlockPopup("unlock_click",
                unlockItem?.title, unlockItem?.key)
            // When the ad is already loaded it is shown directly, and no pending flag or loading
            // UI is involved.
            if (DiyBgUnlockRewarded.INSTANCE.isReady()) {
                DiyBgUnlockRewarded.INSTANCE.show(requireActivity())
            } else {
                showUnlockTaskLoading()
                adShowPending = true
                DiyBgUnlockRewarded.INSTANCE.loadAd(requireActivity())
            }
        }

        binding.ivClose.setOnSingleClickListener {
            DiyThemeTracker.trackBgUnlockPopup("close_click",
                unlockItem?.title, unlockItem?.key)
            dismissAllowingStateLoss()
        }

        // Registered each time views are created and removed in onDestroyView, so callbacks that
        // touch binding only arrive while the view exists.
        DiyBgUnlockRewarded.INSTANCE.addListener(adListener)

        DiyThemeTracker.trackBgUnlockPopup("show", unlockItem?.title, unlockItem?.key)
    }

    override fun onDestroyView() {
        DiyBgUnlockRewarded.INSTANCE.removeListener(adListener)
        super.onDestroyView()
    }

    /**
     * The callbacks use binding and requireActivity, so they depend on being registered only
     * during the view's lifetime.
     */
    private val adListener = object : AnalyticsRewardAd() {
        override fun onAdLoaded(oid: String) {
            if (adShowPending) {
                adShowPending = false
                hideUnlockTaskLoading()
                DiyBgUnlockRewarded.INSTANCE.show(requireActivity())
            }
        }

        // A failed pending load restores the unlock button so the user can tap again.
        override fun onAdFailed(oid: String, errorMsg: String) {
            if (adShowPending) {
                adShowPending = false
                hideUnlockTaskLoading()
            }
        }

        // The reward unlocks regardless of adShowPending, so an ad shown directly from a ready
        // state also unlocks.
        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            onUnlockTaskLoaded()
        }
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.show()
        binding.btnUnlock.hide()
    }

    private fun hideUnlockTaskLoading() {
        binding.progressLoading.root.hide()
        binding.btnUnlock.show()
    }

    private fun onUnlockTaskLoaded() {
        // The Bundle is empty, so the request key alone signals the unlock to whichever listener
        // is registered for it.
        setFragmentResult(REQUEST_CODE_UNLOCK, Bundle())
        // Switches the dialog to its downloading text at once, hiding the unlock button so it
        // cannot be tapped again.
        onStartDownload();
        DiyThemeTracker.trackBgUnlockPopup("unlock", unlockItem?.title, unlockItem?.key, 1)
    }

    override fun onStartDownload() {
        binding.progressLoading.progressText.text = getString(R.string.downloading)
        binding.progressLoading.root.show()
        binding.btnUnlock.hide()
    }

    /**
     * Progress values are not shown; the downloading text stays until the download finishes.
     */
    override fun onProgress(progress: Int) {
    }

    /**
     * A completed download closes the dialog without a state check, because it may arrive after
     * onSaveInstanceState.
     */
    override fun onDownloaded() {
        dismissAllowingStateLoss()
    }

    override fun onDownloadedFailed() {

    }
}
