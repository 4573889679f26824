/*
 * Shows a bottom sheet that lets the user unlock a resource by watching a rewarded ad or
 * subscribing, then follows its download and offers an apply button. The sheet works through a
 * ResourcePage owner: initViews registers the sheet as the owner's download listener,
 * initObservers hooks adListener onto the owner's unlock ad, and onDestroyView removes both.
 * Callers chain withMode and withTrackSpec, which fill a shared companion bundle, and build moves
 * that bundle into the new fragment's arguments. The views then move between unlock choices,
 * download progress, a retry button and the apply button.
 */
package com.bralerix.app.main.keyboard.unlock

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import activityutil.ActivityLauncher
import base.BindingBottomSheetDialogFragment
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.ins.story.unlock.SelreTraUnlockActivity
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.UnlockPopupTracker
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.handwriting.other.FontOtherActivity
import com.bralerix.handwriting.other.UnlockTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentUnlockSheetBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.track.ApplyTracker
import app.track.ContentType
import app.track.PageTracker
import app.track.UnlockType
import app.track.applyUnlockType
import app.track.putSpecInBundle
import app.track.putSpecInIntent
import app.track.specFromBundle
import lorveno.AnalyticsRewardAd

/**
 * Reads mode, titles and a TrackSpec from its arguments, and receives download events through
 * ResourceDownloadListener.
 */
class UnlockBottomSheetFragment : BindingBottomSheetDialogFragment<FragmentUnlockSheetBinding>(),
    ResourceDownloadListener {

    private var mode = Companion.MODE_UNLOCK
    private var resourcePage: ResourcePage? = null
    private var mType: String? = null
    /**
     * Set only when the user taps the ad button before the ad is ready, so onAdLoaded shows the ad
     * only for that tap and not for a load started elsewhere; a failed load clears it.
     */
    private var adShowPending = false

    private val adListener = object : AnalyticsRewardAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            adShowPending = false
            ViewVisibilityUtils.hide(binding.progressLoading.root)
        }

        // Earning the reward starts the same unlock path as the retry download button.
        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            onUnlockTaskLoaded()
        }

        override fun onAdLoaded(oid: String) {
            if (adShowPending) {
                adShowPending = false
                ViewVisibilityUtils.hide(binding.progressLoading.root)
                resourcePage?.getUnlockAd()?.show(requireActivity())
            }
        }
    }

    private fun initControlView() {
        val args = arguments
        // Falls back to MODE_UNLOCK when there are no arguments or no mode key, e.g. after
        // createFragment plus bindTrackSpec, which stores only a spec.
        mode = args?.getInt(KEY_MODE, Companion.MODE_UNLOCK) ?: Companion.MODE_UNLOCK
        if (mode == Companion.MODE_DOWNLOAD) {
            binding.tvUnlockTitle.text = getString(R.string.keyboards_downloading)
            ViewVisibilityUtils.hide(binding.llUnlockContent)
            ViewVisibilityUtils.show(binding.progressBarDownload.root)
        } else {
            // An empty or missing title keeps the text from the layout.
            args?.getString(EXTRA_UNLOCK_TITLE)?.let {
                if (it.isNotEmpty()) {
                    binding.tvUnlockTitle.text = it
                }
            }
            ViewVisibilityUtils.show(binding.llUnlockContent)
            ViewVisibilityUtils.hide(binding.progressBarDownload.root)
        }
        // The apply button stays hidden in both modes until onDownloaded shows it.
        ViewVisibilityUtils.hide(binding.btnApply)
        args?.getString(EXTRA_APPLY_BTN_TITLE)?.let {
            if (it.isNotEmpty()) {
                binding.btnApply.text = it
            }
        }
    }

    private fun initLimitViews() {
        // The temporary unlock entry appears only when the type is lockable and a lock period is
        // active; a tap closes this sheet first, then opens the limit dialog with the source
        // "rs_unlock_popup".
        if (LimitUnlockManager.isLockableType(mType) && LimitUnlockManager.isInLockPeriod()) {
            ViewVisibilityUtils.show(binding.flTemUnlock)
            binding.flTemUnlock.setOnClickListener {
                dismissAllowingStateLoss()
                val spec = UnlockPopupTracker
                    .fillSourceTrack(arguments.specFromBundle() ?: TrackSpec(), "rs_unlock_popup")
                LimitUnlockDialogFragment.newInstance(spec).showAllowingStateLoss(
                    requireActivity().supportFragmentManager, "temUnlock"
                )
            }
        } else {
            ViewVisibilityUtils.hide(binding.flTemUnlock)
        }
    }

    private fun showResourceDownload() {
        ViewVisibilityUtils.hide(binding.btnDownload)
        ViewVisibilityUtils.hide(binding.btnApply)
        ViewVisibilityUtils.hide(binding.llUnlockContent)
        ViewVisibilityUtils.show(binding.progressBarDownload.root)
    }

    /**
     * Clears every action view and hands the unlock to the owner; the progress and apply views
     * come back only through the listener callbacks below.
     */
    private fun onUnlockTaskLoaded() {
        ViewVisibilityUtils.hide(binding.btnDownload)
        ViewVisibilityUtils.hide(binding.llUnlockContent)
        ViewVisibilityUtils.hide(binding.progressBarDownload.root)
        ViewVisibilityUtils.hide(binding.btnApply)
        binding.tvUnlockTitle.text = resourcePage?.getUnlockedTitle()
        RecommendManager.clear()
        resourcePage?.unlockResource()
        setOutCancel()
    }

    /**
     * Only for STICKER_FONT_DESIGN: the sheet can no longer be dismissed by touch or cancel, and
     * back both closes it and finishes the host activity. Other types keep the default behaviour.
     */
    private fun setOutCancel() {
        if (mType == ContentType.STICKER_FONT_DESIGN.typeName) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            // Returning true consumes the back key; other keys pass through.
            dialog?.setOnKeyListener { _, _, event ->
                if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss()
                    activity?.finish()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    private fun setResourceOwner(resourceOwner: ResourcePage) {
        this.resourcePage = resourceOwner
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        ViewVisibilityUtils.show(binding.progressLoading.root)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUnlockSheetBinding {
        return FragmentUnlockSheetBinding.inflate(inflater, container, false)
    }

    /**
     * Runs with the owner set by build or createFragment; with a null owner no ad listener is
     * attached and the ad buttons do nothing.
     */
    override fun initObservers() {
        resourcePage?.getUnlockAd()?.addListener(adListener)
        // The owner's embedded ad is drawn inside cardUnlockAd, which onResume hides for
        // subscribed users.
        resourcePage?.getEmbeddedAd()?.showInView(binding.cardUnlockAd)
        binding.llUnlockVip.setOnClickListener {
            val spec = arguments.specFromBundle() ?: TrackSpec()
            spec.putExtra("source", "rs_unlock_popup")
            val intent = SubscribeActivity.createIntent(requireActivity(), spec)
            intent.putSpecInIntent(spec)
            ActivityLauncher.launch(this, intent)
            // Only a FontOtherActivity owner records this click.
            if (resourcePage is FontOtherActivity) {
                val trackSpec = arguments.specFromBundle() ?: TrackSpec()
                UnlockTracker.trackUnlockPopupClick(trackSpec, 0, UnlockType.VIP)
            }
        }
        // A ready ad shows at once; otherwise the loading overlay appears, adShowPending is set
        // and a load starts, and adListener shows the ad on load or hides the overlay on failure.
        binding.btnUnlockAd.setOnClickListener {
            val unlockAd = resourcePage?.getUnlockAd() ?: return@setOnClickListener
            if (unlockAd.isReady()) {
                unlockAd.show(requireActivity())
            } else {
                showUnlockTaskLoading()
                adShowPending = true
                unlockAd.loadAd(requireActivity())
            }
            // The click event is chosen by owner type and is skipped entirely when the host
            // activity has no intent.
            val intent = activity?.intent
            if (intent != null) {
                val page = resourcePage
                if (page is FontOtherActivity) {
                    val trackSpec = arguments.specFromBundle() ?: TrackSpec()
                    UnlockTracker.trackUnlockPopupClick(trackSpec, 0, UnlockType.AD)
                } else if (page is SelreTraUnlockActivity) {
                    arguments.specFromBundle()?.let { PageTracker.trackUnlockClick(it) }
                } else {
                    val trackSpec = arguments.specFromBundle() ?: TrackSpec()
                    ApplyTracker.trackUnlockPopupUnlockClick(intent, trackSpec)
                }
            }
        }
        // The owner applies the resource before the sheet closes; tracking marks the spec with
        // Lock.VIDEO except for SelreTraUnlockActivity owners.
        binding.btnApply.setOnClickListener {
            resourcePage?.applyResource()
            dismissAllowingStateLoss()
            activity?.intent?.let { intent ->
                val page = resourcePage
                if (page is SelreTraUnlockActivity) {
                    arguments.specFromBundle()?.let {
                        PageTracker.trackUnlockSave(it)
                    }
                } else {
                    val spec = arguments.specFromBundle() ?: TrackSpec()
                    spec.applyUnlockType(Lock.VIDEO)
                    ApplyTracker.trackUnlockPopupApplyClick(intent, spec)
                }
            }
        }
    }

    override fun initViews() {
        // initControlView must run first so the mode views are set before any download callback
        // arrives.
        initControlView()
        resourcePage?.setResourceListener(this)
        activity?.intent?.let {
            val spec = arguments.specFromBundle() ?: TrackSpec()
            ApplyTracker.trackUnlockPopupShow(it, spec)
        }
        // mType must be read before initLimitViews, which checks it; setOutCancel reads it later
        // too.
        mType = arguments.specFromBundle()?.type
        initLimitViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
        // A sheet the system recreates has no owner to unlock for, so it closes.
        if (resourcePage == null) dismissAllowingStateLoss()
    }

    /**
     * Undoes the registrations made in initViews and initObservers, along with the back-key
     * handler.
     */
    override fun onDestroyView() {
        dialog?.setOnKeyListener(null)
        resourcePage?.setResourceListener(null)
        resourcePage?.getUnlockAd()?.removeListener(adListener)
        super.onDestroyView()
    }

    /**
     * The title defaults to the success text, and a non-empty EXTRA_APPLY_TITLE replaces it.
     */
    override fun onDownloaded() {
        ViewVisibilityUtils.hide(binding.btnDownload)
        binding.tvUnlockTitle.text = getString(R.string.download_success_tip)
        arguments?.getString(EXTRA_APPLY_TITLE)?.let {
            if (it.isNotEmpty()) {
                binding.tvUnlockTitle.text = it
            }
        }
        ViewVisibilityUtils.hide(binding.progressBarDownload.root)
        ViewVisibilityUtils.hide(binding.llUnlockContent)
        ViewVisibilityUtils.show(binding.btnApply)
    }

    /**
     * Shows the download button with an optional custom label from EXTRA_DOWNLOAD_BTN_TITLE.
     */
    override fun onDownloadedFailed() {
        ViewVisibilityUtils.hide(binding.llUnlockContent)
        ViewVisibilityUtils.hide(binding.progressBarDownload.root)
        ViewVisibilityUtils.hide(binding.btnApply)
        ViewVisibilityUtils.show(binding.btnDownload)
        arguments?.getString(EXTRA_DOWNLOAD_BTN_TITLE)?.let {
            if (it.isNotEmpty()) {
                binding.btnDownload.text = it
            }
        }
        // Retrying calls onUnlockTaskLoaded again, so the owner is asked to unlock without a
        // second ad; HighlightDetailsActivity owners also log "saveagain_click".
        binding.btnDownload.setOnClickListener {
            if (resourcePage is HighlightDetailsActivity) {
                activity?.intent?.let { intent ->
                    val spec = arguments.specFromBundle() ?: TrackSpec()
                    ApplyTracker.trackUnlockPopupClick("saveagain_click", intent, spec)
                }
            }
            onUnlockTaskLoaded()
        }
    }

    override fun onProgress(progress: Int) {
        // Progress can arrive while the sheet is still in unlock mode, so the bar is shown on the
        // first update.
        if (binding.progressBarDownload.root.visibility != View.VISIBLE) {
            ViewVisibilityUtils.show(binding.progressBarDownload.root)
        }
        // The value goes to the bar unchanged, so its range is whatever the owner reports.
        binding.progressBarDownload.progressDownload.progress = progress
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from SubscribeActivity; a subscriber sees the
        // sheet close, except for STICKER_FONT_DESIGN, where only the ad card is hidden.
        if (SubscribeManager.isSubscribed()) {
            val type = arguments.specFromBundle()?.type
            if (type != ContentType.STICKER_FONT_DESIGN.typeName) {
                dismissAllowingStateLoss()
            } else {
                ViewVisibilityUtils.hide(binding.cardUnlockAd)
            }
        }
    }

    override fun onStartDownload() {
        showResourceDownload()
    }

    companion object {
        const val FRAG_TAG = "UnlockSheetFragment"
        const val MODE_UNLOCK = 0
        const val MODE_DOWNLOAD = 1
        const val EXTRA_UNLOCK_TITLE = "extra_unlock_title"
        const val EXTRA_APPLY_TITLE = "extra_apply_title"
        const val EXTRA_DOWNLOAD_BTN_TITLE = "extra_download_btn_title"
        const val EXTRA_APPLY_BTN_TITLE = "extra_apply_btn_title"
        private const val KEY_MODE = "key_mode_params"

        /**
         * One bundle shared by every builder chain; values set without a following build stay here
         * for the next build.
         */
        private val extras: Bundle = bundleOf()

        /**
         * The owner is held in a field, not in the arguments, so a fragment recreated by the
         * framework has a null resourcePage and closes in onCreate. Every use of it here is
         * null-checked.
         */
        fun build(resourceOwner: ResourcePage): UnlockBottomSheetFragment {
            // Copying and then clearing gives each build only the values chained since the
            // previous one.
            val arg = Bundle().apply {
                putAll(extras)
                extras.clear()
            }
            return UnlockBottomSheetFragment().apply {
                setResourceOwner(resourceOwner)
                arguments = arg
            }
        }

        /**
         * Returns the companion so calls chain, e.g.
         * withMode(MODE_DOWNLOAD).withTrackSpec(spec).build(owner).
         */
        fun withMode(mode: Int): Companion {
            return this.apply {
                extras.putInt(KEY_MODE, mode)
            }
        }

        /**
         * Sets no arguments, so the sheet uses unlock mode and its layout texts unless
         * bindTrackSpec follows.
         */
        fun createFragment(resourceOwner: ResourcePage): UnlockBottomSheetFragment {
            return UnlockBottomSheetFragment().apply {
                setResourceOwner(resourceOwner)
            }
        }

        fun bindTrackSpec(fragment: UnlockBottomSheetFragment, trackSpec: TrackSpec) {
            // Replaces any existing arguments, so a mode or titles set earlier are lost.
            fragment.arguments = bundleOf().apply { putSpecInBundle(trackSpec) }
        }

        fun showUnlockSheet(fragment: UnlockBottomSheetFragment, fm: FragmentManager) {
            // The FRAG_TAG tag lets callers find the shown sheet in the FragmentManager.
            fragment.showAllowingStateLoss(fm, FRAG_TAG)
        }

        fun withTrackSpec(trackSpec: TrackSpec): Companion {
            return this.apply {
                extras.putSpecInBundle(trackSpec)
            }
        }
    }
}
