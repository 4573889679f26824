/*
 * Bottom sheet that unlocks a batch of resources for a BatchResourcePage owner, one rewarded ad at
 * a time, and then offers to apply them. Each reward from the owner's unlock ad raises a counter,
 * updates the title, the button text and the progress row, and tells the owner which index was
 * unlocked. When the counter reaches resourceCount, the unlock controls hide and the apply button
 * shows. If the ad is not ready when tapped, a loading overlay appears and onAdLoaded shows the ad
 * once it arrives. The listener is attached in initObservers and removed in onDestroyView;
 * dismissal notifies the owner, and a subscription closes the sheet on resume.
 */
package com.bralerix.app.main.keyboard.unlock

import activityutil.ActivityLauncher
import lorveno.AnalyticsRewardAd
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BindingBottomSheetDialogFragment
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.gone
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentBatchUnlockSheetBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.track.ApplyTracker
import app.track.TrackSpecs

class BatchUnlockBottomSheetFragment :
    BindingBottomSheetDialogFragment<FragmentBatchUnlockSheetBinding>() {

    companion object {
        const val FRAG_TAG = "BatchUnlockFragment"

        /**
         * Fields are set directly on the new instance rather than through fragment arguments, so
         * a sheet the system recreates has none and closes in onCreate.
         */
        fun newInstance(resourceOwner: BatchResourcePage, resourceCount: Int) =
            BatchUnlockBottomSheetFragment().apply {
                this.resourcePage = resourceOwner
                this.resourceCount = resourceCount
            }
    }

    private var resourceCount = 1
    private var unlockedCount = 0
    private var batchUnlockProgressAdapter: BatchUnlockProgressAdapter? = null
    /**
     * Set when the user tapped before the ad was ready, so that the next load shows it; cleared
     * when it is shown or loading fails.
     */
    private var adShowPending = false

    private var resourcePage: BatchResourcePage? = null

    private fun onAResourceUnlocked() {
        // Increments before comparing: with resourceCount 3, the first reward gives 1, showing
        // "1/3" and a title with 2 left, and the third reward gives 3, which takes the success
        // branch.
        if (++unlockedCount < resourceCount) {
            binding.btnUnlockAd.content = "$unlockedCount/$resourceCount"
            binding.tvUnlockTitle.text =
                getString(R.string.ads_unlock_icon, resourceCount - unlockedCount)
        } else {
            binding.tvUnlockTitle.text =
                getString(R.string.batch_unlock_icon_successfully, resourceCount)
            binding.llUnlockContent.hide()
            binding.btnApply.show()
        }
        batchUnlockProgressAdapter?.setDoneCount(unlockedCount)
        RecommendManager.onResourceUnlocked()

        // Passes the zero-based index of the resource just unlocked, so the first reward unlocks
        // index 0.
        resourcePage?.batchUnlockResource(unlockedCount - 1)
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.show()
    }

    private val adListener = object : AnalyticsRewardAd() {
        override fun onAdLoaded(oid: String) {
            // Only a load the user asked to see is shown automatically; other loads just complete
            // silently.
            if (adShowPending) {
                adShowPending = false
                resourcePage?.getUnlockAd()?.show(requireActivity())
                binding.progressLoading.root.gone()
            }
        }

        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            onAResourceUnlocked()
        }

        override fun onAdFailed(oid: String, errorMsg: String) {
            // Clearing the flag on failure stops a later, unrelated load from popping an ad the
            // user did not request.
            adShowPending = false
            binding.progressLoading.root.gone()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBatchUnlockSheetBinding {
        return FragmentBatchUnlockSheetBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        // This depends on resourcePage already being set by newInstance, so the listener is
        // registered before any tap can show the ad.
        resourcePage?.getUnlockAd()?.addListener(adListener)
        resourcePage?.getEmbeddedAd()?.showInView(binding.cardUnlockAd)

        binding.llUnlockVip.setOnClickListener {
            val spec =
                resourcePage?.buildVipTrackSpec() ?: TrackSpec()
            spec.putExtra("source", "rs_unlock_popup")

            ActivityLauncher.launch(
                this,
                SubscribeActivity.createIntent(requireActivity(), spec).apply {
                    TrackSpecs.putSpecInIntent(this, spec)
                })
        }

        binding.btnUnlockAd.setOnClickListener {
            // Without an owner the tap does nothing, including tracking.
            val unlockAd = resourcePage?.getUnlockAd() ?: return@setOnClickListener
            if (unlockAd.isReady()) {
                unlockAd.show(requireActivity())
            } else {
                showUnlockTaskLoading()
                adShowPending = true
                unlockAd.loadAd(requireActivity())
            }

            // Tracking happens only when the host activity has an intent, and it fires whether the
            // ad was shown or only loading.
            activity?.intent?.let {
                val spec = resourcePage?.buildVipTrackSpec() ?: TrackSpec()
                ApplyTracker.trackUnlockPopupUnlockClick(it, spec)
            }
        }
        binding.btnApply.setOnClickListener {
            // The owner applies first; dismissing then also triggers onDismiss, which calls
            // onUnlockDismissed.
            resourcePage?.batchApplyResource()
            dismissAllowingStateLoss()
            activity?.intent?.let {
                val spec = resourcePage?.buildVipTrackSpec() ?: TrackSpec()
                TrackSpecs.applyUnlockType(
                    spec,
                    Lock.VIDEO,
                    false,
                    unlockedCount
                )
                ApplyTracker.trackUnlockPopupApplyClick(it, spec)
            }
        }
    }

    override fun initViews() {
        // The initial title counts every resource as still locked.
        binding.tvUnlockTitle.text = getString(R.string.ads_unlock_icon, resourceCount)
        batchUnlockProgressAdapter = BatchUnlockProgressAdapter(resourceCount)
        binding.unlockProgressRV.adapter = batchUnlockProgressAdapter
        binding.unlockProgressRV.setHasFixedSize(false)

        // Apply stays hidden until onAResourceUnlocked reaches the full count.
        binding.btnApply.hide()

        activity?.intent?.let {
            val spec = resourcePage?.buildVipTrackSpec() ?: TrackSpec()
            ApplyTracker.trackUnlockPopupShow(it, spec)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
        // A sheet the system recreates has no owner to unlock for, so it closes.
        if (resourcePage == null) dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Removed before the view goes, so later rewards or loads no longer call into binding.
        resourcePage?.getUnlockAd()?.removeListener(adListener)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        resourcePage?.onUnlockDismissed()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Also covers returning from SubscribeActivity, which the VIP row launches.
        if (SubscribeManager.isSubscribed()) {
            dismissAllowingStateLoss()
        }
    }
}
