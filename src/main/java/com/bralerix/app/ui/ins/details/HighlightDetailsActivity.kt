/*
 * Shows one highlight item passed in through the launching intent. The user picks options from a
 * five-column grid into a horizontal selection strip, and the strip's entries are saved to the
 * gallery through the view model. Saving calls unlockResource directly for subscribers; otherwise
 * it opens an unlock bottom sheet that has this activity as its ResourcePage, and unlockResource
 * checks gallery permissions before doing the work. The view model's itemState and
 * downloadingProgress LiveData drive the buttons, the progress bar and the sheet's
 * ResourceDownloadListener. A second ResourcePage object does the same for a random bio text, and
 * unlocking it ends in copying the bio to the clipboard.
 */
package com.bralerix.app.ui.ins.details

import activityutil.getParcelableCompat
import activityutil.source
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingActivity
import cd.BioEmbeddedAd
import cd.BioUnlockAd
import cd.HighlightDetailBannerAd
import cd.HighlightEmbeddedAd
import cd.HighlightUnlockAd
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionListAdapter
import com.bralerix.app.ui.ins.details.select.HighlightSelectAdapter
import com.bralerix.app.ui.ins.highlight.HighlightBioHelper
import com.bralerix.app.ui.ins.unlock.GalleryPermissionRequester
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.view.expandable.ExpandIconBinder
import com.bralerix.app.view.expandable.ExpandVisibilityBinder
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.gone
import com.bralerix.widget.hide
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ActivityHighlightDetailsBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.track.PageTracker
import app.track.copySpec
import app.track.specFromIntent
import app.track.putSpecInIntent
import app.util2.hasAllPermissions
import app.util2.showToast
import lorveno.BannerAd
import lorveno.InterstitialAd2
import track.GalleryPermissions

/**
 * Implements ResourcePage so that the unlock sheet built in onSaveClick can call back into this
 * activity's unlockResource, title and ad getters.
 */
class HighlightDetailsActivity : BindingActivity<ActivityHighlightDetailsBinding>(), ResourcePage {
    /**
     * Read from the intent in initViews. If it is absent the activity finishes before any list or
     * bio setup runs.
     */
    private var item: HighlightItem? = null
    /**
     * Supplied by the unlock sheet through setResourceListener and null until then, so every
     * progress, success and failure report uses a safe call.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    private val viewModel by viewModels<HighlightDetailTotalUnlockViewModel>()
    private var selectListAdapter: HighlightSelectAdapter? = null
    private var optionListAdapter: HighlightOptionListAdapter? = null
    /**
     * Created in initObservers. While it is still null, the permission branch of unlockResource
     * does nothing.
     */
    private var permissionBridge: GalleryPermissionRequester? = null
    private val trackSpec: TrackSpec = TrackSpec()
    /**
     * Filled from trackSpec.pageName in initViews and passed to every PageTracker call. It is
     * empty before that.
     */
    private var reportPageName = ""
    /**
     * Kept apart from resourceDownloadListener so that the bio sheet and the highlight sheet each
     * get only their own callbacks.
     */
    private var bioDownloadListener: ResourceDownloadListener? = null
    /**
     * Passed to the bio unlock sheet in place of the activity. Its unlockResource tells the sheet
     * the work is done and asks the view model to unlock. The copy itself happens later, when
     * bioUnlockState emits.
     */
    private val bioUnlockPage = object : ResourcePage {
        override fun setResourceListener(resourceDownloadListener: ResourceDownloadListener?) {
            bioDownloadListener = resourceDownloadListener
        }

        override fun unlockResource() {
            bioDownloadListener?.onDownloaded()
            viewModel.unlockBioContent()
            PageTracker.trackBiosUnlockClick(
                reportPageName,
                item,
                viewModel.bioContent
            )
        }

        override fun getUnlockAd(): InterstitialAd2
            {
                return BioUnlockAd
            }

        override fun getEmbeddedAd(): BannerAd
            {
                return BioEmbeddedAd
            }

        override fun getUnlockedTitle(): String {
            return getString(R.string.bio_unlock_successfully)
        }

        // Nothing to apply here, because the bioUnlockState observer in initBiosView does the
        // copy.
        override fun applyResource() {
        }

    }

    override fun getResourcePage(): FragmentActivity =
        this
    override fun getUnlockAd(): InterstitialAd2
        {
            return HighlightUnlockAd
        }

    override fun getEmbeddedAd(): BannerAd
        {
            return HighlightEmbeddedAd
        }

    override fun getViewBinding(): ActivityHighlightDetailsBinding {
        return ActivityHighlightDetailsBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        // Read with getParcelableCompat under KEY_HIGHLIGHT_ITEM, the same key that createIntent
        // writes. The early return after finish keeps the code below from working on a null item.
        item = intent?.getParcelableCompat(KEY_HIGHLIGHT_ITEM, HighlightItem::class.java)
        if (item == null) {
            finish()
            return
        }
        // The launching spec is copied into this activity's own TrackSpec, and its page name is
        // kept for all tracking calls on this page.
        trackSpec.copySpec(intent.specFromIntent())
        reportPageName = trackSpec.pageName
        // The view model gets the item before the lists are built and before getOptionList is
        // called.
        viewModel.highlightItem = item
        initBiosView()
        initListView()
        PageTracker.trackHighlightApplyShow(reportPageName, item)
    }

    private fun initListView() {
        selectListAdapter = HighlightSelectAdapter(this).apply {
            // The flag enables or disables both save buttons. If "save again" is showing after a
            // save, changing the selection swaps it back to "save to photo", so the new selection
            // has to be saved again.
            setOnItemChanged {
                binding.tvSaveToPhoto.isEnabled = it
                binding.tvSaveAgain.isEnabled = it
                if (binding.tvSaveAgain.isVisible) {
                    binding.tvSaveAgain.hide()
                    binding.tvSaveToPhoto.visible()
                }
            }
            setOnAddClick {
                onAddOptions()
            }
        }
        binding.selectList.apply {
            layoutManager = LinearLayoutManager(
                this@HighlightDetailsActivity, LinearLayoutManager.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            val space1 =
                resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val space2 =
                resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            // Rect arguments are left, top, right, bottom. The head rect takes the wider
            // horizontal space on its left, the middle rect takes it on its right, and the tail
            // rect uses the small space on every side.
            val head = Rect(space2, space1, space1, space1)
            val middle = Rect(space1, space1, space2, space1)
            val tail = Rect(space1, space1, space1, space1)
            addItemDecoration(MarginRectItemDecoration(head, middle, tail))
            adapter = selectListAdapter
        }

        optionListAdapter = HighlightOptionListAdapter(this).apply {
            setOnItemClick {
                onOptionItemClick(it)
                PageTracker.trackHighlightApplyClick(reportPageName, it)
            }
        }
        binding.optionList.apply {
            // Five columns per row in the option grid.
            layoutManager = GridLayoutManager(this@HighlightDetailsActivity, 5)
            setHasFixedSize(true)
            adapter = optionListAdapter
        }
        // The grid is filled first, and then its first entry is selected so the strip starts with
        // one item.
        optionListAdapter?.setData(viewModel.getOptionList())
        selectFirstItemByDefault()

        binding.ivBack.setOnClickListener {
            finishActivity()
        }
        // The back icon and the system back both just finish the activity.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }
        binding.tvSaveToPhoto.setOnClickListener {
            onSaveClick()
            PageTracker.trackHighlightSaveClick(reportPageName, item)
        }
        // "Save again" runs unlockResource directly, with no subscription check and no unlock
        // sheet.
        binding.tvSaveAgain.setOnClickListener {
            unlockResource()
        }
        binding.ivAddSelect.setOnClickListener {
            onAddOptions()
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun initBiosView() {
        binding.tvTitle.text = item?.title
        // The first config's url is used as the logo. When it is null or empty Glide is not
        // called, and the image view keeps its layout default.
        val logo = item?.highlightContent?.hlConfigs?.firstOrNull()?.url.orEmpty()
        if (logo.isNotEmpty()) {
            Glide.with(this)
                .load(logo)
                .into(binding.ivFakeLogo)
        }
        // Below API 26 the description text is replaced with the compat string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.tvDesc.text = getString(R.string.highlight_detail_desc_text_compat)
        }
        // randomBio may return null. In that case the plain description is shown, the bio card is
        // hidden and no copy listener is set.
        val bios = HighlightBioHelper.randomBio()
        viewModel.bioContent = bios
        if (bios == null) {
            binding.tvDesc.visible()
            binding.cardBios.gone()
        } else {
            binding.tvDesc.gone()
            binding.cardBios.visible()
            binding.expandLayout.addExpandStateListener(ExpandIconBinder(binding.ivExpandState))
            binding.expandLayout.addExpandStateListener(ExpandVisibilityBinder(binding.tvExpandMore))
            binding.expandLayout.setText(bios.content.orEmpty())
            binding.ivExpandState.setOnClickListener {
                binding.expandLayout.toggle()
            }
            binding.tvCopy.setOnClickListener {
                // A subscriber or an already unlocked bio is copied at once. Otherwise the unlock
                // sheet opens with bioUnlockPage as its ResourcePage.
                if (Subscribe2.isSubscribed() || HighlightBioHelper.isUnlocked(bios)) {
                    copyBios()
                } else {
                    val fragment = UnlockBottomSheetFragment
                        .withTrackSpec(PageTracker.createBiosSpec(bios.key))
                        .withMode(0)
                        .build(bioUnlockPage)
                    // Safe call: if the built fragment has no arguments bundle, the button title
                    // override is skipped without error.
                    fragment.arguments?.putString(
                        "extra_apply_btn_title",
                        getString(R.string.action_ok)
                    )
                    fragment.showAllowingStateLoss(supportFragmentManager, "BiosUnlock")
                    PageTracker.trackBiosUnlock(reportPageName, item, bios)
                }
            }
        }
        // Registered even when there is no bio. Each emission marks the bio sheet done and runs
        // copyBios, which does nothing when the content is null.
        viewModel.bioUnlockState.observe(this) {
            bioDownloadListener?.onDownloaded()
            copyBios()
        }
    }

    private fun copyBios() {
        try {
            // A null bio or null content skips the clipboard, the toast and the tracking. Any
            // exception thrown while copying is caught and printed.
            viewModel.bioContent?.content?.apply {
                val cm = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("Bios", this))
                showToast(R.string.copy_success)
                PageTracker.trackBiosCopy(reportPageName, item, viewModel.bioContent)
            }
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    private fun onAddOptions() {
        // findNextSelectItem may return null, in which case nothing is toggled. The scroll to the
        // start is still posted.
        optionListAdapter?.findNextSelectItem()?.apply {
            onOptionItemClick(this)
        }
        // The scroll is posted so it runs after the inserted item is laid out. realBinding is
        // checked again inside the runnable because the views may be gone by the time it runs.
        realBinding?.selectList?.apply {
            post { realBinding?.selectList?.smoothScrollToPosition(0) }
        }
    }

    private fun onOptionItemClick(item: HighlightOptionItem) {
        // Toggles the clicked option, updates the grid by url, then syncs the select list.
        val selected = !item.selected
        optionListAdapter?.onItemChanged(item.url, selected)
        selectItem(item)
    }

    private fun onSaveClick() {
        if (Subscribe2.isSubscribed()) {
            unlockResource()
        } else {
            // The source is set on the intent before the sheet is built.
            intent?.source = "highlight_page"
            val trackSpec = PageTracker.createHighlightSpec(reportPageName, item)
            val fragment = UnlockBottomSheetFragment
                .withMode(0)
                .withTrackSpec(trackSpec)
                .build(this)
            fragment.arguments?.putString("extra_apply_btn_title", "OK")
            fragment.arguments?.putString(
                "extra_apply_title",
                getString(R.string.highlight_detail_success_save_to_photo)
            )
            fragment.arguments?.putString(
                "extra_download_btn_title",
                getString(R.string.highlight_detail_save_again)
            )
            // The sheet gets this activity as its page, so its unlock action returns to
            // unlockResource below.
            UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
        }
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    override fun unlockResource() {
        // When every gallery permission is granted, the save starts at once. Otherwise the
        // requester asks for them; a grant re-runs unlockAllSelectedItems, and a denial reports
        // failure to the sheet's listener.
        if (hasAllPermissions(this, GalleryPermissions.required())) {
            unlockAllSelectedItems()
        } else {
            permissionBridge?.requestPermission()
        }
    }

    override fun applyResource() {
    }

    override fun getUnlockedTitle(): String {
        // Title handed to the unlock sheet for the highlight save.
        return getString(R.string.highlight_detail_downloading)
    }

    private fun selectFirstItemByDefault() {
        // selectItem(0) on the adapter returns the chosen item or null. A non-null item is
        // mirrored into the strip by this activity's selectItem.
        optionListAdapter?.selectItem(0)?.apply { selectItem(this) }
    }

    /**
     * Keeps the select list in step with the option grid: selected items are inserted, deselected
     * ones are removed by url.
     */
    private fun selectItem(item: HighlightOptionItem) {
        if (item.selected) {
            selectListAdapter?.insertSelectItem(item)
        } else {
            selectListAdapter?.removeSelectItem(item.url)
        }
    }

    private fun unlockAllSelectedItems() {
        // Saves the strip's list, not the grid. If the adapter or its list is null, nothing is
        // unlocked and nothing is tracked.
        selectListAdapter?.getOptionList()?.apply {
            viewModel.unlockSelectedItems(this)
            PageTracker.trackHighlightUnlock(reportPageName, item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner is shown and the three interstitial and embedded ads are loaded again on
        // every resume.
        HighlightDetailBannerAd.showInView(binding.adContainer)
        HighlightUnlockAd.loadAd(this)
        BioUnlockAd.loadAd(this)
        BioEmbeddedAd.loadAd(this)
    }

    override fun initObservers() {
        super.initObservers()
        // The grant callback repeats the work that unlockResource would have started if the
        // permissions had already been held.
        permissionBridge = GalleryPermissionRequester(this).apply {
            setOnGrantedListener {
                unlockAllSelectedItems()
            }
        }
        permissionBridge?.setOnDeniedListener {
            resourceDownloadListener?.onDownloadedFailed()
        }
        viewModel.itemState.observe(this) {
            // All three views are hidden first, so each state below leaves exactly one of them
            // visible.
            binding.tvSaveToPhoto.isVisible = false
            binding.tvSaveAgain.isVisible = false
            binding.layoutDownload.isVisible = false
            // 2: downloading, 4: saved, 3: failed, anything else: not saved yet
            when (it) {
                2 -> {
                    binding.layoutDownload.isVisible = true
                    resourceDownloadListener?.onStartDownload()
                }
                // Success: the sheet is told the download finished, the download is tracked and a
                // toast is shown.
                4 -> {
                    binding.tvSaveAgain.isVisible = true
                    resourceDownloadListener?.onDownloaded()
                    PageTracker.trackHighlightDownload(reportPageName, item)
                    Toast.makeText(
                        this,
                        R.string.highlight_detail_success_save_to_photo,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                3 -> {
                    binding.tvSaveAgain.isVisible = true
                    resourceDownloadListener?.onDownloadedFailed()
                }
                else -> {
                    binding.tvSaveToPhoto.isVisible = true
                }
            }
        }
        // Each progress value goes both to the on-screen bar and to the sheet's listener.
        viewModel.downloadingProgress.observe(this) {
            binding.progressDownload.progress = it
            resourceDownloadListener?.onProgress(it)
        }
    }

    companion object {
        private const val TAG = "HighlightDetails"
        private const val KEY_HIGHLIGHT_ITEM = "key_highlight_item"

        /**
         * Writes the item under KEY_HIGHLIGHT_ITEM and the tracking spec with putSpecInIntent,
         * which initViews reads back with getParcelableCompat and specFromIntent.
         */
        fun createIntent(context: Context, item: HighlightItem, trackSpec: TrackSpec): Intent {
            val intent = Intent(context, HighlightDetailsActivity::class.java).apply {
                putExtra(KEY_HIGHLIGHT_ITEM, item)
            }
            intent.putSpecInIntent(trackSpec)
            return intent
        }
    }
}
