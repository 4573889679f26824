/*
 * Shows a detail page for one font item, handed over through MemoryCache rather than the Intent,
 * with a keyboard preview and one action button whose label and effect follow the view model's
 * theme state (0 unlock, 1 save, 2 apply). The button drives a chain: unlock opens a bottom sheet,
 * which calls back through the ResourcePage methods; saving starts a download whose progress
 * updates the bar and the sheet's listener; reaching 100 moves the state to 2; applying launches a
 * try-out keyboard screen and closes this one. One trackSpec is filled in initViews and reused by
 * every tracking call.
 */
package com.bralerix.handwriting.other

import activityutil.ActivityLauncher
import activityutil.IntentUtils
import activityutil.ViewModelFactories
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.applist.MemoryCache
import app.mellavia.FontDetailEnter
import app.mellavia.FontDetailExit
import app.mellavia.FontDetailNa
import app.mellavia.FontSetExit
import app.mellavia.FontUnlockNa
import app.mellavia.FontUnlockRw
import app.track.TrackSpecs
import app.track.UnlockType
import lorveno.BannerAd
import lorveno.InterstitialAd2
import base.BindingActivity
import com.quaberia.diy.theme.complete.DefaultThemeState
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityDiyCompleteBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.event.KeyEventHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import androidx.fragment.app.FragmentActivity

class FontOtherActivity : BindingActivity<ActivityDiyCompleteBinding>(), ResourcePage {

    /**
     * The factory receives this activity; the view model holds the theme state, progress and
     * unlock type that this screen reads back.
     */
    private val viewModel: FontOtherViewModel by viewModels { ViewModelFactories.create(this) }
    private var fontOtherItem: FontOtherItem? = null

    private var unlockDialogFragment: UnlockBottomSheetFragment? = null
    /**
     * Filled by initTrackSpec during initViews, so tracking calls made before that see the spec's
     * default values.
     */
    private val trackSpec = UnlockTracker.getDefaultSpec()
    /**
     * Held weakly so this page does not keep the registered listener alive; get() may return null,
     * and every use goes through the safe call.
     */
    private var resourceDownloadListenerRef: WeakReference<ResourceDownloadListener>? = null

    companion object {
        private const val KEY_FONT_OTHER = "key_font_other"
        private const val TAG = "FontOtherActivity"

        /**
         * The item goes into MemoryCache under KEY_FONT_OTHER instead of into the Intent, and
         * initViews reads it back from that key; a second call before the screen opens replaces
         * the first item.
         */
        fun createIntent(context: Context, fontOtherItem: FontOtherItem, source: String): Intent {
            val intent = Intent(context, FontOtherActivity::class.java)
            IntentUtils.setSource(intent, source)

            MemoryCache.put(KEY_FONT_OTHER, fontOtherItem)
            return intent
        }
    }

    override fun getViewBinding(): ActivityDiyCompleteBinding =
        ActivityDiyCompleteBinding.inflate(layoutInflater, null, false)

    override fun initObservers() {
        super.initObservers()
        setViewClickListeners()
        initDataObservers()
        // Routes the system back gesture through onBack so it shows the same exit ad as the
        // toolbar back icon.
        onBackPressedDispatcher.addCallback {
            onBack()
        }
    }

    private fun setViewClickListeners() {
        binding.ivBack.setOnClickListener(viewClickListener)
        binding.btnAction.setOnClickListener(viewClickListener)
    }

    private fun initDataObservers() {
        // Values 0..100 are forwarded to the listener, and any value of 100 or more counts as
        // finished: 100 reaches both paths, while 120 skips the listener but still calls
        // onSaveThemeSuccessful.
        viewModel.downloadProgress.observe(this) {
            binding.progressBar.progressDownload.progress = it
            if (it in 0..100) {
                resourceDownloadListenerRef?.get()?.onProgress(it)
            }
            if (it >= 100) {
                onSaveThemeSuccessful()
            }
        }
        viewModel.adjustBitmapEvent.observe(this) {
            binding.keyboardView.setKbBackground(it)
        }

        viewModel.applyThemeEvent.observe(this) {
            onApplyThemeResult()
        }
        viewModel.themeStateEvent.observe(this) {
            setActionState(it)
        }
        viewModel.applyResourceEvent.observe(this) {
            onApplyTheme()
        }
    }

    private fun setActionState(state: DiyThemeState) {
        // Any type other than 0, 1 or 2 leaves the button text unchanged.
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
        }
    }

    private val viewClickListener = View.OnClickListener { view: View ->
        onViewClick(view)
    }

    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.btnAction -> {
                onActionClick()
            }

            R.id.ivBack -> {
                onBack()
            }
        }
    }

    private fun onActionClick() {
        // Before the view model publishes a state, a tap is treated as state 0 and opens the
        // unlock sheet.
        val state = viewModel.themeStateEvent.value ?: DefaultThemeState(0)
        when (state.type()) {
            0 -> {
                showUnlockDialog()
                UnlockTracker.trackUnlockClick(trackSpec)
            }

            1 -> {
                saveCustomTheme()
            }

            2 -> {
                onApplyTheme()
                UnlockTracker.trackApplyClick(
                    trackSpec,
                    "rs_detail_page",
                    viewModel.unlockType
                )
            }
        }
    }

    private fun saveCustomTheme() {
        val isVip = SubscribeManager.isVip()
        // Records how the item was unlocked, so the later trackUnlock and trackApply calls report
        // VIP or AD.
        viewModel.unlockType = if (isVip) UnlockType.VIP else UnlockType.AD

        // The button stays hidden while downloading and comes back only in onSaveThemeSuccessful.
        binding.btnAction.hide()
        binding.progressBar.root.show()

        viewModel.downloadOtherFont()
    }

    private fun onSaveThemeSuccessful() {
        // While the view model reports no lock status, the state, progress bar and button are left
        // as they are and no unlock is tracked.
        if (!viewModel.isLockStatus()) {
            return
        }
        // Moves to state 2, so the button turns into apply through the themeStateEvent observer.
        viewModel.updateThemeState(2)

        binding.progressBar.root.hide()
        binding.btnAction.show()
        resourceDownloadListenerRef?.get()?.onDownloaded()

        UnlockTracker.trackUnlock(trackSpec, viewModel.unlockType)
    }

    private fun onApplyTheme() {
        viewModel.applyTheme()
    }

    private fun onApplyThemeResult() {
        // Null when the sheet was never opened, for example when apply came straight from the
        // button.
        unlockDialogFragment?.dismiss()
        UnlockTracker.trackApply(trackSpec, viewModel.unlockType)
        activityutil.ActivityLauncher.start(
            this,
            TryoutKeyboardActivity.buildTryoutIntent(this, 20, "")
        )
        finish()
    }

    override fun initViews() {
        super.initViews()
        // If nothing was cached under the key the item is null and finish() is called, yet the
        // remaining setup below still runs with a null fontInfo and empty tracking fields.
        fontOtherItem = MemoryCache.getObject(KEY_FONT_OTHER, null, false)
        if (fontOtherItem == null) {
            finish()
        }
        viewModel.setFontInfoItem(fontOtherItem?.fontInfo)
        initTrackSpec()
        initThemeView()
        initUnlockView()
        // Runs after initTrackSpec so the view model receives the spec already filled with key,
        // title and page name.
        viewModel.getCustomTheme(trackSpec)
        viewModel.initThemeStatus()

        // The enter ad is shown only when the screen was not opened from outside the app.
        if (!IntentUtils.isEnterFromOutside(intent)) {
            FontDetailEnter.INSTANCE.show(this)
        }
        UnlockTracker.trackShow(trackSpec)
    }

    private fun onBack() {
        FontDetailExit.INSTANCE.show(this)
        finish()
    }

    private fun initTrackSpec() {
        // Missing item or name fall back to empty strings.
        trackSpec.key = fontOtherItem?.fontKey ?: ""
        trackSpec.title = fontOtherItem?.fontInfo?.fontName ?: ""
        trackSpec.pageName = IntentUtils.getPageName(intent)
    }

    private fun initThemeView() {
        val customTheme = viewModel.customTheme2
        binding.keyboardView.setType(1)
        binding.keyboardView.setKbTextColor(customTheme)
        binding.keyboardView.setKbTextFont(customTheme)
    }

    private fun initUnlockView() {
        binding.progressBar.progressText.text = getString(R.string.downloading)
        binding.progressBar.root.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        // Subscribed VIP users get a locked font unlocked and saved right away
        if (SubscribeManager.isSubscribed() && SubscribeManager.isVip()) {
            // Guarded by lock status so that later resumes, once the view model no longer reports
            // it, do not start another save.
            if (viewModel.isLockStatus()) {
                saveFontLock(fontOtherItem)
                saveCustomTheme()
            }
        }
        // Reapplied on every resume so the preview follows the current customTheme2.
        binding.keyboardView.setCustomTheme(viewModel.customTheme2)
        FontDetailNa.INSTANCE.showInView(binding.adContainer)
        preloadAds()
    }

    private fun saveFontLock(fontOtherItem: FontOtherItem?) {

        // Sets locked, stores it through FontOtherManager, then posts OTHER_FONT_CHANGED on
        // EventBus; with a null item the flag is skipped but setLock and the event still receive
        // null.
        lifecycleScope.launch {
            fontOtherItem?.locked = true
            FontOtherManager.setLock(fontOtherItem)
            EventBus.getDefault()
                .post(
                    KeyEventHolder(
                        KeyEventHolder.EventType.OTHER_FONT_CHANGED,
                        fontOtherItem
                    )
                )
        }
    }


    private fun preloadAds() {
        FontSetExit.INSTANCE.loadAd(this)
        FontUnlockNa.INSTANCE.loadAd(this)
        FontUnlockRw.INSTANCE.loadAd(this)
        FontDetailExit.INSTANCE.loadAd(this)
        FontDetailEnter.INSTANCE.loadAd(this)
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        // A null listener clears the reference instead of wrapping null.
        resourceDownloadListenerRef = listener?.let { WeakReference(it) }
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun unlockResource() {
        // Same sequence as a VIP user's onResume, plus the listener's onStartDownload so it can
        // show download progress.
        saveFontLock(fontOtherItem)
        saveCustomTheme()

        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    override fun applyResource() {
        viewModel.applyTheme()
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return FontUnlockRw.INSTANCE
    }

    override fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getEmbeddedAd(): BannerAd {
        return FontUnlockNa.INSTANCE
    }

    private fun showUnlockDialog() {
        val fragment = UnlockBottomSheetFragment.createFragment(this)
        unlockDialogFragment = fragment
        UnlockBottomSheetFragment.bindTrackSpec(
            fragment,
            TrackSpec().apply { TrackSpecs.copySpec(this, trackSpec) }
        )
        fragment.showAllowingStateLoss(supportFragmentManager, "UnlockSheetFragment")
    }
}
