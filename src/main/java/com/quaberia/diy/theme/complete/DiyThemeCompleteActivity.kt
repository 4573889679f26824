/*
 * Shows a finished DIY keyboard theme and moves it through locked, save and apply steps from a
 * single action button. The theme is taken from an in-memory cache filled by createIntent, drawn
 * on a keyboard view, and the button label follows theme states emitted by the shared view model.
 * Saving snapshots the drawn keyboard view as a bitmap and passes it to the view model, whose
 * progress, completion and failure events drive the progress bar and button. Rewarded-ad callbacks
 * report unlock results back to the shared view model, and applying opens a tryout screen, sends a
 * local broadcast and finishes. The ad listener and broadcast receiver registered in initObservers
 * are removed again in onDestroy.
 */
package com.quaberia.diy.theme.complete

import activityutil.ActivityLauncher
import activityutil.ViewModelFactories

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.analytics.ActionLogger
import app.applist.MemoryCache
import app.diy.track.DiyThemeTracker
import app.diy.track.ThemeLogHolder
import app.track.TrackSpecs
import app.track.UnlockType
import app.util2.showToast

import base.BindingActivity

import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager as Subscribe
import com.bralerix.model.CustomTheme2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityDiyCompleteBinding
import com.wallo.util.EventObserver

import lorveno.AnalyticsRewardAd

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import diy.config.DiyDetailNative
import diy.config.DiyUnlockNative
import diy.config.DiyUnlockRewarded

class DiyThemeCompleteActivity : BindingActivity<ActivityDiyCompleteBinding>() {
    /**
     * Set in initViews from the cached theme; while it is null, initThemeView draws nothing.
     */
    private var customTheme2: CustomTheme2? = null

    private val viewModel: DiyCompleteViewModel by viewModels { ViewModelFactories.create(this) }
    /**
     * Built with the default factory and scoped to this activity; it holds the theme state, unlock
     * bookkeeping, unlock type and download progress used throughout the screen.
     */
    private val sharedViewModel: DiyUnlockSharedViewModel by viewModels()

    private fun initDataObservers() {
        // Progress is copied into the shared view model so its observers see the same value as the
        // progress bar.
        viewModel.downloadProgress.observe(this) { progress ->
            binding.progressBar.progressDownload.progress = progress
            sharedViewModel.updateProgress(progress)
        }
        viewModel.downloadComplete.observe(this) {
            onSaveThemeSuccessful()
        }
        viewModel.saveThemeFailedEvent.observe(this) {
            onSaveThemeFailed()
        }
        viewModel.createThemeEvent.observe(this) {
            ThemeLogHolder.onApply()
        }
        viewModel.applyThemeEvent.observe(this) {
            onApplyThemeResult()
        }
        sharedViewModel.themeStateEvent.observe(this) { state ->
            setActionState(state)
        }
        sharedViewModel.unlockByItemEvent.observe(this, EventObserver {
            startUnlockTheme(it)
        })
        sharedViewModel.applyResourceEvent.observe(this) {
            onApplyTheme()
        }
        // A subscription change and a saved part both start a save with showDownload set to true,
        // so the download dialog path runs.
        sharedViewModel.subscribeChangedEvent.observe(this) {
            saveCustomTheme(true)
        }
        sharedViewModel.clickSubscribeEvent.observe(this, EventObserver {
            DiyThemeTracker.trackUnlockCostClick(0, UnlockType.VIP, sharedViewModel.unlockedArrays)
        })
        sharedViewModel.savePartEvent.observe(this, EventObserver {
            saveCustomTheme(true)
        })
    }

    private fun initThemeView() {
        val theme2 = customTheme2 ?: return
        // The adjusted image takes priority over the original; if both are null, the keyboard
        // background is set to null.
        val bitmap = if (diyComplete?.adjustImageBitmap != null) {
            diyComplete?.adjustImageBitmap
        } else {
            diyComplete?.imageBitmap
        }
        binding.apply {
            keyboardView.setType(1)
            keyboardView.setKbBackground(bitmap)
            keyboardView.setKbTextColor(theme2)
            keyboardView.setKbTextFont(theme2)
        }
    }

    private fun initUnlockView() {
        binding.progressBar.apply {
            progressText.text = getString(R.string.diy_save_theme_progress_text)
            ViewVisibilityUtils.gone(root)
        }
    }

    // State types: 0 = locked, 1 = ready to save, 2 = saved and ready to apply
    private fun onActionClick() {
        // Before any state is emitted, this falls back to type 0, which opens the unlock dialog.
        // Types other than 0, 1 and 2 do nothing.
        val state = sharedViewModel.themeStateEvent.value ?: DefaultThemeState(0)
        when (state.type()) {
            0 -> {
                showUnlockDialog()
                DiyThemeTracker.trackUnlockTap()
            }
            1 -> {
                saveCustomTheme(false)
            }
            2 -> {
                onApplyTheme()
                DiyThemeTracker.trackApplyClick(sharedViewModel.unlockType, sharedViewModel.unlockedArrays)
            }
        }
    }

    private fun setActionState(state: DiyThemeState) {
        // Only the label changes here; hiding and showing the button is left to the save start,
        // success and failure paths.
        when (state.type()) {
            0 -> {
                binding.btnAction.text = getString(R.string.unlock)
            }
            1 -> {
                binding.btnAction.text = getString(R.string.custom_save)
            }
            2 -> {
                binding.btnAction.text = getString(R.string.action_apply_title)
            }
            else -> {}
        }
    }

    private fun saveCustomTheme(showDownload: Boolean) {
        // The unlock type is fixed at save time from the current subscription, so a subscriber is
        // tracked as VIP and everyone else as AD.
        sharedViewModel.unlockType = if (Subscribe.isSubscribed()) UnlockType.VIP else UnlockType.AD
        if (showDownload) {
            showDownloadDialog()
            if (sharedViewModel.unlockType == UnlockType.AD) {
                ActionLogger.logDiyThemeUnlock()
            }
        }
        ViewVisibilityUtils.gone(binding.btnAction)
        ViewVisibilityUtils.visible(binding.progressBar.root)
        // The snapshot is posted to the keyboard view so it runs after work already queued on the
        // main thread. realBinding is read null-safely because the activity may be gone by then. A
        // null bitmap takes the same path as a failed save.
        realBinding?.keyboardView?.post {
            viewModel.updateSaveCustomProgress(10)
            val bitmap = realBinding?.keyboardView?.viewBitmap
            if (bitmap == null) {
                onSaveThemeFailed()
                return@post
            }
            viewModel.saveCustomTheme(customTheme2, bitmap, diyComplete, sharedViewModel.unlockedArrays)
        }
    }

    private fun onApplyTheme() {
        viewModel.applyTheme()
    }

    private fun onApplyThemeResult() {
        // Order matters: the dialog is dismissed and the apply tracked before the tryout screen
        // opens, then the close broadcast goes out and this activity finishes.
        unlockDialogFragment?.dismiss()
        DiyThemeTracker.trackApply(sharedViewModel.unlockType)
        ActionLogger.logDiyThemeApply()
        val tryoutIntent = TryoutKeyboardActivity.newKeyboardThemeIntent(this, "", null)
        ActivityLauncher.start(this, tryoutIntent)
        sendCloseBroadcast()
        finish()
    }

    private fun onSaveThemeSuccessful() {
        sharedViewModel.updateThemeState(2)
        ViewVisibilityUtils.gone(binding.progressBar.root)
        ViewVisibilityUtils.visible(binding.btnAction)
        sharedViewModel.updateDownloadSuccessful()
        DiyThemeTracker.trackUnlockAction(sharedViewModel.unlockType)
    }

    private fun onSaveThemeFailed() {
        sharedViewModel.updateDownloadFailed()
        showToast(R.string.error_custom_theme_save)
        realBinding?.apply {
            // Subscribers, and users for whom hasCanSaveTheme returns true, get the save label
            // back; everyone else sees unlock again.
            val stringRes = if (Subscribe.isSubscribed() || sharedViewModel.hasCanSaveTheme()) {
                R.string.custom_save
            } else {
                R.string.unlock
            }
            val text = getString(stringRes)
            ViewVisibilityUtils.gone(progressBar.root)
            btnAction.text = text
            ViewVisibilityUtils.visible(btnAction)
        }
    }

    private fun startUnlockTheme(item: DiyUnlockItem) {
        // With an ad ready it is shown at once. Otherwise a wait flag is set and a load started,
        // and onRewardAdLoaded shows the ad once it arrives. The cost click is tracked in both
        // cases.
        if (DiyUnlockRewarded.INSTANCE.isReady()) {
            DiyUnlockRewarded.INSTANCE.show(this)
        } else {
            sharedViewModel.waitUnlock()
            DiyUnlockRewarded.INSTANCE.loadAd(this)
            sharedViewModel.showItemAdLoadingEvent(item.type)
        }
        DiyThemeTracker.trackUnlockCostClick(1, UnlockType.AD, sharedViewModel.unlockedArrays)
    }

    /**
     * Added to DiyUnlockRewarded in initObservers and removed in onDestroy. On close, isRewarded()
     * is passed on, so closing the ad without earning the reward reports false.
     */
    private val adListener = object : AnalyticsRewardAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            sharedViewModel.closeWaitUnlock()
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            onUnlockedTheme(isRewarded())
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onRewardAdLoaded()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The listener is attached before the data observers, so ad callbacks can reach the shared
        // view model as soon as loading starts.
        DiyUnlockRewarded.INSTANCE.addListener(adListener)
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(finishReceiver, finishReceiver.intentFilter())
        setViewClickListeners()
        initDataObservers()
        onBackPressedDispatcher.addCallback {
            onBack()
        }
    }

    override fun initViews() {
        super.initViews()
        // If nothing is cached under this key, diyComplete and customTheme2 stay null and the
        // keyboard view keeps its defaults.
        val theme: DiyCompleteTheme? = MemoryCache.getObject(KEY_CUSTOM_THEME, null, false)
        diyComplete = theme
        customTheme2 = theme?.theme
        // Copies the tracking data carried by the cached theme into this screen's trackSpec.
        TrackSpecs.copySpec(trackSpec, diyComplete?.track)
        initThemeView()
        initUnlockView()
        sharedViewModel.setCurrentCustomTheme(applicationContext, diyComplete)
    }

    private fun onUnlockedTheme(result: Boolean) {
        // The wait flag is cleared first so that a later ad load does not show another ad through
        // onRewardAdLoaded. The result is then applied both globally and to the item being
        // unlocked, if any.
        sharedViewModel.closeWaitUnlock()
        sharedViewModel.onAdRewardResult(result)
        sharedViewModel.currentUnlockItem?.let {
            sharedViewModel.setItemUnlockResult(it.type, result)
        }
    }

    private fun onRewardAdLoaded() {
        // Skips showing an ad that finishes loading after the user has left this screen.
        if (isFinishing)
            return
        if (sharedViewModel.getHasWaitUnlock()) {
            DiyUnlockRewarded.INSTANCE.show(this)
        }
    }

    override fun getViewBinding(): ActivityDiyCompleteBinding {
        return ActivityDiyCompleteBinding.inflate(layoutInflater, null, false)
    }

    private val viewClickListener = View.OnClickListener {
        onViewClick(it)
    }

    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.ivBack -> {
                onBack()
            }
            R.id.btnAction -> {
                onActionClick()
            }
        }
    }

    private fun setViewClickListeners() {
        binding.ivBack.setOnClickListener(viewClickListener)
        binding.btnAction.setOnClickListener(viewClickListener)
    }

    companion object {
        private const val KEY_CUSTOM_THEME = "key_custom_theme"
        private const val TAG = "DiyThemeComplete"
        /**
         * The theme is passed through MemoryCache rather than intent extras, under the same key
         * that initViews reads. It must therefore be stored before the activity is started.
         */
        fun createIntent(context: Context, complete: DiyCompleteTheme): Intent {
            val intent = Intent(context, DiyThemeCompleteActivity::class.java)
            MemoryCache.put(KEY_CUSTOM_THEME, complete)
            return intent
        }
    }

    private fun onBack() {
        DiyThemeTracker.setUnlockedItems(sharedViewModel.unlockedArrays)
        // The close broadcast goes out only after createThemeEvent has produced a value.
        viewModel.createThemeEvent.value?.let {
            sendCloseBroadcast()
        }
        finish()
    }

    private fun showUnlockDialog() {
        unlockDialogFragment = DiyUnlockDialogFragment.newUnlockFragment()
        unlockDialogFragment?.showAllowingStateLoss(supportFragmentManager, "UnlockDialog")
    }

    private var unlockDialogFragment: DiyUnlockDialogFragment? = null

    private fun showDownloadDialog() {
        // A download dialog is created only when a previous dialog exists and reports that it is
        // not showing. If no dialog was ever created, the null-safe comparison is false and none
        // is shown. The start-download event is sent either way.
        if (unlockDialogFragment?.isDialogShowing == false) {
            unlockDialogFragment = DiyUnlockDialogFragment.newDownloadFragment()
            unlockDialogFragment?.showAllowingStateLoss(supportFragmentManager, "DownloadDialog")
        }
        sharedViewModel.sendStartDownload()
    }

    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onFinishEvent() {
            // Guards against calling finish a second time, for example when this activity sent the
            // broadcast itself just before finishing.
            if (isFinishing) return
            finish()
        }
    }

    private var diyComplete: DiyCompleteTheme? = null

    private fun sendCloseBroadcast() {
        val intent = Intent("action_finish_diy_event")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    override fun onDestroy() {
        // Undoes both registrations made in initObservers before the activity is destroyed.
        DiyUnlockRewarded.INSTANCE.removeListener(adListener)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    private val trackSpec: TrackSpec = TrackSpec()
    override fun onResume() {
        super.onResume()
        // Each resume redraws the keyboard from customTheme2, shows the native ad in its
        // container, and preloads the detail, rewarded and unlock ads.
        binding.keyboardView.updateKeyboard(customTheme2)

        DiyDetailNative.INSTANCE.showInView(binding.adContainer)
        DiyDetailNative.INSTANCE.loadAd(this)
        DiyUnlockRewarded.INSTANCE.loadAd(this)
        DiyUnlockNative.INSTANCE.loadAd(this)
    }
}
