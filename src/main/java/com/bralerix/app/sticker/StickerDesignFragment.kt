/*
 * Lets the user pick a text colour and a background for a sticker preview of a font, then saves
 * that pair onto the font and either opens a keyboard tryout or completes an unlock. initViews
 * takes the font item from MemoryCache, hands it to the view model and builds the preview and two
 * horizontal colour lists. initObservers wires loading and error states, fills both lists whenever
 * the sticker config arrives, and starts the first fetch. The apply button either shows the unlock
 * sheet or saves at once. Unlocking, whether from the sheet or a new subscription, goes through
 * unlockResource and the same save path with start set to false.
 */
package com.bralerix.app.sticker

import activityutil.getSource
import lorveno.BannerAd
import lorveno.InterstitialAd2
import lorveno.showInView
import adplace.StickerPageAd
import adplace.StickerUnlockAd
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import keyboard.event.KeyEventHolder
import base.BindingFragment
import app.util2.setOnSingleClickListener
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourcePage
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.subscribe.SubscribeManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentStickerDesignBinding
import app.process.DimenUtils
import embedad.StickerEmbeddedAd
import fonts.FontRepository
import kotlinx.coroutines.launch
import app.applist.MemoryCache
import org.greenrobot.eventbus.EventBus
import tracker.StickerTracker

/**
 * The ResourcePage overrides give the unlock flow its titles, its ads and its callbacks into this
 * fragment.
 */
class StickerDesignFragment : BindingFragment<FragmentStickerDesignBinding>(), ResourcePage {
    private val viewModel: StickerDesignViewModel by viewModels()

    /**
     * Both adapters stay null until initFontRecycler and initBackgroundRecycler run. Their
     * selected keys feed the unlock check and the save. If config arrives while an adapter is
     * null, that list is not filled.
     */
    private var fontColorAdapter: StickerColorListAdapter? = null
    private var bgColorAdapter: StickerColorListAdapter? = null

    /**
     * Set through setResourceListener and told onDownloaded only after an unlock-path save
     * finishes.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentStickerDesignBinding {
        return FragmentStickerDesignBinding.inflate(inflater, container, false)
    }

    override fun getPageName(): String {
        return "StickerDesignFragment"
    }

    override fun getResourcePage(): FragmentActivity {
        return requireActivity()
    }

    /**
     * Only the "diy_font_result_page" page name skips the tryout screen; goToTryPage still
     * finishes the activity in that case.
     */
    private fun canGoToTryPage():Boolean{
        return viewModel.pageName != "diy_font_result_page"
    }
    /**
     * Finishes the host and may open the tryout, then reports the apply with the host intent.
     */
    override fun applyResource() {
        goToTryPage()
        viewModel.reportApplied(activity?.intent)
    }


    override fun getUnlockedTitle(): String {
        return getString(R.string.apply_successfully)
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return StickerUnlockAd
    }

    override fun getEmbeddedAd(): BannerAd {
        return StickerEmbeddedAd
    }


    /**
     * Saves the current selection without opening the tryout; that save marks the view model
     * unlocked and notifies the listener.
     */
    override fun unlockResource() {
        onApplyResource(false)
    }

    override fun setResourceListener(resourceDownloadListener: ResourceDownloadListener?) {
        this.resourceDownloadListener = resourceDownloadListener
    }

    override fun initViews() {
        //init font
        val fontItem = MemoryCache.getObject<BaseFontItem>("param_font_item")
        // An empty string when there is no host activity or intent.
        val source = activity?.intent?.let { it.getSource() } ?: ""
        viewModel.attach(fontItem, source)
        binding.tvApply.setOnSingleClickListener {
            //如果没选过默认值，那么不当做可领字体显示升级界面
            if (!SubscribeManager.isSubscribed() && !viewModel.isStartSelect(fontColorAdapter?.selectItem?.key,bgColorAdapter?.selectItem?.key)) {
                showUnlockDialog()
                viewModel.reportUnlockClick(activity?.intent)
            } else {
                onApplyResource(true)
            }
        }
        //init pre view
        initPreview()
        //init font recycle view
        initFontRecycler()
        //init bg recycle view
        initBackgroundRecycler()
    }

    override fun initObservers() {
        // Retry simply repeats the fetch; the error and loading observers below drive the status
        // view.
        binding.pageStatus.retryListener = {
            viewModel.fetch()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }

        // Each emission replaces both lists and pushes the preselected item into the view model
        // and the preview, so any earlier pick reverts. If the font's stored key is missing from
        // the list, index 0 is used. An empty or null list applies nothing, because getOrNull(0)
        // is null.
        viewModel.stickerConfig.observe(viewLifecycleOwner) {
            fontColorAdapter?.let { adapter ->
                val pos = getSelectColorPos(it.fontColor.orEmpty())
                adapter.setData(it.fontColor.orEmpty(), pos)
                it.fontColor?.getOrNull(pos)?.let { fontColor ->
                    viewModel.fontColorItem = fontColor
                    onFontColorItemClick(fontColor)
                }
            }
            bgColorAdapter?.let { adapter ->
                val pos = getSelectBgPos(it.stickerBackground.orEmpty())
                adapter.setData(it.stickerBackground.orEmpty(), pos)
                it.stickerBackground?.getOrNull(pos)?.let { bgColor ->
                    viewModel.backgroundItem = bgColor
                    onBackgroundItemClick(bgColor)
                }
            }
        }
        // Once subscribed, the ad container is hidden. If the view model is not locked, the
        // selection is saved through the unlock path.
        SubscribeManager.subscribeLiveData().observe(viewLifecycleOwner) {
            if (it) {
                ViewVisibilityUtils.hide(binding.adContainer)
                if (!viewModel.isLocked()) {
                    unlockResource()
                }
            }
        }
        // Status values other than UN_LOCK and LOCKED leave the button text as it is.
        viewModel.status.observe(viewLifecycleOwner) {
            when (it) {
                viewModel.UN_LOCK -> {
                    binding.tvApply.text = getString(R.string.keyboards_apply)
                }

                viewModel.LOCKED -> {
                    binding.tvApply.text = getString(R.string.try_font)
                }
            }
        }
        viewModel.fetch()
    }

    private fun showUnlockDialog() {
        val unLockTitle = getString(R.string.sticker_font_unlock_title)
        val applyBtnTitle = getString(R.string.try_font)
        val applyTitle = getUnlockedTitle()

        val trackSpec = viewModel.buildTrackSpec(activity?.intent)

        // Mode 0 and the track spec are set before build. The three title strings are written only
        // if build returned a fragment that already has an arguments bundle.
        val unlockSheet = UnlockBottomSheetFragment
            .withMode(0)
            .withTrackSpec(trackSpec)
            .build(this).apply {
                this.arguments?.run {
                    putString("extra_unlock_title", unLockTitle)
                    putString("extra_apply_btn_title", applyBtnTitle)
                    putString("extra_apply_title", applyTitle)
                }
            }
        UnlockBottomSheetFragment.showUnlockSheet(unlockSheet, this.childFragmentManager)
    }



    private fun onFontColorItemClick(fontColorItem: StickerColorItem) {
        // runCatching swallows the exception Color.parseColor throws on a malformed colour string,
        // so the old text colour stays.
        runCatching {
            binding.tvPreview.setTextColor(Color.parseColor(fontColorItem.color))
        }
    }

    private fun onBackgroundItemClick(fontBgItem: StickerColorItem) {
        // The image is sized to the preview's current width and a 132dp height, then
        // centre-cropped.
        val height = DimenUtils.dpToPx(requireContext(), 132f)
        Glide.with(this).asDrawable().load(fontBgItem.resourceURL)
            .override(binding.tvPreview.width, height)
            .centerCrop()
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    // realBinding is null-safe, so a load that finishes after the view is gone
                    // does nothing. post applies the background on the view's message queue.
                    realBinding?.tvPreview?.run {
                        post {
                            background = resource
                        }
                    }
                }
            })
    }

    private fun initFontRecycler() {
        // A click stores the item in the view model, recolours the preview and reports the item's
        // title and key.
        fontColorAdapter = StickerColorListAdapter(requireContext())
        fontColorAdapter?.setOnItemClick {
            viewModel.fontColorItem = it
            onFontColorItemClick(it)
            StickerTracker.reportColorItemClick(it.title, it.key)
        }
        with(binding.rvFont) {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = fontColorAdapter
            // The same 8dp right-margin rect is given for all three MarginRectItemDecoration
            // arguments.
            val spaceWidth = DimenUtils.dpToPx(requireContext(), 8f)
            val itemDecoration = Rect(0, 0, spaceWidth, 0)
            addItemDecoration(MarginRectItemDecoration(itemDecoration, itemDecoration, itemDecoration))
        }
    }

    private fun initBackgroundRecycler() {
        // Mirrors the font list, but a click loads the item's image as the preview background.
        bgColorAdapter = StickerColorListAdapter(requireContext())
        bgColorAdapter?.setOnItemClick {
            viewModel.backgroundItem = it
            onBackgroundItemClick(it)
            StickerTracker.reportColorItemClick(it.title, it.key)
        }
        with(binding.rvBg) {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = bgColorAdapter
            val spaceWidth = DimenUtils.dpToPx(requireContext(), 8f)
            val itemDecoration = Rect(0, 0, spaceWidth, 0)
            addItemDecoration(MarginRectItemDecoration(itemDecoration, itemDecoration, itemDecoration))
        }
    }

    private fun initPreview() {
        // The text comes from the argument set by newInstance and is null if the fragment was made
        // without it. The typeface is null when the view model has no font.
        binding.tvPreview.text = getContent()
        binding.tvPreview.typeface = viewModel.fontItem?.getTypeface()
    }

    private fun getContent(): String? {
        return arguments?.getString(PARAM_CONTENT)
    }

    /**
     * Returns the index of the first colour whose key matches the font's stored colour key. With
     * keys [a, b, c] and stored key "b" it returns 1. It returns 0 for "z", for a null key or when
     * there is no font.
     */
    private fun getSelectColorPos(selectColorList: List<StickerColorItem>): Int {
        val colorKey = viewModel.fontItem?.stickerFontColorKey ?: return 0
        val pos = selectColorList.indexOfFirst { it.key == colorKey }
        if (pos >=0) {
            return pos
        }
        return 0
    }

    /**
     * Same lookup as getSelectColorPos, but it uses the font's stored background key.
     */
    private fun getSelectBgPos(bgSelectList: List<StickerColorItem>): Int {
        val bgKey = viewModel.fontItem?.stickerFontBgKey ?: return 0
        val pos = bgSelectList.indexOfFirst { it.key == bgKey }
        if (pos >=0) {
            return pos
        }
        return 0
    }

    /**
     * Returns early if a save is pending, if there is no font, or if either list has no selection.
     * A font that is neither ContentFontItem nor FontOtherItem also saves nothing.
     */
    private fun onApplyResource(start: Boolean) {
        if (viewModel.hasAlreadyShare) {
            return
        }
        val fontItem = viewModel.fontItem ?: return
        val fontColor = fontColorAdapter?.selectItem?.key ?: return
        val fontBg = bgColorAdapter?.selectItem?.key ?: return
        if (fontItem is ContentFontItem) {
            // Sets the pending flag before the coroutine starts, so the early return in this
            // method ignores repeat taps until closeWaitShareStatus runs.
            viewModel.waitAlreadyShareFont()
            lifecycleScope.launch {
                val info = FontInfoExtra(fontColor, fontBg)
                // The colour and background keys are stored on the font's info, which is then
                // persisted through FontRepository.
                fontItem.fontInfo.extra = info
                FontRepository.saveFontInfo(fontItem.fontInfo)
                viewModel.closeWaitShareStatus()
                if (start) {
                    applyResource()
                } else {
                    viewModel.unlockResrouce()
                    viewModel.reportUnlocked(activity?.intent)
                    resourceDownloadListener?.onDownloaded()
                }
            }
        } else if (fontItem is FontOtherItem) {
            viewModel.waitAlreadyShareFont()
            lifecycleScope.launch {
                val info =
                    FontOtherExtra(fontColor, fontBg)
                fontItem.extra = info
                // Other fonts are stored through FontOtherManager. The OTHER_FONT_CHANGED event
                // carries the updated item to EventBus subscribers.
                FontOtherManager.setLockSticker(fontItem)
                EventBus.getDefault()
                    .post(KeyEventHolder(KeyEventHolder.EventType.OTHER_FONT_CHANGED, fontItem))
                viewModel.closeWaitShareStatus()
                // start is true for the apply button and false for unlocks; only the unlock branch
                // reports unlocked and notifies the listener.
                if (start) {
                    applyResource()
                } else {
                    viewModel.unlockResrouce()
                    viewModel.reportUnlocked(activity?.intent)
                    resourceDownloadListener?.onDownloaded()
                }
            }
        }

    }

    private fun goToTryPage(){
        // The host is finished before the tryout intent is built; requireContext still works while
        // the fragment is attached.
        activity?.finish()
        if (canGoToTryPage()){
            // Passes 20 for FontOtherItem fonts and 19 for any other font, along with the view
            // model's page name.
            val keyboardType = if (viewModel.fontItem is FontOtherItem) 20 else 19
            startActivity(TryoutKeyboardActivity.buildTryoutIntent(requireContext(),keyboardType,viewModel.pageName))
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks StickerPageAd to show in the ad container on every resume.
        StickerPageAd.showInView(binding.adContainer, requireActivity())
    }

    companion object {
        private const val PARAM_CONTENT = "param_content"

        /**
         * The content goes into the arguments bundle, so getContent can read it again after the
         * fragment is recreated.
         */
        fun newInstance(content: String): StickerDesignFragment {
            val bundle = Bundle().apply {
                putString(PARAM_CONTENT, content)
            }
            return StickerDesignFragment().apply {
                arguments = bundle
            }
        }

        const val FILE_NAME_HEADER_FIELD = "sticker_font_"
        const val FILE_NAME_TAIL_FIELD = ".png"
    }

}
