/*
 * Dialog that unlocks a limited feature after the user watches reward ads up to
 * LimitUnlockManager.targetCount, then switches to a one-day countdown. A click shows an ad that
 * is ready, or shows a loading overlay and loads one, and adShowPending tells onAdLoaded to show
 * it. Each reward advances the manager's watch count and redraws the checklist and button.
 * isShowingAd is set only before the final ad. While it is true, the dialog stays open when the
 * timer ends or the status turns to mode 3, and it hands the finish back through setResumeEnabled
 * or resumeIfPending. The timer and ad listeners are added in initViews and initObservers and
 * removed on dismiss and destroy.
 */
package com.bralerix.app.ui.limit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import lorveno.AnalyticsRewardAd
import ads.LimitRewardAd
import app.analytics.ActionLogger
import app.track.TrackSpecs
import app.util2.runIfStarted
import base.BindingDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.widget.gone
import com.bralerix.widget.invisible
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.DialogLimitUnlockBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.launch

class LimitUnlockDialogFragment : BindingDialogFragment<DialogLimitUnlockBinding>(),
    View.OnClickListener {
    private val mAdapter = LimitUnlockCheckAdapter()
    /**
     * Holds one flag per checklist slot. refreshData rewrites it in place from the watch count.
     */
    private val mItems = LimitUnlockManager.getWatchStates()
    private var source: String? = null

    private val listener = object : LimitCountDownTimer.TimerListener() {
        override fun onTick2(content: String) {
            // Ticks update the label only while the manager's cache is in mode 1.
            if (LimitUnlockManager.cache.mode == 1) {
                binding.tvCountDown.text = getString(R.string.limit_unlock_dialog_count_down, content)
            }
        }

        override fun onFinish2() {
            if (isShowingAd.not()) {
                dismissAllowingStateLoss()
            }
        }

        // Refuses to finish while the final ad is on screen. In mode 2 it also enables resume in
        // the manager.
        override fun canFinish(mode: Int): Boolean {
            if (isShowingAd) {
                if (mode == 2) {
                    LimitUnlockManager.setResumeEnabled(true)
                }
            }
            return isShowingAd.not()
        }
    }
    /**
     * Set when the user asked for an ad that had not loaded yet. onAdLoaded and onAdFailed both
     * clear it.
     */
    private var adShowPending = false
    /**
     * Becomes true only in setStep, before the ad that would reach targetCount, and goes false
     * again when that ad closes, rewards or fails.
     */
    private var isShowingAd = false

    companion object {
        fun newInstance(spec: TrackSpec?): LimitUnlockDialogFragment {
            val bundle = bundleOf()
            spec?.let {
                TrackSpecs.putSpecInBundle(bundle, it)
            }
            return LimitUnlockDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = DialogLimitUnlockBinding.inflate(inflater, container, false)

    /**
     * The timer listener is detached first, so no tick or finish reaches a dismissed dialog.
     */
    override fun dismissAllowingStateLoss() {
        LimitUnlockManager.removeTimerListener(listener)
        super.dismissAllowingStateLoss()
    }

    override fun initObservers() {
        LimitRewardAd.addListener(adListener)
        // Close once the status switches to mode 3, unless an ad is showing
        LimitUnlockManager.getStatusLiveData().observe(this) {
            if (it.content?.mode == 3) {
                if (isShowingAd.not()) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun initViews() {
        // This value is read only by btn_use_now.
        source = arguments?.let { TrackSpecs.specFromBundle(it) }?.getExtra("source")
        binding.rvCheckbox.apply {
            adapter = mAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        binding.tvContent.text = getString(R.string.limit_unlock_dialog_content, LimitUnlockManager.targetCount.toString())
        binding.btnUnlockAd.setOnClickListener(this)
        binding.btnUseNow.setOnClickListener(this)
        binding.progressLoading.root.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        refreshViews()
        activity?.intent?.let {
            UnlockPopupTracker.trackShow(it, getTrackSpec())
        }
        // If the manager is already in mode 3, the dialog closes at once and never subscribes to
        // the timer.
        if (LimitUnlockManager.cache.mode == 3) {
            dismissAllowingStateLoss()
        } else {
            LimitUnlockManager.addTimerListener(listener)
        }
    }

    private fun getTrackSpec(): TrackSpec {
        // Each call builds a fresh spec from the arguments, or an empty one, and adds the unlock
        // count to it.
        val spec = arguments?.let { TrackSpecs.specFromBundle(it) } ?: TrackSpec()
        UnlockPopupTracker.fillUnlockCount(spec)
        return spec
    }

    private fun refreshViews() {
        // There are three states. With no ads watched, the button shows "get now". With some
        // watched, it shows progress such as 1 of 3. Once targetCount is reached, the ad button is
        // swapped for use-now and the countdown starts.
        if (LimitUnlockManager.cache.watchCount == 0) {
            mAdapter.setData(mItems)
            binding.btnUnlockAd.content = getString(R.string.limit_unlock_get_now)
        } else {
            val lastCount = LimitUnlockManager.cache.watchCount
            val targetCount = LimitUnlockManager.targetCount
            refreshData()
            if (lastCount < targetCount) {
                mAdapter.setData(mItems)
                binding.btnUnlockAd.content =
                    getString(
                        R.string.limit_unlock_percent,
                        LimitUnlockManager.cache.watchCount,
                        LimitUnlockManager.targetCount,
                    )
            } else {
                // 选择刷新列表和倒计时
                mAdapter.setData(mItems)
                binding.btnUnlockAd.gone()
                binding.btnUseNow.visible()
                // This branch runs from initViews as well as from onAdReward. Opening the dialog
                // after the target was met therefore starts the timer and tracks the unlock again.
                startCountDown()
                binding.tvContent.invisible()
                binding.vShadow.setBackgroundResource(R.drawable.bg_btn_limit_locked_shadow)
                binding.tvCountDown.visible()
            }
        }
    }

    private fun refreshData() {
        var watchCount = LimitUnlockManager.cache.watchCount
        // The first watchCount slots become true and the rest false. For example, a watchCount of
        // 2 with 3 slots gives [true, true, false].
        for (i in 0 until mItems.size) {
            mItems[i] = watchCount > 0
            watchCount -= 1
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_unlock_ad -> {
                activity?.intent?.let {
                    UnlockPopupTracker.trackUnlockClick(it, getTrackSpec())
                }
                if (LimitRewardAd.isReady()) {
                    // setStep runs before show so isShowingAd is already true by the time the
                    // final ad's callbacks or the timer's finish arrive.
                    setStep()
                    LimitRewardAd.show(requireActivity())
                } else {
                    showUnlockTaskLoading()
                    adShowPending = true
                    LimitRewardAd.loadAd(requireActivity())
                }
            }
            R.id.btn_use_now -> {
                dismissAllowingStateLoss()
                // When the dialog was opened from the subscription page, the hosting activity is
                // closed too.
                if (source == "subscription_page") {
                    requireActivity().finish()
                }
            }
            R.id.iv_close -> {
                dismissAllowingStateLoss()
                activity?.intent?.let {
                    UnlockPopupTracker.trackCloseClick(it, getTrackSpec())
                }
            }
        }
    }

    private fun startCountDown() {
        // Count down for one day
        LimitUnlockManager.startTimer(1, 86_400_000L, listener)
        activity?.intent?.let {
            UnlockPopupTracker.trackUnlock(it, getTrackSpec())
        }
        ActionLogger.INSTANCE.logCaUnlock()
    }

    private fun hideUnlockTaskLoading() {
        binding.vShadow.visible()
        binding.progressLoading.root.gone()
    }

    private fun showUnlockTaskLoading() {
        binding.vShadow.gone()
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.visible()
    }

    override fun onDestroy() {
        LimitRewardAd.removeListener(adListener)
        LimitUnlockManager.removeTimerListener(listener)
        // canFinish returned false while the ad was showing, so onUnlockTimerFinish may have been
        // skipped. This call covers that case.
        if (isShowingAd) {
            LimitUnlockManager.resumeIfPending()
        }
        super.onDestroy()
    }

    private val adListener = object : AnalyticsRewardAd() {
        override fun onAdLoaded(oid: String) {
            // Only an ad the user is waiting for is shown. Another ad is then preloaded if more
            // are still needed after this one. For example, with watchCount 0 and targetCount 3, 0
            // + 1 < 3, so one is preloaded.
            if (adShowPending) {
                adShowPending = false
                setStep()
                LimitRewardAd.show(requireActivity())
                if (LimitUnlockManager.cache.watchCount + 1 < LimitUnlockManager.targetCount) {
                    preloadAds()
                }
            }
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            isShowingAd = false
        }

        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            // The reward is applied before isShowingAd is cleared.
            onAdReward()
            isShowingAd = false
        }

        override fun onAdFailed(oid: String, errorMsg: String) {
            if (adShowPending) {
                // The loading overlay is up only while an ad is pending, so it is hidden only in
                // that case.
                hideUnlockTaskLoading()
            }
            adShowPending = false
            isShowingAd = false
        }
    }

    private fun setStep() {
        // For example, with watchCount 2 and targetCount 3, this ad is the last one needed, so the
        // dialog marks the final ad as showing.
        if (LimitUnlockManager.cache.watchCount + 1 == LimitUnlockManager.targetCount) {
            isShowingAd = true
        }
    }

    private fun preloadAds() {
        runIfStarted {
            LimitRewardAd.loadAd(requireActivity())
        }
    }

    private fun onAdReward() {
        hideUnlockTaskLoading()
        // The watch is counted in the manager first so that refreshViews reads the new watchCount.
        // The unlock state is then increased in a coroutine tied to the view lifecycle.
        LimitUnlockManager.onWatched()
        refreshViews()
        viewLifecycleOwner.lifecycleScope.launch { LimitUnlockManager.increaseUnlockState() }
    }
}
