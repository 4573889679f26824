package com.bralerix.app.detail.britenix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import com.bralerix.app.detail.britenix.adapter.BriteNixPreviewAdapter
import com.bralerix.app.detail.britenix.child.BriteNixChildActivity
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hideView
import com.bralerix.widget.showView
import com.synovik.inputmethod.databinding.ActivityBritenixContentBinding
import activityutil.launchIntent
import activityutil.readPageName
import activityutil.shouldSkipEnterAd
import lorveno.BannerAd
import lorveno.InterstitialAd2
import adconfig.DetailEnter
import adconfig.DetailExit
import adconfig.DetailNotApplicable
import adconfig.SetBanner
import adconfig.UnlockNotApplicable
import adconfig.UnlockReadWrite
import app.britenix.BritenixType
import app.support.ShareUtils
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BriteNixContentActivity : BindingActivity<ActivityBritenixContentBinding>(), ResourcePage {

    private val viewModel by viewModels<BritenixDetailViewModel>()

    private var listAdapter: BriteNixPreviewAdapter? = null

    private var resKey: String? = null
    private val resType = BritenixType.BRITENIX.value

    private var resourceDownloadListener: ResourceDownloadListener? = null
    private var reportPageName = ""

    /**
     * The launcher is registered as a property initializer, because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    private val openChildLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onBackActivityResult(result) }

    override fun getViewBinding(): ActivityBritenixContentBinding =
        ActivityBritenixContentBinding.inflate(layoutInflater, null, false)

    override fun getEmbeddedAd(): BannerAd {
        return UnlockNotApplicable.forResType(resType)
    }

    override fun getResourcePage(): FragmentActivity = this

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockReadWrite.forResType(resType)
    }

    override fun applyResource() {
        // Tryout keyboard type matching the resource type
        val resType = when (resType) {
            BritenixType.BRITENIX.value -> 16
            BritenixType.TEXT_ART.value -> 17
            BritenixType.QUOTE.value -> 18
            else -> 15
        }
        // The local resType shadows the field. Inside its own initializer the local is not yet in
        // scope, so the when reads the field, which is fixed to BRITENIX and always yields 16 here.
        val intent = TryoutKeyboardActivity.buildIntent(this, resType, "")
        val detailItem = viewModel.detailItem.value
        intent.putExtra("extra_britenix_group_key", detailItem?.kbGroupKey)
        this.startActivity(intent)
        viewModel.reportApplied(this.intent)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    override fun unlockResource() {
        viewModel.unlockResource()
    }

    /**
     * Both the close button and back press route here, so the exit ad is shown before every
     * user-initiated finish.
     */
    private fun finishActivity() {
        DetailExit.forResType(resType).show(this)
        finish()
    }

    override fun initViews() {
        resKey = intent?.getStringExtra("res_key")
        reportPageName = intent.readPageName()
        listAdapter = BriteNixPreviewAdapter(this).apply {
            setItemStateListener(object : ItemStateListener {
                override fun onItemClick(content: String, itemCount: Int) {
                    openChildPageActivity(content)
                }
            })
        }
        // Two columns. While listAdapter is null, viewType is null, so every item takes one span.
        val layoutManager = GridLayoutManager(this, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = listAdapter?.getItemViewType(position)
                    // View type 1 takes the whole row
                    return if (viewType == 1) SPAN_COUNT else 1
                }
            }
        }
        binding.recyclerList.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            adapter = listAdapter
        }
        binding.viewDetailStatus.setRetryListener {
            loadData()
        }
        if (!intent.shouldSkipEnterAd()) {
            DetailEnter.forResType(resType).show(this)
        }
    }

    private fun loadData() {
        viewModel.fetchDetail(resKey, resType)
    }

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_finish_britenix_content" -> {
                    finish()
                }
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        val intentFilter =
            IntentFilter().apply { addAction("action_finish_britenix_content") }
        // This is registered once per instance here and unregistered in onDestroy. Finishing
        // through this broadcast skips the exit interstitial that finishActivity shows.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(finishReceiver, intentFilter)
        setViewListeners()
        viewModel.loading.observe(this) { loading ->
            binding.viewDetailStatus.setLoadingVisible(loading)
            binding.cardContent.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        }
        viewModel.error.observe(this) { hasError ->
            binding.cardContent.visibility = View.INVISIBLE
            binding.viewDetailStatus.setErrorVisible(hasError)
        }
        viewModel.detailItem.observe(this) {
            setBriteNixViewData(it)
        }
        viewModel.resStatus.observe(this) {
            setResourceStatus(it)
        }
        viewModel.downloadProgress.observe(this) {
            resourceDownloadListener?.onProgress(it)
            // At 100 the listener gets both the final onProgress(100) and onDownloaded(), in that
            // order.
            if (it == 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        LimitUnlockManager.getStatusLiveData().observe(this) {
            val status = it.getContent()
            if (status != null) {
                // && binds tighter than ||, so mode 1 always refreshes the button, while mode 3
                // refreshes it only when viewModel.isLimitOverTime() is true.
                if (status.mode == 1 || status.mode == 3 && viewModel.isLimitOverTime()) {
                    updateUnlockButton(viewModel.isResFreeUnlock)
                }
            }
        }
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        loadData()
    }

    private fun setBriteNixViewData(item: BritenixViewItem?) {
        // A null item collapses the card with GONE, while loading only makes it INVISIBLE and
        // keeps its space.
        binding.cardContent.visibility = if (item == null) View.GONE else View.VISIBLE
        if (item == null) return
        binding.tvTitle.text = item.title
        val itemList = viewModel.getPreviewItems()
        listAdapter?.setList(itemList)
        updateUnlockButton(viewModel.isResFreeUnlock)
        viewModel.reportDetailShow(intent)
    }

    private fun updateUnlockButton(isFreeUnlock: Boolean) {
        binding.btnUnlock.text = if (isFreeUnlock) {
            getString(R.string.download)
        } else {
            getString(R.string.keyboards_unlock)
        }
    }

    private fun setResourceStatus(status: Int) {
        // All three controls are hidden first so exactly one is visible for statuses 1, 2 and 3.
        // Any other status leaves all three hidden.
        hideView(binding.btnApply)
        hideView(binding.btnUnlock)
        hideView(binding.tvDownloading)
        when (status) {
            1 -> {
                showView(binding.btnUnlock)
            }

            2 -> {
                showView(binding.tvDownloading)
                resourceDownloadListener?.onStartDownload()
            }

            3 -> {
                showView(binding.btnApply)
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

    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        onViewClick(view)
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
                // With free unlock, the download sheet opens and the unlock starts immediately.
                // Otherwise the unlock sheet decides. The click is reported in both cases.
                if (viewModel.isResFreeUnlock) {
                    showDownloadDialog()
                    viewModel.unlockResource()
                } else {
                    showUnlockDialog()
                }
                viewModel.reportUnlockClick(intent)
            }
            R.id.btnApply -> {
                applyResource()
                viewModel.reportApplyClick(intent)
            }
        }
    }

    private fun showUnlockDialog() {
        val params = viewModel.buildBritenixParams(intent)
        val sheet = UnlockBottomSheetFragment.withMode(0)
            .withTrackSpec(params)
            .build(this)
        UnlockBottomSheetFragment.showUnlockSheet(sheet, supportFragmentManager)
    }

    private fun showDownloadDialog() {
        val params = viewModel.buildBritenixParams(intent)
        val sheet = UnlockBottomSheetFragment.withMode(1)
            .withTrackSpec(params)
            .build(this)
        UnlockBottomSheetFragment.showUnlockSheet(sheet, supportFragmentManager)
    }

    private fun openChildPageActivity(content: String) {
        // Clicks are ignored until the detail item has loaded, because the child page needs it.
        val detailItem = viewModel.detailItem.value ?: return
        val intent = BriteNixChildActivity.newIntent(this, detailItem, resType, content, reportPageName)
        openChildLauncher.launchIntent(intent)
    }

    private fun onBackActivityResult(result: ActivityResult?) {
        if (result == null) return
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // Item unlock status is only refreshed when the child page returns RESULT_OK with
            // has_complete_unlock set.
            if (data?.getBooleanExtra("has_complete_unlock", false) == true) {
                viewModel.refreshItemUnlockStatus()
            }
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The button text is re-read on every resume, so it follows isResFreeUnlock after
        // returning from other screens.
        updateUnlockButton(viewModel.isResFreeUnlock)
        // Only the banner is shown here. The other ads are preloaded so that later show() calls on
        // enter, exit and unlock can use them.
        DetailNotApplicable.forResType(resType).showBanner(binding.adContainer, this)
        SetBanner.forResType(resType).preload(this)
        UnlockNotApplicable.forResType(resType).preload(this)
        UnlockReadWrite.forResType(resType).preload(this)
        DetailExit.forResType(resType).preload(this)
        DetailEnter.forResType(resType).preload(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before initViews so that res_key, the page name and the
        // skip-enter-ad flag are read from the new intent. initViews also builds a fresh adapter
        // and layout manager. Observers and the finish receiver are not registered again.
        setIntent(intent)
        initViews()
        loadData()
    }

    companion object {
        private const val SPAN_COUNT = 2
    }
}
