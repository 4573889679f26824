package com.bralerix.app.main.keyboard.detail

import activityutil.EXTRA_PAGE_NAME
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.applist.MemoryCache
import base.BindingActivity
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.service.PackThemeDownloadService
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ActivityKeyboardDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * One keyboard theme: its preview and a button that unlocks, downloads and applies it. The screen
 * is the theme's [ResourcePage]: a locked theme opens the unlock sheet, which unlocks it by a
 * subscription or a rewarded ad, follows its download and applies it.
 */
class KeyboardDetailActivity : BindingActivity<ActivityKeyboardDetailBinding>(), ResourcePage {

    private val viewModel: KeyboardDetailViewModel by viewModels()
    private var resourceListener: ResourceDownloadListener? = null

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.handleDownload(intent)
        }
    }

    override fun getViewBinding() = ActivityKeyboardDetailBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.ivBack.setOnClickListener { finish() }
        binding.btnAction.setOnClickListener { onActionClick() }
        val filter = IntentFilter(PackThemeDownloadService.ACTION_PROGRESS).apply {
            addAction(PackThemeDownloadService.ACTION_STATUS)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter)
    }

    override fun initObservers() {
        viewModel.themeInfoState.observe(this) { state ->
            binding.viewStatus.setLoadingVisible(state.state == 1)
            binding.viewStatus.setErrorVisible(state.state > 2)
            state.date?.let { showTheme(it) }
        }
        viewModel.unlockState.observe(this) { onUnlockStateChanged(it) }
        viewModel.downloadProgress.observe(this) { resourceListener?.onProgress(it) }
        viewModel.previewApplyState.observe(this) {
            binding.btnAction.setText(R.string.keyboards_applied)
        }
        SubscribeManager.subscribeLiveData().observe(this) { viewModel.onSubscribeChange() }

        // The push dialog leaves the detail it already loaded in the memory cache.
        val cached = if (intent.getBooleanExtra(EXTRA_PUSH_ROUTE, false)) {
            MemoryCache.getObject<KeyboardDetail>(KEY_CACHED_DETAIL)
        } else {
            null
        }
        viewModel.fetchThemeDetail(intent.getStringExtra(EXTRA_KEY), cached)
        viewModel.reportDetailShow(intent)
    }

    private fun showTheme(theme: KeyboardDetail) {
        binding.tvTitle.text = theme.name
        Glide.with(this).load(theme.previewImg).into(binding.ivPreview)
    }

    private fun onUnlockStateChanged(state: Int) {
        val label = when (state) {
            KeyboardDetailViewModel.UNLOCK_STATE_LOCKED -> R.string.keyboards_unlock
            KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOADING -> R.string.keyboards_downloading
            KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOAD_FAILED -> R.string.keyboards_download_again
            KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOADED -> R.string.keyboards_apply
            KeyboardDetailViewModel.UNLOCK_STATE_APPLIED -> R.string.keyboards_applied
            else -> R.string.keyboards_download
        }
        binding.btnAction.setText(label)
        when (state) {
            KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOADING -> resourceListener?.onStartDownload()
            KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOADED -> resourceListener?.onDownloaded()
            KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOAD_FAILED -> resourceListener?.onDownloadedFailed()
        }
    }

    private fun onActionClick() {
        when (viewModel.unlockState.value) {
            KeyboardDetailViewModel.UNLOCK_STATE_LOCKED -> {
                viewModel.reportUnlockClick(intent)
                val sheet = UnlockBottomSheetFragment.withTrackSpec(viewModel.buildKeyboardParams(intent))
                    .build(this)
                UnlockBottomSheetFragment.showUnlockSheet(sheet, supportFragmentManager)
            }

            KeyboardDetailViewModel.UNLOCK_STATE_UNLOCKED,
            KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOAD_FAILED -> {
                viewModel.reportUnlockedForFree(intent)
                viewModel.downloadTheme()
            }

            KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOADED -> applyResource()
        }
    }

    override fun getResourcePage(): FragmentActivity = this

    override fun getUnlockedTitle(): String = getString(R.string.keyboards_unlocked)

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceListener = listener
    }

    override fun unlockResource() {
        viewModel.reportUnlocked(intent)
        viewModel.unlockTheme()
    }

    override fun applyResource() {
        viewModel.reportApplyClick(intent)
        viewModel.applyThemePreview()
        viewModel.reportApplied(intent)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_KEY = "extra_key"
        private const val EXTRA_PUSH_ROUTE = "has_push_route"
        private const val KEY_CACHED_DETAIL = "theme_detail"

        fun newIntent(context: Context, pageName: String?, key: String?): Intent {
            return Intent(context, KeyboardDetailActivity::class.java)
                .putExtra(EXTRA_PAGE_NAME, pageName)
                .putExtra(EXTRA_KEY, key)
        }

        fun start(context: Context, pageName: String?, key: String?) {
            context.startActivity(newIntent(context, pageName, key))
        }
    }
}
