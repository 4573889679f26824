/*
 * Shows one wallpaper taken from the theme pack item held by the activity-scoped
 * ThemePackDetailViewModel, and lets the user unlock it with a reward ad or apply it through a
 * set-as dialog. A click on the unlock button either shows a ready DetailUnlockAd or shows a
 * loading bar and sets a waiting flag in WallpaperDetailViewModel. The adListener callbacks then
 * read that flag to decide whether to show the ad, restore the button or finish the unlock. A
 * reward leads to unlockResource, which unlocks the item, reports it and notifies the
 * ResourceDownloadListener. The listener is registered in initObservers and removed in
 * onDestroyView.
 */
package com.bralerix.app.detail.wallpaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import adunits.DetailBannerAd
import adunits.DetailEmbeddedAd
import adunits.DetailUnlockAd
import lorveno.AnalyticsRewardAd
import lorveno.BannerAd
import lorveno.InterstitialAd2
import base.BindingFragment
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.detail.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentWallpaperDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.runIfStarted
import app.track.applyUnlockType

class WallpaperDetailFragment : BindingFragment<FragmentWallpaperDetailBinding>(), ResourcePage {

    /**
     * Set through setResourceListener; unlockResource calls it only when the item has wall
     * content.
     */
    private var onDownloadListener: ResourceDownloadListener? = null

    private val viewModel by viewModels<WallpaperDetailViewModel>()

    /**
     * Receives callbacks for every DetailUnlockAd load and show, including preloads started in
     * onResume, so each handler checks or clears the waiting flag.
     */
    private val adListener = object : AnalyticsRewardAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            onUnlockError()
        }

        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            // This passes the base class's isRewarded() flag rather than true, so the apply
            // button appears only when that flag is set.
            onUnlockEnd(isRewarded())
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentWallpaperDetailBinding {
        return FragmentWallpaperDetailBinding.inflate(inflater, parent, false)
    }

    override fun initObservers() {
        DetailUnlockAd.addListener(adListener)
        viewModel.wallpaper.observe(viewLifecycleOwner) { wallpaper ->
            binding.wallpaperLayout.setData(wallpaper)
        }
        // Drives the button state from the view model: an unlocked item hides the unlock button
        // and shows apply, and either value hides the loading bar.
        viewModel.itemUnlocked.observe(viewLifecycleOwner) { unlockedState ->
            binding.btnUnlock.isVisible = !unlockedState
            binding.loadingBar.hide()
            binding.applyTV.isVisible = unlockedState
        }
        binding.applyTV.setOnClickListener {
            applyResource()
            viewModel.themePackItem?.wallContent?.let { content ->
                viewModel.reportApplyClick(activity?.intent, content)
            }
        }
        binding.btnUnlock.setOnClickListener {
            onStartUnlock()
            viewModel.themePackItem?.wallContent?.let { content ->
                viewModel.reportUnlockClick(activity?.intent, content)
            }
        }
        // Receives the result posted under "wallpaper_set"; target is null if the result bundle
        // has no "target" entry.
        setFragmentResultListener("wallpaper_set") { _, result ->
            val target = result.getString("target")
            viewModel.reportApplied(activity?.intent, target)
        }
    }

    override fun initViews() {
        // If the shared view model has no themePackItem, attach is skipped and the wallpaper and
        // itemUnlocked observers never fire.
        val sharedViewModel = activityViewModels<ThemePackDetailViewModel>().value
        val item = sharedViewModel.themePackItem ?: return
        viewModel.attach(item)
        binding.wallpaperLayout.setViewScale(0.9f)
    }

    private fun onStartUnlock() {
        // When no ad is ready, the waiting flag set here lets onUnloadAdLoaded show the ad as soon
        // as loading finishes.
        if (DetailUnlockAd.isReady()) {
            DetailUnlockAd.show(requireActivity())
        } else {
            binding.btnUnlock.hide()
            binding.loadingBar.show()
            viewModel.waitUnlockAd()
            DetailUnlockAd.loadAd(requireActivity())
        }
    }

    private fun onUnloadAdLoaded() {
        // The ad is shown only while the fragment is started, and only if the user asked for it.
        // The flag is cleared afterwards, so later background loads do not pop an ad on their own.
        runIfStarted {
            // Show the ad if the user is still waiting for it; restore the unlock button if it could not be shown.
            if (viewModel.hasWaitAd) {
                if (!DetailUnlockAd.show(requireActivity())) {
                    binding.loadingBar.hide()
                    binding.btnUnlock.show()
                }
            }
            viewModel.closeWaitUnlockAd()
        }
    }

    override fun onDestroyView() {
        binding.wallpaperLayout.release()
        DetailUnlockAd.removeListener(adListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.wallpaperLayout.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.wallpaperLayout.resume()
        // The subscription is checked again on every resume, so the view model hears about a
        // purchase made while the fragment was paused.
        if (SubscribeManager.isSubscribed()) {
            viewModel.onSubscribeChange()
        }
        // Banner, unlock and embedded ads are all preloaded on each resume, so an unlock click can
        // often show the ad at once.
        DetailBannerAd.showInView(binding.adContainer)
        DetailBannerAd.loadAd(requireActivity())
        DetailUnlockAd.loadAd(requireActivity())
        DetailEmbeddedAd.loadAd(requireActivity())
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        onDownloadListener = listener
    }

    override fun getUnlockAd(): InterstitialAd2 =
        DetailUnlockAd

    override fun getEmbeddedAd(): BannerAd =
        DetailEmbeddedAd

    override fun getResourcePage(): FragmentActivity {
        return requireActivity()
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_wallpaper_successfully)
    }

    private fun onUnlockEnd(rewardEarned: Boolean) {
        // Uses the nullable realBinding because a reward callback can arrive when the view binding
        // no longer exists.
        realBinding?.apply {
            btnUnlock.isVisible = !rewardEarned
            applyTV.isVisible = rewardEarned
            loadingBar.hide()
        }
        viewModel.closeWaitUnlockAd()
        if (rewardEarned) {
            unlockResource()
            RecommendManager.onResourceUnlocked()
        }
    }

    private fun onUnlockError() {
        // Failures of background preloads are ignored; only a load the user is waiting for brings
        // back the unlock button.
        if (viewModel.hasWaitAd) {
            realBinding?.apply {
                btnUnlock.show()
                applyTV.hide()
                loadingBar.hide()
            }
            viewModel.closeWaitUnlockAd()
        }
    }

    override fun applyResource() {
        viewModel.themePackItem?.wallContent?.let { content ->
            val params = viewModel.buildWallpaperParams(activity?.intent, content)
            // Falls back to Lock.DEFAULT when the item or its lock is null.
            params.applyUnlockType(viewModel.themePackItem?.lock ?: Lock.DEFAULT)
            WallpaperSetAsFragment.create(content, params).showAllowingStateLoss(parentFragmentManager, "set_as")
        }
    }

    override fun unlockResource() {
        // The item is unlocked even without wall content, but the report and the download callback
        // happen only when content exists.
        viewModel.unlock()
        viewModel.themePackItem?.wallContent?.let { content ->
            viewModel.reportUnlocked(activity?.intent, content)
            onDownloadListener?.onDownloaded()
        }
    }
}
