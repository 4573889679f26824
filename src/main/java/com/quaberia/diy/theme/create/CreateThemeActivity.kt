package com.quaberia.diy.theme.create

import activityutil.ActivityLauncher
import activityutil.ViewModelFactories
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import config.AppConfig
import app.diy.track.DiyThemeTracker
import app.support.EdgeToEdge
import app.track.TrackSpecs
import app.util2.setOnSingleClickListener
import base.BindingActivity
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.preview.PreviewFragment
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.quaberia.diy.theme.res.ResChangedListener
import com.quaberia.diy.theme.res.bg.DiyBackgroundFragment
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityCreateThemeBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import diy.config.DiyBgNextItem
import diy.config.DiyBgUnlockRewarded
import diy.config.DiyDetailNative
import diy.config.DiyPreviewNative
import diy.config.DiyUnlockRewarded

/**
 * Two-step editor: a background step (flBackground shown, tabs hidden, save reads "next") followed
 * by the tabbed resource step. Back from the tabs returns to the background step; back from the
 * background step leaves the activity.
 */
class CreateThemeActivity : BindingActivity<ActivityCreateThemeBinding>(), ResChangedListener {
    private val viewModel: CreateThemeViewModel by ViewModelLazy(
        CreateThemeViewModel::class,
        ActivityViewModelStoreProvider(this),
        { ViewModelFactories.create(this) })
    private val previewFragment = PreviewFragment.newInstance()
    private val backgroundFragment = DiyBackgroundFragment.newInstance()
    private val trackSpec = TrackSpec()
    private val autoHideBehavior = HideBottomViewOnScrollBehavior<FloatingActionButton>()

    private lateinit var pageAdapter: DiyTabFragmentPageAdapter
    private var tabConfiguration: DiyTabConfigurator? = null

    private val onPageCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onViewPageSelected(position)
        }
    }

    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityCreateThemeBinding {
        return ActivityCreateThemeBinding.inflate(layoutInflater, null, false)
    }

    companion object {
        private const val TAG = "CreateThemeActivity"

        @JvmStatic
        fun newIntent(context: Context, trackSpec: TrackSpec): Intent {
            val intent = Intent(context, CreateThemeActivity::class.java)
            TrackSpecs.putSpecInIntent(intent, trackSpec)
            return intent
        }
    }

    /**
     * Returns true only when the background step is showing, meaning back was consumed by leaving
     * or by the exit dialog. False tells onBack to return to the background step. With changed
     * resources, a confirmation dialog is shown instead of finishing; record only affects the
     * no-change path.
     */
    private fun exitActivity(record: Boolean = true): Boolean {
        return if (backgroundFragment.isVisible) {
            if (viewModel.isChangedResource) {
                val title = getString(R.string.diy_exit_create_theme_text)
                val negative = getString(R.string.diy_exit_create_theme_negative)
                val positive = getString(R.string.diy_exit_create_theme_positive)
                GeneralDialogFragment.setTitle(title)
                    .negativeText(negative)
                    .negativeClick {
                        DiyThemeTracker.trackExit()
                        finish()
                        true
                    }.positiveText(positive)
                    .positiveColor(R.color.diy_permission_positive_color)
                    .positiveClick(ExitDialogCancelAction)
                    .build().showAllowingStateLoss(supportFragmentManager, "ExitDialog")
            } else {
                if (record)
                    DiyThemeTracker.trackBack()
                finish()
            }
            true
        } else {
            false
        }
    }

    /**
     * Must run after initTabView, since it reads pageAdapter. It swaps resType 4, set while the
     * background step is shown, for the type of the tab currently under the pager.
     */
    private fun hideBackgroundFragment() {
        if (!backgroundFragment.isVisible) return
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(backgroundFragment)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ViewVisibilityUtils.hide(binding.flBackground)
        ViewVisibilityUtils.show(binding.tabLayout)
        ViewVisibilityUtils.show(binding.viewPager)
        binding.tvSave.text = getString(R.string.custom_save)
        binding.tvTitle.text = getString(R.string.diy_theme_create_title_text)
        val resType = pageAdapter.getDiyResType(binding.viewPager.currentItem)
        viewModel.resType = resType
    }

    /**
     * Returns true when the preview was open and is now hidden, so back is consumed by closing it.
     */
    private fun hidePreviewView(): Boolean {
        if (!previewFragment.isVisible) return false
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(previewFragment)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ViewVisibilityUtils.hide(binding.flPreviewContent)
        return true
    }

    override fun initObservers() {
        super.initObservers()
        registerObservers()
        initViewListeners()
        onBackPressedDispatcher.addCallback(this) {
            onBack()
        }
    }

    private fun initTabView() {
        pageAdapter = DiyTabFragmentPageAdapter(this, this)
        val viewPager = binding.viewPager
        viewPager.adapter = pageAdapter
        viewPager.registerOnPageChangeCallback(onPageCallBack)
        viewPager.offscreenPageLimit = 1
        val tabLayout = binding.tabLayout
        tabConfiguration = DiyTabConfigurator(this, tabLayout)
        TabLayoutMediator(
            tabLayout, viewPager, tabConfiguration!!
        ).attach()

        // Lets the preview button slide away while content scrolls; onViewPageSelected slides it
        // back.
        val params = binding.fbPreview.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = autoHideBehavior
        binding.fbPreview.layoutParams = params
    }

    private fun initViewListeners() {
        binding.ivBack.setOnClickListener { onBack() }
        binding.tvSave.setOnSingleClickListener { onSaveTheme() }
        binding.fbPreview.setOnSingleClickListener { onPreviewTheme() }
    }

    /**
     * An already-added preview is refreshed after the pending show has run. A newly added one is
     * not refreshed here.
     */
    private fun onPreviewTheme() {
        if (isFinishing) return
        ViewVisibilityUtils.show(binding.flPreviewContent)
        try {
            var fragmentExists = false
            val transaction = supportFragmentManager.beginTransaction()
            if (previewFragment.isAdded) {
                transaction.show(previewFragment)
                fragmentExists = true
            } else {
                transaction.add(R.id.flPreviewContent, previewFragment)
                    .show(previewFragment)
            }
            transaction.commitAllowingStateLoss()
            // Runs the show immediately so onRefresh sees a visible, attached fragment.
            supportFragmentManager.executePendingTransactions()
            if (fragmentExists) {
                previewFragment.onRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSaveTheme() {
        // Saving stays disabled until a background is selected; selectBgEvent sets this flag.
        if (!binding.tvSave.isSelected) return
        // In the background step, the button moves on to the tabs rather than saving.
        if (backgroundFragment.isVisible) {
            DiyBgNextItem.INSTANCE.show(this)
            hidePreviewView()
            hideBackgroundFragment()
        } else {
            val result = viewModel.getCustomThemeResult(trackSpec)
            val intent = DiyThemeCompleteActivity.newIntent(this, result)
            ActivityLauncher.start(this, intent)
            DiyThemeTracker.trackSave()
        }
    }

    private fun onViewPageSelected(position: Int) {
        viewModel.resType = pageAdapter.getDiyResType(position)
        tabConfiguration?.updateSelection(binding.tabLayout, position)

        // A preview button hidden by scrolling on the previous page is brought back on page
        // change.
        if (autoHideBehavior.isScrolledDown) {
            autoHideBehavior.slideUp(binding.fbPreview)
        }

        if (binding.flPreviewContent.isShown && previewFragment.isAdded) {
            previewFragment.onRefresh()
        }
        DiyThemeTracker.trackTabShow(viewModel.resType)
    }

    private fun registerObservers() {
        viewModel.showPreviewEvent.observe(this, EventObserver { param: Boolean ->
            if (param) {
                onPreviewTheme()
            }
        })

        viewModel.selectBgEvent.observe(this, EventObserver { param: Boolean ->
            if (param) {
                if (!binding.tvSave.isSelected) {
                    binding.tvSave.isSelected = true
                }
            }
        })
    }

    /**
     * Finishes on a local broadcast; the isFinishing check avoids calling finish twice.
     */
    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onFinishEvent() {
            if (isFinishing) {
                return
            }
            finish()
        }
    }

    override fun initViews() {
        super.initViews()
        EdgeToEdge.applyTo(this)
        // The spec is copied into the existing trackSpec field, because the field is a val and
        // other code already holds it.
        TrackSpecs.specOrDefaultFromIntent(intent).also {
            TrackSpecs.copySpec(trackSpec, it)
        }
        DiyThemeTracker.restoreFromTrack(trackSpec)
        // The activity opens on the background step. This must come before initTabView is fine
        // because only hideBackgroundFragment reads pageAdapter.
        showBackgroundFragment()
        initTabView()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            finishReceiver,
            finishReceiver.intentFilter()
        )
    }

    /**
     * Back order: close the preview, else leave from the background step, else go from the tabs
     * back to the background step.
     */
    fun onBack(record: Boolean = true) {
        if (hidePreviewView()) {
            return
        }
        if (exitActivity(record)) {
            return
        }
        showBackgroundFragment()
    }

    override fun onSelectFontItem(fontItem: DiyFontInfoItem?) {
        viewModel.setFontInfoItem(fontItem)
    }

    override fun onSelectButtonItem(buttonItem: DiyButtonItem?) {
        viewModel.setButtonItem(buttonItem)
    }

    override fun onSelectBgItem(uri: Uri?, downloadUrl: String, lock: Lock, prob: Boolean) {
        viewModel.setBgImageUri(uri,downloadUrl,true,prob,lock)
    }

    override fun onSelectSoundItem(soundItem: DiySoundItem?) {
        viewModel.setSoundItem(soundItem)
    }

    override fun onDestroy() {
        DiyThemeTracker.reset()
        // LocalBroadcastManager is a process-wide singleton, so this is the same instance the
        // receiver was registered with.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Ads are requested again on every resume, so they are ready whenever the user unlocks,
        // previews or moves on.
        DiyPreviewNative.INSTANCE.loadAd(this)
        DiyDetailNative.INSTANCE.loadAd(this)
        DiyUnlockRewarded.INSTANCE.loadAd(this)
        DiyBgUnlockRewarded.INSTANCE.loadAd(this)
        DiyBgNextItem.INSTANCE.loadAd(this)
    }

    private fun showBackgroundFragment() {
        if (isFinishing) return
        ViewVisibilityUtils.show(binding.flBackground)
        ViewVisibilityUtils.hide(binding.tabLayout)
        ViewVisibilityUtils.hide(binding.viewPager)
        binding.tvSave.text = getString(R.string.label_next_key)
        binding.tvTitle.text = getString(R.string.diy_theme_create_title_background)
        try {
            val transaction = supportFragmentManager.beginTransaction()
            if (backgroundFragment.isAdded) {
                transaction.show(backgroundFragment)
            } else {
                transaction.add(R.id.flBackground, backgroundFragment)
                    .show(backgroundFragment)
            }
            transaction.commitAllowingStateLoss()
            // Runs the add/show now so isVisible is already true for exitActivity and onSaveTheme.
            // resType changes only if the transaction did not throw.
            supportFragmentManager.executePendingTransactions()
            viewModel.resType = 4
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScrollingUp(dy: Int) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onScrollingUp: dy: $dy")
        }
        // Uses the nullable binding because scrolling callbacks may arrive when no view binding is
        // present.
        realBinding?.flPreviewContent?.let {
            if (it.visibility == View.VISIBLE) {
                hidePreviewView()
            }
        }
    }

    override fun onSelectButtonEffectItem(buttonEffectItem: ButtonEffectItem?) {
        viewModel.setButtonEffectItem(buttonEffectItem)
    }
}
