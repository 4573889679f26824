package com.bralerix.app.detail.britenix

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingActivity
import activityutil.IntentUtils
import activityutil.launchSafely
import adconfig.DetailEnter
import adconfig.DetailExit
import adconfig.DetailNotApplicable
import adconfig.SetBanner
import adconfig.UnlockNotApplicable
import adconfig.UnlockReadWrite
import lorveno.BannerAd
import lorveno.InterstitialAd2
import app.britenix.BritenixType
import app.support.ShareUtils
import app.util2.Event
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.detail.britenix.adapter.KaoMjiQTPreviewAdapter
import com.bralerix.app.detail.britenix.child.BriteNixChildActivity
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ActivityQtContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class KaoMjiQTContentActivity : BindingActivity<ActivityQtContentBinding>(),
    ResourcePage {

    private val viewModel: BritenixDetailViewModel by viewModels()

    private var reportPageName: String = ""
    private var resourceDownloadListener: ResourceDownloadListener? = null
    private var listAdapter: KaoMjiQTPreviewAdapter? = null
    private var resKey: String? = null
    /**
     * Defaults to BRITENIX when the intent carries no "res_type".
     */
    private var resType: Int = BritenixType.BRITENIX.value

    /**
     * Registered as a property initializer because launchers must exist before the activity is
     * started. The result only ever drives the unlock-status refresh in onBackActivityResult.
     */
    private val openChildLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBackActivityResult(it)
        }

    private fun finishActivity() {
        // The exit ad is shown before finish is called.
        DetailExit.forType(resType).show(this)
        finish()
    }

    private fun loadData() {
        viewModel.fetchDetail(resKey, resType)
    }

    private fun onBackActivityResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            val returnIntent = result.data
            // A refresh happens only when the child page returned RESULT_OK with
            // "has_complete_unlock" set to true. A cancelled result or a missing extra leaves the
            // state unchanged.
            if (returnIntent?.getBooleanExtra("has_complete_unlock", false) == true) {
                viewModel.refreshItemUnlockStatus()
            }
        }
    }

    private val clickListener = View.OnClickListener {
        onViewClick(it)
    }

    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                finishActivity()
            }

            R.id.ivShare -> {
                ShareUtils.shareViaChooser(this, getString(R.string.kao_moji_share_content))
            }

            R.id.btnUnlock -> {
                // Free resources open the download sheet before the download starts. Locked ones
                // get the unlock sheet instead, and nothing is started here.
                if (viewModel.isResFreeUnlock()) {
                    // 下载
                    showDownloadDialog()
                    viewModel.unlockResource()
                } else {
                    // 解锁
                    showUnlockDialog()
                }

                // unlock click
                viewModel.reportUnlockClick(intent)
            }

            R.id.btnApply -> {
                // 应用
                applyResource()

                viewModel.reportApplyClick(intent)
            }
        }
    }

    private fun openChildPageActivity(itemId: String) {
        // The child page is not opened until the detail item has loaded.
        val item = viewModel.detailItem.value ?: return
        val intent = BriteNixChildActivity.newIntent(this, item, resType, itemId, reportPageName)
        openChildLauncher.launchSafely(intent)
    }

    private fun setKaoMjiViewData(item: BritenixViewItem?) {
        // The card stays hidden when the item is null. The preview list comes from the view model
        // rather than from item.
        binding.cardContent.isVisible = item != null
        item ?: return

        binding.tvTitle.text = item.title

        listAdapter?.setList(viewModel.getPreviewItems())

        // 初始化按钮状态
        updateUnlockButton(viewModel.isResFreeUnlock())

        viewModel.reportDetailShow(intent)
    }

    /**
     * All three controls are hidden first so at most one is shown. A status other than 1, 2 or 3
     * leaves all of them hidden.
     */
    private fun setResourceStatus(resStatus: Int) {
        binding.btnApply.gone()
        binding.btnUnlock.gone()
        binding.tvDownloading.gone()

        when (resStatus) {
            1 -> {
                // lock
                binding.btnUnlock.visible()
            }

            2 -> {
                // downloading
                binding.tvDownloading.visible()
                resourceDownloadListener?.onStartDownload()
            }

            3 -> {
                // unlocked
                binding.btnApply.visible()
                // This fires on every emission of status 3, including the latest value that
                // LiveData redelivers to a newly active observer.
                viewModel.reportUnlocked(intent)
            }
        }
    }

    private fun setViewListeners() {
        binding.ivClose.setOnClickListener(clickListener)
        binding.ivShare.setOnClickListener(clickListener)
        binding.btnUnlock.setOnClickListener(clickListener)
        binding.btnApply.setOnClickListener(clickListener)
    }

    private fun showDownloadDialog() {
        val param = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.withMode(1)
            .withTrackSpec(param)
            .build(this)
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
    }

    private fun showUnlockDialog() {
        val param = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.withMode(0)
            .withTrackSpec(param)
            .build(this)
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
    }

    private fun updateUnlockButton(isResourceFreeUnlock: Boolean) {
        val stringId = if (isResourceFreeUnlock) R.string.download else R.string.keyboards_unlock
        binding.btnUnlock.text = getString(stringId)
    }

    // region resource page
    override fun setResourceListener(listener: ResourceDownloadListener?) {
        this.resourceDownloadListener = listener
    }

    override fun applyResource() {
        // keyboard group shown in the tryout page for each resource type
        val group = when (resType) {
            BritenixType.BRITENIX.value -> {
                16
            }

            BritenixType.TEXT_ART.value -> {
                17
            }

            BritenixType.QUOTE.value -> {
                18
            }

            else -> {
                15
            }
        }
        val gotoIntent = TryoutKeyboardActivity.buildTryoutIntent(this, group, "")
        // This is null if the detail has not loaded yet.
        gotoIntent.putExtra("extra_britenix_group_key", viewModel.detailItem.value?.kbGroupKey)
        startActivity(gotoIntent)

        // apply
        viewModel.reportApplied(intent)
    }

    override fun unlockResource() {
        viewModel.unlockResource()
    }

    override fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockReadWrite.forType(resType)
    }

    override fun getEmbeddedAd(): BannerAd {
        return UnlockNotApplicable.forType(resType)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    // endregion resource page

    // region BindingActivity
    override fun initViews() {
        intent?.let {
            resKey = it.getStringExtra(EXTRA_RES_KEY)
            resType = it.getIntExtra("res_type", BritenixType.BRITENIX.value)
            reportPageName = IntentUtils.getReportPageName(intent)
        }

        listAdapter = KaoMjiQTPreviewAdapter(this).apply {
            setItemStateListener(object : ItemStateListener {
                override fun onItemStateChanged(string: String, state: Int) {
                    openChildPageActivity(string)
                }
            })
        }
        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(this@KaoMjiQTContentActivity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = listAdapter
        }

        binding.viewDetailStatus.setRetryListener { loadData() }

        // This also runs for each intent delivered through onNewIntent.
        if (!IntentUtils.shouldSkipEnterAd(intent)) {
            DetailEnter.forType(resType).show(this)
        }
    }

    override fun initObservers() {
        super.initObservers()
        setViewListeners()

        viewModel.loading.observe(this) {
            binding.viewDetailStatus.setLoadingVisible(it)
            // isInvisible keeps the card's layout space while the loading view is shown.
            binding.cardContent.isInvisible = it
        }

        viewModel.error.observe(this) {
            binding.cardContent.isInvisible = true
            binding.viewDetailStatus.setErrorVisible(it)
        }

        viewModel.detailItem.observe(this) {
            setKaoMjiViewData(it)
        }

        viewModel.resStatus.observe(this) { status ->
            setResourceStatus(status)
        }

        viewModel.downloadProgress.observe(this) { progress ->
            resourceDownloadListener?.onProgress(progress)
            // Progress is forwarded on every update. Reaching exactly 100 also marks the download
            // as finished.
            if (progress == 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }

        LimitUnlockManager.getStatusLiveData().observe(this) { limitEvent: Event<LimitLockedStatus> ->
            limitEvent.getContent()?.let {
                // Only mode 1, or mode 3 once the limit has run over time, changes the button
                // label. Other modes and events without content are ignored.
                if (it.mode == 1 || (it.mode == 3 && viewModel.isLimitOverTime())) {
                    updateUnlockButton(viewModel.isResFreeUnlock())
                }
            }
        }

        // Back presses go through finishActivity so the exit ad is shown exactly as it is for the
        // close button.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }

        loadData()
    }

    override fun getViewBinding(): ActivityQtContentBinding {
        return ActivityQtContentBinding.inflate(layoutInflater, null, false)
    }

    /**
     * setIntent must run before initViews so that the new extras replace resKey and resType.
     * Observers are not registered again here, and the fetch is repeated for the new key.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initViews()
        loadData()
    }

    override fun onResume() {
        super.onResume()

        // The label is re-evaluated on every resume, and each ad slot used for resType is loaded
        // so later show calls have an ad available.
        updateUnlockButton(viewModel.isResFreeUnlock())
        DetailNotApplicable.forType(resType).show(binding.adContainer, this)

        SetBanner.forType(resType).load(this)
        UnlockNotApplicable.forType(resType).load(this)
        UnlockReadWrite.forType(resType).load(this)
        DetailExit.forType(resType).load(this)
        DetailEnter.forType(resType).load(this)
    }

    // endregion BindingActivity

    companion object {
        private const val EXTRA_RES_KEY = "res_key"
    }
}
