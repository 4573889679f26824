package com.bralerix.app.detail.theme

import activityutil.getSource
import activityutil.source
import lorveno.show
import lorveno.showBanner
import adplacements.PreviewBannerAd
import adplacements.PreviewEnterAd
import adplacements.PreviewExitAd
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import base.BindingActivity
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.report.ReportDialogFragment
import com.synovik.inputmethod.databinding.ActivityThemePackPreviewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ThemePackPreviewActivity : BindingActivity<ActivityThemePackPreviewBinding>() {

    companion object {

        private const val KEY_ITEM = "item"

        fun start(context: Context, item: ThemePackItem, source: String) {
            val intent =
                createIntent(context, source, item)
            intent.putExtra(KEY_ITEM, item)
            context.startActivity(intent)
        }

        fun createIntent(context: Context, source: String, item: ThemePackItem): Intent {
            return Intent(context, ThemePackPreviewActivity::class.java).also {
                it.source = source
                it.putExtra(KEY_ITEM, item)
            }
        }
    }

    private var source: String = ""

    private var hasPushThemePack = false

    private val viewModel: ThemePackPreviewViewModel by viewModels()

    override fun getViewBinding(): ActivityThemePackPreviewBinding {
        return ActivityThemePackPreviewBinding.inflate(layoutInflater)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this, false).also {
            it.transparentStatusBar()
            it.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }.init()
    }

    override fun initViews() {
        // If the item extra is missing, nothing here is set. The report and install clicks then
        // return early because themePackItem stays null.
        intent?.let {
            val item = it.getParcelableExtra<ThemePackItem>(KEY_ITEM)
            item?.run {
                source = it.getSource()
                hasPushThemePack = it.getBooleanExtra("has_push_route", false)
                viewModel.themePackItem = this
                binding.titleTV.text = getString(R.string.theme_pack_title, title)
                binding.designerTV.text =
                    getString(R.string.theme_pack_designer, author?.name)
                Glide.with(this@ThemePackPreviewActivity)
                    .load(content?.imageUrl)
                    .thumbnail(Glide.with(this@ThemePackPreviewActivity).load(thumbUrl))
                    .placeholder(R.drawable.img_theme_preview_holder)
                    .into(binding.previewIV)
                if (!hasPushThemePack) {
                    PreviewEnterAd.present(this@ThemePackPreviewActivity)
                }
                viewModel.reportThemePackShow(it)
            }
        }
    }

    override fun initObservers() {
        binding.tvInstall.setOnClickListener(viewListener)
        binding.infoIV.setOnClickListener {
            binding.infoLayout.isVisible = !binding.infoLayout.isVisible
        }
        binding.reportLayout.setOnClickListener {
            val item = viewModel.themePackItem ?: return@setOnClickListener
            // An item without a key is reported with an empty key instead of being dropped.
            ReportDialogFragment.newInstance(4, item.key ?: "")
                .show(supportFragmentManager, "report")


        }
        binding.closeIV.setOnClickListener {
            finishActivity()
        }
        binding.btnDownload.setOnClickListener {
            onDownload()
            viewModel.reportThemePackUnlockClick(intent)
        }
        viewModel.downloadProgress.observe(this@ThemePackPreviewActivity) { progress ->
            binding.progressBar.progress = progress
        }
        viewModel.downloadedEvent.observe(this@ThemePackPreviewActivity) { event ->
            binding.btnDownload.isVisible = false
            binding.downloadingGroup.isVisible = false
            binding.tvInstall.isVisible = true
        }
        viewModel.downloadFailedEvent.observe(this@ThemePackPreviewActivity) { event ->
            binding.btnDownload.isVisible = true
            binding.tvInstall.isVisible = false
            binding.downloadingGroup.isVisible = false
        }

        // hasPushThemePack is only set in initViews. When it is true, the download starts without
        // a tap, and the enter ad was skipped. If this ran before initViews, the flag would still
        // be false.
        if (hasPushThemePack) {
            onDownload()
        }

        // Back is routed through finishActivity, so the exit ad is presented on back as well as on
        // close.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    /**
     * The banner and ads are shown again on every resume, not just on first launch.
     */
    override fun onResume() {
        super.onResume()
        PreviewBannerAd.showBanner(binding.adContainer, this)
        PreviewEnterAd.show(this)
        PreviewExitAd.show(this)
    }

    /**
     * The exit ad is presented before finish() while this activity is still alive to host it.
     */
    private fun finishActivity() {
        PreviewExitAd.present(this@ThemePackPreviewActivity)
        finish()
    }

    /**
     * Both buttons are hidden before downloading, so a second tap cannot start another download.
     * The downloaded and failed observers decide which button comes back.
     */
    private fun onDownload() {
        binding.btnDownload.isVisible = false
        binding.tvInstall.isVisible = false
        binding.downloadingGroup.isVisible = true
        viewModel.download(applicationContext)
    }

    private val viewListener = View.OnClickListener {
        when (it?.id) {
            R.id.tvInstall -> {
                val item = viewModel.themePackItem ?: return@OnClickListener
                // The source is forwarded from this intent. finish() is called directly, so
                // leaving for the detail screen skips the exit ad.
                ThemePackDetailActivity.launch(this, item, intent.getSource())
                finish()
            }
        }
    }
}
