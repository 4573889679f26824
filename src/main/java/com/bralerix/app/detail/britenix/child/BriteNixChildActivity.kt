/*
 * Shows one text resource on a detail page and runs its unlock, download and apply flow. The
 * launching screen builds the intent with createIntent, and initViews reads those extras into
 * fields. initObservers then hands the fields to KaoMjiChildViewModel, wires the clicks and the
 * back press, and copies the view model's status and progress LiveData into the buttons and any
 * registered ResourceDownloadListener. The activity implements ResourcePage and passes itself to
 * the UnlockBottomSheetFragment builders. Leaving through the close icon or back returns RESULT_OK
 * with a flag telling whether unlockResource ran during this visit.
 */
package com.bralerix.app.detail.britenix.child

import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import base.BindingActivity
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityBritenixChildBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import activityutil.IntentUtils
import adconfig.LetterEnter
import adconfig.LetterExit
import adconfig.LetterNotApplicable
import adconfig.SetBanner
import adconfig.UnlockNotApplicable
import adconfig.UnlockReadWrite
import lorveno.BannerAd
import lorveno.InterstitialAd2
import app.britenix.BritenixType
import app.support.ShareUtils
import app.track.LetterDetailTracker

class BriteNixChildActivity : BindingActivity<ActivityBritenixChildBinding>(), ResourcePage {

    /**
     * viewModels() gives a lazy delegate, so the view model is created the first time the
     * viewModel getter is read.
     */
    private val viewModelDelegate = viewModels<KaoMjiChildViewModel>()
    private val viewModel: KaoMjiChildViewModel get() = viewModelDelegate.value
    private var viewItem: BritenixViewItem? = null
    /**
     * Anyone may read this value, but only initViews assigns it, from the intent extra.
     */
    var resType = BritenixType.BRITENIX.value
        private set
    /**
     * Text shown in tvContent; it stays empty when the extra is absent.
     */
    private var contentRes: String = ""
    private var reportPageName: String = ""

    /**
     * Stays null until setResourceListener registers a listener; until then the safe calls drop
     * all download start, progress and completion events.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    /**
     * Set to true by unlockResource and never reset, so once set, finishActivity reports true for
     * the rest of this instance's life.
     */
    private var hasCompleteUnlock = false

    companion object {
        private const val EXTRA_RES_ITEM = "res_item"
        private const val EXTRA_RES_TYPE = "res_type"
        private const val EXTRA_RES_CONTENT = "res_content"

        /**
         * Public because it names the boolean extra that finishActivity puts in the result intent.
         */
        const val KEY_COMPLETE_UNLOCK = "has_complete_unlock"

        fun createIntent(
            context: Context,
            item: BritenixViewItem,
            kbType: Int,
            content: String,
            pageName: String
        ): Intent {
            // The item, type and content keys match the ones initViews reads back; the page name
            // is stored both as page name and as referrer.
            val intent = Intent(context, BriteNixChildActivity::class.java)
            intent.putExtra(EXTRA_RES_ITEM, item)
            intent.putExtra(EXTRA_RES_TYPE, kbType)
            intent.putExtra(EXTRA_RES_CONTENT, content)
            IntentUtils.putPageName(intent, pageName)
            IntentUtils.putReferrer(intent, pageName)
            return intent
        }
    }

    override fun getViewBinding(): ActivityBritenixChildBinding {
        return ActivityBritenixChildBinding.inflate(layoutInflater, null, false)
    }

    /**
     * The close icon and the back callback both end here: the exit ad is shown, then the result is
     * set before finish() so that it is delivered with the finish.
     */
    private fun finishActivity() {
        LetterExit.forResType(resType).show(this)
        val intent = Intent()
        intent.putExtra(KEY_COMPLETE_UNLOCK, hasCompleteUnlock)
        setResult(RESULT_OK, intent)
        finish()
    }

    private val clickListener = View.OnClickListener { onViewClick(it) }

    /**
     * A null view or an id not listed below falls through the when and does nothing.
     */
    private fun onViewClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                LetterDetailTracker.trackCloseClick(viewModel.buildLetterTrack())
                finishActivity()
            }
            R.id.ivShare -> {
                // Only BRITENIX uses the kaomoji share text; TEXT_ART, QUOTE and any other type
                // use the theme text.
                val shareContent = getString(
                    if (resType == BritenixType.BRITENIX.value) R.string.kao_moji_share_content
                    else R.string.theme_share_content
                )
                ShareUtils.shareViaChooser(this, shareContent)
                LetterDetailTracker.trackShareClick(viewModel.buildLetterTrack())
            }
            R.id.btnUnlock -> {
                // A free resource skips the unlock sheet: the mode 1 sheet opens and
                // unlockResource runs at once, which also sets hasCompleteUnlock. Otherwise only
                // the mode 0 sheet opens. The click is tracked in both cases.
                if (viewModel.isResFreeUnlock()) {
                    showDownloadDialog()
                    unlockResource()
                } else {
                    showUnlockDialog()
                }
                LetterDetailTracker.trackUnlockClick(viewModel.buildLetterTrack())
            }
            R.id.btnApply -> {
                applyResource()
                LetterDetailTracker.trackApplyClick(viewModel.buildLetterTrack())
            }
        }
    }

    private fun setResourceStatus(resStatus: Int) {
        // All three controls are hidden first, so statuses 1 to 3 each leave exactly one of them
        // visible and any other value leaves none visible.
        ViewVisibilityUtils.hide(binding.btnApply)
        ViewVisibilityUtils.hide(binding.btnUnlock)
        ViewVisibilityUtils.hide(binding.tvDownloading)
        // 1: locked, 2: downloading, 3: ready to apply
        when (resStatus) {
            1 -> {
                ViewVisibilityUtils.show(binding.btnUnlock)
            }
            2 -> {
                ViewVisibilityUtils.show(binding.tvDownloading)
                // Called on each emission of status 2, so a repeated status 2 notifies the
                // listener again.
                resourceDownloadListener?.onStartDownload()
            }
            3 -> {
                ViewVisibilityUtils.show(binding.btnApply)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // With no intent, all four fields keep their defaults.
        intent?.let {
            viewItem = IntentUtils.getParcelable(
                it,
                EXTRA_RES_ITEM,
                BritenixViewItem::class.java
            )
            // A missing extra falls back to BRITENIX. Every ad factory and string choice below keys
            // off this value.
            resType = it.getIntExtra(EXTRA_RES_TYPE, BritenixType.BRITENIX.value)
            contentRes = it.getStringExtra(EXTRA_RES_CONTENT) ?: ""
            reportPageName = IntentUtils.getPageName(it)
        }
        // show the ad on entering the page
        LetterEnter.forResType(resType).show(this)
    }

    override fun initObservers() {
        super.initObservers()
        // Must be set before any buildLetterTrack call, because each spec copies pageName,
        // including the trackShow call at the end of this method.
        viewModel.pageName = reportPageName
        // Uses the values read in initViews, so those must already be read when this runs.
        viewModel.attachItem(viewItem, resType)
        binding.ivClose.setOnClickListener(clickListener)
        binding.ivShare.setOnClickListener(clickListener)
        binding.btnUnlock.setOnClickListener(clickListener)
        binding.btnApply.setOnClickListener(clickListener)
        // Sends the system back press through finishActivity, so back also shows the exit ad and
        // sets the result.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        viewModel.resStatus.observe(this) {
            setResourceStatus(it)
        }
        // Every progress value is forwarded, but only a value of exactly 100 also reports
        // completion; a stream that stops below 100 never calls onDownloaded.
        viewModel.downloadProgress.observe(this) {
            resourceDownloadListener?.onProgress(it)
            if (it == 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        LimitUnlockManager.getStatusLiveData().observe(this) {
            // Only content not yet handled is acted on. The label is refreshed when mode is 1, or
            // when mode is 3 and isLimitOverTime() holds; any other mode is ignored.
            it.getContentIfNotHandled()?.let { status ->
                if (status.mode == 1 ||
                    (
                            status.mode == 3
                                    && viewModel.isLimitOverTime()
                            )
                ) {
                    updateUnlockButton(viewModel.isResFreeUnlock())
                }
            }
        }
        binding.tvContent.apply {
            // Lets long content scroll inside the TextView.
            movementMethod = ScrollingMovementMethod()
            text = contentRes
        }
        LetterDetailTracker.trackShow(viewModel.buildLetterTrack())
    }

    /**
     * The two dialog builders differ only in mode, 1 here and 0 in showUnlockDialog; both carry
     * parameters built from the launching intent.
     */
    private fun showDownloadDialog() {
        val trackSpec = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.withMode(1)
            .withTrackSpec(trackSpec)
            .build(this)
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
    }

    private fun showUnlockDialog() {
        val trackSpec = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.withMode(0)
            .withTrackSpec(trackSpec)
            .build(this)
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
    }

    /**
     * A free resource gets the download label. A locked one gets an unlock-all text for its type,
     * and BRITENIX shares the kaomoji text with any unknown type.
     */
    private fun updateUnlockButton(downloadable: Boolean) {
        binding.btnUnlock.text = if (downloadable) {
            getString(R.string.download)
        } else {
            getString(
                when (resType) {
                    BritenixType.TEXT_ART.value -> R.string.kaomji_unlock_all_text_art_text
                    BritenixType.QUOTE.value -> R.string.kaomji_unlock_all_quotes_text
                    else -> R.string.kaomji_unlock_all_kaomji_text
                }
            )
        }
    }

    override fun applyResource() {
        // Turns the type into the code passed to TryoutKeyboardActivity; any type other than the
        // three known ones gets 15.
        val type = when (resType) {
            BritenixType.BRITENIX.value -> 16
            BritenixType.TEXT_ART.value -> 17
            BritenixType.QUOTE.value -> 18
            else -> 15
        }
        val intent = TryoutKeyboardActivity.buildTryoutIntent(this, type, "")
        // The group key is null when the view model has no detail item, and then the extra is put
        // as null.
        intent.putExtra(
            "extra_britenix_group_key",
            viewModel.detailItem.value?.kbGroupKey
        )
        startActivity(intent)
        LetterDetailTracker.trackApply(viewModel.buildLetterTrack())
    }

    override fun getResourcePage(): FragmentActivity {
        return this
    }

    /**
     * Both ad getters pick the ad for the current type; onResume preloads the same two ads.
     */
    override fun getEmbeddedAd(): BannerAd {
        return UnlockNotApplicable.forResType(resType)
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockReadWrite.forResType(resType)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the label follows lock changes made while the page was in
        // the background.
        updateUnlockButton(viewModel.isResFreeUnlock())
        // show banner ad
        LetterNotApplicable.forResType(resType)
            .showInView(binding.adContainer)
        // All five ad slots used by this page, for the current type, are loaded again on every
        // resume.
        SetBanner.forResType(resType).loadAd(this@BriteNixChildActivity)
        UnlockNotApplicable.forResType(resType).loadAd(this@BriteNixChildActivity)
        UnlockReadWrite.forResType(resType).loadAd(this@BriteNixChildActivity)
        LetterEnter.forResType(resType).loadAd(this@BriteNixChildActivity)
        LetterExit.forResType(resType).loadAd(this@BriteNixChildActivity)
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    /**
     * hasCompleteUnlock is set as soon as the view model call returns, without checking its
     * outcome.
     */
    override fun unlockResource() {
        viewModel.unlockResource()
        hasCompleteUnlock = true
        LetterDetailTracker.trackUnlock(viewModel.buildLetterTrack())
    }
}
