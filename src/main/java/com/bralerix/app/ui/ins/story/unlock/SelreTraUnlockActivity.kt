/*
 * Shows a story image passed in by URI and lets the user unlock it and then save it to the
 * gallery. The page reads the image from the intent, hands it to SelreTraUnlockViewModel and
 * redraws its buttons whenever the view model's unlockState changes. Unlocking goes through
 * UnlockBottomSheetFragment, which calls back into this activity through the ResourcePage methods.
 * Saving always goes through GalleryPermissionRequester first, and the view model only saves once
 * permission is granted. Back presses and the back button both open a prompt to stay, unless the
 * state is 3.
 */
package com.bralerix.app.ui.ins.story.unlock

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import lorveno.BannerAd
import lorveno.InterstitialAd2
import adunits.BannerAds
import adunits.EmbeddedAds
import adunits.UnlockAds
import app.track.PageTracker
import app.track.TrackSpecs.putSpecInIntent
import app.track.TrackSpecs.specFromIntent
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.unlock.GalleryPermissionRequester
import com.synovik.inputmethod.databinding.ActivitySelreTraUnlockBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.lang.ref.WeakReference

//故事详情解锁页面
class SelreTraUnlockActivity : BindingActivity<ActivitySelreTraUnlockBinding>(), ResourcePage {

    companion object {
        private const val EXTRA_STORY_IMAGE = "extra_story_image"

        /**
         * Puts the image URI and the tracking spec into the intent, so initViews and the tracking
         * calls can read them back later.
         */
        fun start(context: Activity, storyImg: Uri, trackSpec: TrackSpec) {
            val intent = Intent(context, SelreTraUnlockActivity::class.java)
            intent.putExtra(EXTRA_STORY_IMAGE, storyImg)
            putSpecInIntent(intent, trackSpec)
            context.startActivity(intent)
        }
    }

    /**
     * These three overrides expose this activity and the shared UnlockAds and EmbeddedAds objects
     * through the ResourcePage interface.
     */
    override fun getResourcePage(): FragmentActivity = this
    override fun getUnlockAd(): InterstitialAd2? = UnlockAds
    override fun getEmbeddedAd(): BannerAd? = EmbeddedAds

    override fun getViewBinding(): ActivitySelreTraUnlockBinding {
        return ActivitySelreTraUnlockBinding.inflate(layoutInflater)
    }

    /**
     * Held weakly, so this page does not keep the listener alive. If the listener has been
     * collected, onDownloaded is simply skipped.
     */
    private var downloadListener: WeakReference<ResourceDownloadListener>? = null
    private var storyImg: Uri? = null

    private val viewModel by viewModels<SelreTraUnlockViewModel>()

    private var storySaveLoadingDialog: FontLoadingDialogFragment? = null

    private val permissionBridge: GalleryPermissionRequester =
        GalleryPermissionRequester(this)

    override fun initObservers() {
        // The save starts here, after permission is granted, not in saveToAlbum. It is skipped
        // when the intent carried no image. A denial does nothing.
        permissionBridge.setOnGrantedListener {
            if (storyImg != null) {
                viewModel.saveToAlbum()
            }
        }
        permissionBridge.setOnDeniedListener {}
        // Both buttons are hidden first. State 1 then shows unlock, and 2 or 3 shows save, so any
        // other value leaves neither button visible.
        viewModel.unlockState.observe(this) { state ->
            binding.btnUnlock.visibility = View.GONE
            binding.btnSave.visibility = View.GONE
            // only the button that fits the current state is shown
            when (state) {
                1 -> binding.btnUnlock.visibility = View.VISIBLE
                3, 2 -> binding.btnSave.visibility = View.VISIBLE
            }
        }
        // The dialog is kept in a field so a later false event can dismiss the same instance. If
        // no dialog was ever shown, the dismiss is a no-op.
        viewModel.saveLoading.observe(this, EventObserver { showLoading ->
            if (showLoading) {
                storySaveLoadingDialog = FontLoadingDialogFragment.setContent(
                    getString(R.string.font_create_save_text)
                ).create()
                storySaveLoadingDialog?.showAllowingStateLoss(
                    supportFragmentManager,
                    "MakeStory"
                )
            } else {
                storySaveLoadingDialog?.dismiss()
            }
        })
        viewModel.saveAlbumUri.observe(this, EventObserver {
            Toast.makeText(this, "save successfully!", Toast.LENGTH_SHORT).show()
        })
        // storyImg is only assigned in initViews, so this relies on initViews having run first.
        // Otherwise the view model receives null.
        viewModel.init(storyImg)
        // A still-locked image opens the unlock sheet right away, without waiting for a tap.
        if (viewModel.isLockState()) {
            showUnlockDialog()
        }
    }

    override fun initViews() {
        // storyImg is null if the extra is missing, and Glide is then asked to load null.
        storyImg = intent?.getParcelableExtra(EXTRA_STORY_IMAGE)
        Glide.with(binding.ivPhoto).load(storyImg).into(binding.ivPhoto)
        binding.btnBack.setOnClickListener {
            onUserBack()
        }
        binding.btnUnlock.setOnClickListener {
            // Tracking runs only when a spec can be read from the intent. The sheet opens either
            // way.
            intent?.let { specFromIntent(it) }?.let { PageTracker.trackUnlock(it) }
            showUnlockDialog()
        }
        binding.btnSave.setOnClickListener {
            intent?.let { specFromIntent(it) }?.let { PageTracker.trackFinishSave(it) }
            saveToAlbum()
        }

        // Routes the system back gesture through the same logic as the on-screen back button.
        onBackPressedDispatcher.addCallback {
            onUserBack()
        }
    }

    private fun onUserBack() {
        val data = viewModel.unlockState.value
        // Only state 3 exits directly. Every other state first shows a prompt offering to leave or
        // to continue.
        if (data == 3) {
            finishActivity()
            return
        }
        val dialog = GeneralDialogFragment.setTitle(getString(R.string.ins_story_unlock_back_title))
            .setContent(getString(R.string.ins_story_unlock_back_remind))
            .setContentColor(R.color.text_secondary_level_color)
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setPositiveText(getString(R.string.diy_unlock_part_item_save))
            .setNegativeAction {
                intent?.let { specFromIntent(it) }?.let { PageTracker.trackFinishRetainQuit(it) }
                finishActivity()
                true
            }
            .setPositiveAction {
                intent?.let { specFromIntent(it) }?.let { PageTracker.trackFinishRetainContinue(it) }
                // Continue either opens the unlock sheet or, once unlocked, starts the save
                // through the permission request.
                if (viewModel.isLockState()) {
                    showUnlockDialog()
                } else {
                    saveToAlbum()
                }
                true
            }
            .build()
        dialog.show(supportFragmentManager, "remind")
        intent?.let { specFromIntent(it) }?.let { PageTracker.trackFinishRetainShow(it) }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so an unlock that finished while the page was hidden updates
        // the buttons.
        viewModel.refreshUnlockStatus()
        UnlockAds.loadAd(this)
        EmbeddedAds.loadAd(this)
        BannerAds.loadAd(this)
        BannerAds.showInView(binding.adContainer)
    }

    /**
     * Tracks the unlock, tells the download listener (if one is still alive), then marks the item
     * unlocked in the view model.
     */
    override fun unlockResource() {
        intent?.let { specFromIntent(it) }?.let { PageTracker.trackUnlock(it) }
        downloadListener?.get()?.onDownloaded()
        viewModel.unlock()
    }

    override fun applyResource() {
        saveToAlbum()
    }

    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_successfully)

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        // Passing null clears the listener.
        downloadListener = listener?.let { WeakReference(it) }
    }

    private fun saveToAlbum() {
        permissionBridge.requestPermission()
    }

    private fun finishActivity() {
        finish()
    }

    private fun showUnlockDialog() {
        // Falls back to an empty TrackSpec when the intent has no spec, so the sheet always gets
        // one.
        val spec = intent?.let { specFromIntent(it) } ?: TrackSpec()
        val builder = UnlockBottomSheetFragment.withMode(0).withTrackSpec(spec)
        val sheet = builder.build(this).apply {
            // These keys override the sheet's titles with story-specific text. If the built sheet
            // has no arguments bundle, nothing is overridden.
            arguments?.apply {
                putString(
                    "extra_apply_btn_title",
                    this@SelreTraUnlockActivity.getString(R.string.ins_story_unlock_save_gallery)
                )
                putString(
                    "extra_apply_title",
                    this@SelreTraUnlockActivity.getString(R.string.unlock_successfully)
                )
                putString(
                    "extra_unlock_title",
                    this@SelreTraUnlockActivity.getString(R.string.ins_story_unlock_title)
                )
            }
        }
        UnlockBottomSheetFragment.showUnlockSheet(sheet, supportFragmentManager)
    }
}
