package com.bralerix.coolfont

import lorveno.BannerAd
import lorveno.InterstitialAd2
import adplacement.AdPlacementA
import adplacement.AdPlacementB
import adplacement.AdPlacementC
import adholder.EmbeddedAdHolder
import adholder.UnlockAdHolder
import app.analytics.ActionLogger
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import base.BindingActivity
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.ui.viewmodel.CoolFontLetterViewModel
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.ActivityCoolFontLetterBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import fontstatus.CoolFontStatus
import app.support.ShareUtils
import app.track.ContentType
import app.track.CoolFontTracker
import app.track.LetterDetailTracker

class CoolFontLetterActivity :
    BindingActivity<ActivityCoolFontLetterBinding>(),
    ResourcePage {
    private val viewModel: CoolFontLetterViewModel by viewModels()
    private var previewLetter = DEFAULT_PREVIEW
    private var reportPageName = ""
    private var hasAddRefreshFlag = false

    private var resourceDownloadListener: ResourceDownloadListener? = null

    companion object {
        private const val DEFAULT_PREVIEW = "Aa"

        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            coolFontResource: CoolFontResouce,
            page: String? = null,
            letter: String? = DEFAULT_PREVIEW,
        ): Intent {
            return Intent(context, CoolFontLetterActivity::class.java).apply {
                putExtra("key_resource", coolFontResource)
                putExtra("key_letter", letter)
                // A null page is reported as the cool font content type, and a null letter falls
                // back to DEFAULT_PREVIEW when read.
                putExtra("key_source", page ?: ContentType.COOL_FONT.typeName)
            }
        }
    }

    override fun getViewBinding() = ActivityCoolFontLetterBinding.inflate(layoutInflater)

    override fun initViews() {
        // This is null when the extra is missing, and the resource must have been put as a
        // Serializable for this read to find it.
        val coolFontResource = intent.getSerializableExtra("key_resource") as CoolFontResouce?
        previewLetter = intent.getStringExtra("key_letter") ?: DEFAULT_PREVIEW
        reportPageName = intent.getStringExtra("key_source") ?: ""
        // With no resource the page closes before any ad, preview text or tracking is set up.
        if (coolFontResource == null) {
            finish()
            return
        }
        viewModel.attachResource(coolFontResource)
        AdPlacementB.show(this)
        binding.tvCoolFontLetter.text = previewLetter
        LetterDetailTracker.trackShow(
            CoolFontTracker.createTrackSpec(
                reportPageName,
                coolFontResource,
            ),
        )
        ActionLogger.INSTANCE.logLetterDetailShow()
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        super.initObservers()

        // A value of 100 triggers both onProgress and onDownloaded, a value above 100 triggers
        // only onDownloaded, and a negative value triggers neither.
        viewModel.downloadingProgress.observe(this) { progress ->
            if (progress in 0..100) {
                resourceDownloadListener?.onProgress(progress)
            }
            if (progress >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }

        viewModel.coolFontStatus.observe(this) { status ->
            binding.tvAction.text =
                when (status) {
                    CoolFontStatus.LOCKED -> getText(R.string.unlock_all_letters)
                    CoolFontStatus.ADD -> getText(R.string.download_all_letters)
                    CoolFontStatus.DOWNLOADING -> getText(R.string.downloading)
                    else -> getText(R.string.apply_all_letters)
                }
        }

        viewModel.coolFontApplied.observe(
            this,
            EventObserver {
                // The resource is read before finish() so the apply event is tracked against the
                // font this page showed.
                val resource = viewModel.coolFontResource
                finish()
                startActivity(
                    TryoutKeyboardActivity.createIntent(this, 10, reportPageName),
                )
                LetterDetailTracker.trackApply(
                    CoolFontTracker.createTrackSpec(
                        reportPageName,
                        resource,
                    ),
                )
            },
        )

        LimitUnlockManager.getStatusLiveData().observe(this) { event ->
            event.peekContent()?.let { status ->
                // mode 1: limit locked, mode 3: limit over time
                when (status.mode) {
                    1 -> viewModel.updateStatusIfLimitLocked()
                    3 -> viewModel.updateStatusIfLimitOverTime()
                }
            }
        }

        binding.ivClose.setOnClickListener {
            LetterDetailTracker.trackCloseClick(
                CoolFontTracker.createTrackSpec(
                    reportPageName,
                    viewModel.coolFontResource,
                ),
            )
            finishActivity()
        }

        binding.ivShare.setOnClickListener {
            ShareUtils.shareViaChooser(
                this@CoolFontLetterActivity,
                getString(R.string.cool_font_share_content),
            )
            LetterDetailTracker.trackShareClick(
                CoolFontTracker.createTrackSpec(
                    reportPageName,
                    viewModel.coolFontResource,
                ),
            )
        }

        binding.tvAction.setOnClickListener {
            onClickAction()
        }

        // Back goes through finishActivity, so it shows the same ad as the close button.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    /**
     * Both the close button and back land here, so the placement A ad shows on every user exit but
     * not after applying.
     */
    private fun finishActivity() {
        AdPlacementA.show(this@CoolFontLetterActivity)
        finish()
    }

    override fun unlockResource() {
        viewModel.unlockCoolFont()
        // The download listener is told the download has started only after the unlock has been
        // requested from the view model.
        resourceDownloadListener?.onStartDownload()
        LetterDetailTracker.trackUnlock(CoolFontTracker.createTrackSpec(reportPageName, viewModel.coolFontResource))
    }

    override fun applyResource() {
        hasAddRefreshFlag = true
        viewModel.applyCurrentCoolFont()
        LetterDetailTracker.trackApplyClick(CoolFontTracker.createTrackSpec(reportPageName, viewModel.coolFontResource))
    }

    override fun getResourcePage(): FragmentActivity = this

    override fun getUnlockedTitle(): String = getString(R.string.unlock_successfully)

    override fun getUnlockAd(): InterstitialAd2 = UnlockAdHolder

    override fun getEmbeddedAd(): BannerAd = EmbeddedAdHolder

    /**
     * Passing null detaches the listener, and progress updates are then dropped.
     */
    override fun setResourceListener(resourceDownloadListener: ResourceDownloadListener?) {
        this.resourceDownloadListener = resourceDownloadListener
    }

    private fun onClickAction() {
        // A status not yet posted counts as APPLY, so a tap before the first status update applies
        // the font.
        when (viewModel.coolFontStatus.value ?: CoolFontStatus.APPLY) {
            CoolFontStatus.LOCKED -> {
                hasAddRefreshFlag = true
                val spec =
                    CoolFontTracker.createTrackSpec(reportPageName, viewModel.coolFontResource)
                val unlock =
                    UnlockBottomSheetFragment
                        .withMode(0)
                        .withTrackSpec(spec)
                        .build(this)
                UnlockBottomSheetFragment.showUnlockSheet(unlock, supportFragmentManager)
                LetterDetailTracker.trackUnlockClick(
                    CoolFontTracker.createTrackSpec(
                        reportPageName,
                        viewModel.coolFontResource,
                    ),
                )
            }

            CoolFontStatus.ADD -> showDownloadDialog()
            // Taps during a download are ignored, so a second sheet or download is never started.
            CoolFontStatus.DOWNLOADING -> {}
            else -> applyResource()
        }
    }

    private fun showDownloadDialog() {
        hasAddRefreshFlag = true
        val spec = CoolFontTracker.createTrackSpec(reportPageName, viewModel.coolFontResource)
        val unlock =
            UnlockBottomSheetFragment
                .withMode(1)
                .withTrackSpec(spec)
                .build(this)
        UnlockBottomSheetFragment.showUnlockSheet(unlock, supportFragmentManager)
        // Here the download starts right after the sheet is shown, while the locked case waits for
        // unlockResource.
        viewModel.downloadCoolFont()
        LetterDetailTracker.trackUnlock(
            CoolFontTracker.createTrackSpec(
                reportPageName,
                viewModel.coolFontResource,
            ),
        )
    }

    override fun onResume() {
        super.onResume()
        AdPlacementC.showInView(binding.adContainer)
        // Subscription state is checked again on every resume, so the button text can change after
        // the user returns to this page.
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    private fun preloadAds() {
        // Placement A is preloaded here because finishActivity shows it on close or back.
        AdPlacementB.loadAd(this)
        AdPlacementA.loadAd(this)
    }
}
