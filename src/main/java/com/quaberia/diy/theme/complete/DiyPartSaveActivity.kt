/*
 * Shows a keyboard preview of a DIY theme built only from the parts the user unlocked, then saves
 * that theme and offers to apply it. The theme object travels through MemoryCache under
 * KEY_SAVE_PART_DATA. createIntent stores it before launch, and initViews reads it back to fill
 * the unlocked-part set that decides which parts the preview uses. Saving captures the preview as
 * a bitmap and hands it to the view model. The view model's LiveData events then drive the
 * success, failure and apply screens. Applying opens the tryout keyboard and sends a local
 * broadcast so the edit page closes.
 */
package com.quaberia.diy.theme.complete

import activityutil.ActivityLauncher
import activityutil.ViewModelFactories
import app.analytics.ActionLogger
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import app.applist.MemoryCache
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.bralerix.app.track.TrackSpec
import com.bralerix.model.CustomTheme2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityDiyPartSaveBinding
import config.AppConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import diy.config.DiyDetailNative
import diy.config.DiyUnlockNative
import diy.config.DiyUnlockRewarded
import app.diy.track.ThemeLogHolder
import app.track.TrackSpecs
import app.track.UnlockType
import app.diy.track.DiyThemeTracker
import app.util2.showToast
import app.util2.splitToSet

class DiyPartSaveActivity : BindingActivity<ActivityDiyPartSaveBinding>() {

    private val viewModel: DiyCompleteViewModel by viewModels { ViewModelFactories.create(this) }

    /**
     * Stays null when the cache holds nothing under the key; initThemeView then returns early and
     * the preview keeps its defaults.
     */
    private var diyComplete: DiyCompleteTheme? = null

    /**
     * Set only in initThemeView, from whether "0" is unlocked; setCustomThemeButtonStyle reads it
     * to pick the key style.
     */
    private var hasSaveButton = false
    private var customTheme2: CustomTheme2? = null

    private val trackSpec = TrackSpec()
    /**
     * Holds the part type strings taken from the comma-separated unlockedTypes. The same set goes
     * to the trackers and to saveCustomTheme, so they see the same parts as the preview.
     */
    private val unlockedSet = HashSet<String>()

    override fun getViewBinding(): ActivityDiyPartSaveBinding =
        ActivityDiyPartSaveBinding.inflate(layoutInflater, null, false)

    override fun initObservers() {
        super.initObservers()
        setViewClickListeners()
        initDataObservers()

        // The system back goes through onBack with its default sendCloseEvent = true, the same
        // path as ivBack.
        onBackPressedDispatcher.addCallback {
            onBack()
        }
    }

    override fun initViews() {
        super.initViews()
        // Reads the object that createIntent put under the same key.
        diyComplete = MemoryCache.getObject(KEY_SAVE_PART_DATA, null, false)
        customTheme2 = diyComplete?.theme
        TrackSpecs.copySpec(trackSpec, diyComplete?.track)
        val unlockedTypes = diyComplete?.unlockedTypes?.let { it.splitToSet(",") }
        // A null or empty list leaves unlockedSet empty, so every part in the preview falls back
        // to its default.
        if (!unlockedTypes.isNullOrEmpty()) {
            unlockedSet.addAll(unlockedTypes)
        }

        initUnlockView()
        initThemeView()
        DiyThemeTracker.trackUndoShow(unlockedSet)
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the preview keys get the custom theme when the button part is unlocked,
        // and null otherwise.
        setCustomThemeButtonStyle()
        DiyDetailNative.INSTANCE.showInView(binding.adContainer)
        DiyDetailNative.INSTANCE.loadAd(this)
        DiyUnlockRewarded.INSTANCE.loadAd(this)
        DiyUnlockNative.INSTANCE.loadAd(this)
    }

    private fun setCustomThemeButtonStyle() {
        if (hasSaveButton) {
            binding.keyboardView.setCustomTheme(customTheme2)
        } else {
            binding.keyboardView.setCustomTheme(null)
        }
    }

    private fun setViewClickListeners() {
        binding.ivBack.setOnClickListener(viewClickListener)
        binding.btnBack.setOnClickListener(viewClickListener)
        binding.btnSaveNow.setOnClickListener(viewClickListener)
        binding.btnAction.setOnClickListener(viewClickListener)
    }

    /**
     * One listener serves all four buttons; onViewClick dispatches on the view id.
     */
    private val viewClickListener = View.OnClickListener { view ->
        onViewClick(view)
    }

    private fun initDataObservers() {
        // Fills the progress bar; onSaveTheme starts it at 10 through updateSaveCustomProgress.
        viewModel.downloadProgress.observe(this) { progress ->
            binding.progressBar.progressDownload.progress = progress
        }
        // This event is the save-success signal.
        viewModel.downloadComplete.observe(this) {
            onSaveThemeSuccessful()
        }
        viewModel.saveThemeFailedEvent.observe(this) {
            onSaveThemeFailed()
        }
        // Besides logging, the event's stored value is what onBack checks before asking the edit
        // page to close.
        viewModel.createThemeEvent.observe(this) { _ ->
            ThemeLogHolder.onThemeCreated()
        }
        viewModel.applyThemeEvent.observe(this) {
            onApplyThemeResult()
        }
    }

    private fun initThemeView() {
        // Without a theme or a binding there is nothing to preview, and hasSaveButton stays false.
        val customTheme2 = customTheme2 ?: return
        val realBinding = realBinding ?: return
        val keyboardView = realBinding.keyboardView ?: return
        keyboardView.setType(1)

        // unlocked part types: "4" background, "0" button, "1" font
        val hasSaveBackground = unlockedSet.contains("4")
        hasSaveButton = unlockedSet.contains("0")
        val hasSaveFont = unlockedSet.contains("1")
        val hasSaveEffect = unlockedSet.contains("1")
        val hasSaveSound = unlockedSet.contains("1")
        if (AppConfig.DEV) {
            Log.i(TAG, "initThemeView: " +
                    "hasSaveBackground = $hasSaveBackground , hasSaveButton = $hasSaveButton , hasSaveFont = $hasSaveFont")
            Log.i(TAG, "initThemeView: " +
                    "hasSaveEffect = $hasSaveEffect , hasSaveSound = $hasSaveSound")
        }

        // An unlocked background uses the adjusted bitmap when there is one, else the original
        // image; a locked background shows the default image.
        if (hasSaveBackground) {
            realBinding.keyboardView.setKbBackground(diyComplete?.let {
                it.adjustImageBitmap ?: it.imageBitmap
            })
        } else {
            realBinding.keyboardView.setKbBackground(diyComplete?.defaultImageBitmap)
        }

        // An unlocked font takes both text color and font from the theme; otherwise both are reset
        // together.
        if (hasSaveFont) {
            keyboardView.setKbTextColor(customTheme2)
            keyboardView.setKbTextFont(customTheme2)
        } else {
            keyboardView.resetKbTextColor()
            keyboardView.resetKbTextFont()
        }
    }

    /**
     * The progress bar root starts visible with the save text; onSaveTheme hides it, and the
     * success and failure handlers show it again.
     */
    private fun initUnlockView() {
        binding.progressBar.progressText.text =
            getString(R.string.diy_save_theme_progress_text)
        ViewVisibilityUtils.show(binding.progressBar.root)
    }

    private fun onApplyTheme() {
        // The result arrives later through applyThemeEvent, which calls onApplyThemeResult.
        viewModel.applyTheme()

        DiyThemeTracker.trackApplyClick(UnlockType.AD, unlockedSet)
    }

    private fun onApplyThemeResult() {
        DiyThemeTracker.trackApply(UnlockType.AD)

        ActionLogger.logDiyThemeApply()
        ActivityLauncher.start(
            this,
            TryoutKeyboardActivity.newKeyboardThemeIntent(this, "", null)
        )

        // finish the edit page
        sendCloseBroadcast()
        finish()
    }

    /**
     * btnBack passes false, so only ivBack and the system back can close the edit page, and only
     * after createThemeEvent holds a value.
     */
    private fun onBack(sendCloseEvent: Boolean = true) {
        // the edit page is only asked to close once the theme has been created
        if (sendCloseEvent && viewModel.createThemeEvent.value != null) {
            sendCloseBroadcast()
        }
        finish()
    }

    private fun onSaveTheme() {
        // show progress button
        ViewVisibilityUtils.show(binding.llBackGroup)
        ViewVisibilityUtils.show(binding.btnAction)
        ViewVisibilityUtils.hide(binding.progressBar.root)
        // capture the keyboard preview and save it with the custom theme
        realBinding?.keyboardView?.post {
            viewModel.updateSaveCustomProgress(10)
            val bitmap = realBinding?.keyboardView?.viewBitmap
            // A missing bitmap takes the same failure path as a failed save in the view model.
            if (bitmap == null) {
                onSaveThemeFailed()
            } else {
                viewModel.saveCustomTheme(customTheme2, bitmap,
                    diyComplete, unlockedSet)
            }
        }

        // Tracking happens at click time, before the save result is known.
        DiyThemeTracker.trackUndoUnlock(unlockedSet)

        ActionLogger.logDiyThemeUnlock()
    }

    private fun onSaveThemeFailed() {
        // Restores the layout from before the save: progress bar and action button shown, back
        // group hidden.
        showToast(R.string.error_custom_theme_save)
        realBinding?.let {
            ViewVisibilityUtils.show(it.progressBar.root)
            ViewVisibilityUtils.show(it.btnAction)
            ViewVisibilityUtils.hide(it.llBackGroup)
        }
    }

    private fun onSaveThemeSuccessful() {
        ViewVisibilityUtils.show(binding.progressBar.root)
        ViewVisibilityUtils.show(binding.llBackGroup)
        // btnAction always calls onApplyTheme; only its label changes here.
        binding.btnAction.text = getString(R.string.action_apply_title)
        ViewVisibilityUtils.show(binding.btnAction)

        DiyThemeTracker.trackUnlockAction(UnlockType.AD)
    }

    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.btnAction -> onApplyTheme()
            R.id.btnBack -> {
                onBack(sendCloseEvent = false)
                DiyThemeTracker.trackBack()
            }
            R.id.btnSaveNow -> onSaveTheme()
            R.id.ivBack -> onBack()
        }
    }

    private fun sendCloseBroadcast() {
        // A local broadcast reaches only receivers in this app that are registered for this action
        // string.
        val intent = Intent("action_finish_diy_event")
        val bm = LocalBroadcastManager.getInstance(applicationContext)
        bm.sendBroadcast(intent)
    }

    companion object {
        private const val KEY_SAVE_PART_DATA = "key_save_part"

        fun createIntent(context: Context, complete: DiyCompleteTheme): Intent {
            // The returned intent carries no extras; the theme passes only through MemoryCache.
            return Intent(context, DiyPartSaveActivity::class.java).apply {
                MemoryCache.put(KEY_SAVE_PART_DATA, complete)
            }
        }

        private const val TAG = "DiyPartSaveActivity"
    }
}
