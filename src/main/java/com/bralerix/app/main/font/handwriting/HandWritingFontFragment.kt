/*
 * Shows the user's handwriting fonts in a list and previews each one with the text typed into an
 * input field. Observers on the view model's LiveData switch between the loading, empty and list
 * states. Each row's use, share, edit and delete actions come back through itemStateListener to
 * the fragment or the view model. Opening the parent's editor puts the adapter into edit mode and
 * hides the keyboard. The keyboard is shown only after the IME setup check passes. Sharing is
 * gated by the view model, so only one share runs at a time.
 */
package com.bralerix.app.main.font.handwriting

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.quaberia.diy.theme.res.bg.BitmapHandle
import com.quaberia.diy.theme.res.bg.DiyBackgroundLoader
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.app.sticker.StickerManager
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.ui.dialog.setup.SetupBundleBuilder
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.HandwritingFontFragmentBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.support.KeyboardVisibilityListener
import app.process.DeviceUtils
import app.process.ScreenUtils
import app.util2.ScreenMetrics
import fonts.FontRepository
import app.font.HandwritingFontHelper
import kotlinx.coroutines.launch
import app.handwriting.HandwritingStyleCallback
import app.handwriting.FontShareFile
import keyboard.extras.SetupWizardManager
import activityutil.ActivityLauncher
import app.feedback.FeedNabEvent
import hd.AdPlacements
import app.track.DiyNewPageTracker
import app.applist.MemoryCache

class HandWritingFontFragment : DiyEditItemFragment<HandwritingFontFragmentBinding>() {

    companion object {
        private const val TAG = "HomeFontFragment"

        // Show keyboard ime.
        private const val SHOW_KEYBOARD_DELAYED = 200L
    }

    /**
     * Scoped to this fragment through viewModels(), so its state lasts across view recreation but
     * not after the fragment is destroyed.
     */
    private val viewModel by viewModels<HandWritingFontViewModel>()

    /**
     * Makes trackShow fire at most once per fragment instance; setContentFont sets it on the first
     * list delivery.
     */
    private var hasReporterShow = false
    /**
     * Kept current by softKeyboardStateListener; onPause reads it to decide whether to schedule
     * hiding the keyboard.
     */
    private var keyboardShowing = false
    private var keyboardStateWatcher: KeyboardVisibilityListener? = null
    /**
     * The keyboard is shown only when setup returns RESULT_OK and the IME is ready afterwards. A
     * cancelled or incomplete setup leaves it hidden.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            if (res.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            if (!SetupWizardManager.isImeNotReady(requireContext())) {
                showKeyboard()
            }
        }
    /**
     * Configured once in initFontShare with context, border width and canvas size; updateFontShare
     * sets the per-item colours and bitmap before each share.
     */
    private val fontShare: HandwritingStyleCallback = FontShareFile()
    private val bgTask = DiyBackgroundLoader()
    private val diyBitmapHandler = BitmapHandle()
    private lateinit var fontListAdapter: HandWritingListAdapter

    /**
     * Receives the adapter's row actions. When the input is empty, onUse falls back to the
     * adapter's normal text. The item goes into MemoryCache under "param_font_item" before the
     * sticker design activity is started, so it is already in the cache when that activity begins.
     */
    private val itemStateListener = object : MessageCallback {
        override fun onUse(fontItem: Item) {
            var text = inputText
            if (text.isEmpty()) text = fontListAdapter.getNormalText()
            MemoryCache.put("param_font_item", fontItem)
            startActivity(
                StickerDesignActivity.newIntent(
                    requireContext(), text,
                    with(DiyNewPageTracker) { name.pageNameFor }
                )
            )
        }

        override fun onShare(fontItem: Item) {
            // Items passed to onShare must be BaseFontItem, or the cast throws.
            onItemFontShare(fontItem as BaseFontItem)
            DiyNewPageTracker.trackShareClick(name, viewModel.realFontSize)
        }

        override fun onEdit(fontKey: String) {
            onItemFontEdit(fontKey)
        }

        override fun onDelete(fontKey: String) {
            onItemFontDelete(fontKey)
            DiyNewPageTracker.trackDeleteClick(name, viewModel.realFontSize)
        }
    }
    override val name: String
        get() = "Font"

    /**
     * Shared listener for the input field, clear button, empty-state add button and pop close
     * button. Closing the pop also stores the choice in StickerManager, so refreshStickerPop keeps
     * it hidden afterwards.
     */
    private val viewClickListener = View.OnClickListener {
        when (it.id) {
            R.id.editFont -> checkSetUpKeyboard()
            // Clearing the text runs afterTextChanged, which resets the previews and hides this
            // button.
            R.id.ivClearInput -> binding.editFont.setText("")
            R.id.tvEmptyAdd -> startCreateFontActivity()
            R.id.iv_color_pop_close -> {
                hideStickerPop()
                StickerManager.setShowColorPop(false)
            }

            else -> {}
        }
    }
    /**
     * realBinding is checked because the view may be gone by the time the 200 ms delay ends.
     */
    private val showIMERunnable = Runnable {
        realBinding?.let {
            it.editFont.isFocusableInTouchMode = true
            it.editFont.requestFocus()
            DeviceUtils.showKeyboard(requireActivity(), it.editFont)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): HandwritingFontFragmentBinding = HandwritingFontFragmentBinding.inflate(inflater, container, false)

    /**
     * Reads false until the empty LiveData has been given a value.
     */
    override val hasEmpty: Boolean
        get() = viewModel.empty.value ?: false

    /**
     * Hiding waits 100 ms, then checks the activity, the binding and the keyboard's real
     * visibility again, since the fragment may have been detached or the keyboard closed in the
     * meantime.
     */
    override fun onPause() {
        super.onPause()
        if (keyboardShowing) {
            realBinding?.editFont?.postDelayed({
                val activity = activity ?: return@postDelayed
                realBinding?.editFont?.let { et ->
                    if (DeviceUtils.isKeyboardVisible(activity, et)) {
                        DeviceUtils.hideKeyboard(activity)
                    }
                }
            }, 100L)
        }
    }

    /**
     * The watcher is created in initObservers; unregistering here stops further callbacks.
     */
    override fun onDestroy() {
        keyboardStateWatcher?.unregister()
        super.onDestroy()
    }

    /**
     * On every resume, VIP users get the feed ad cleared, the parent is told the empty state again
     * and the pop's visibility is recalculated.
     */
    override fun onResume() {
        super.onResume()
        if (SubscribeManager.isVip()) viewModel.clearFeedAd()
        notifyEmptyAd(hasEmpty)
        activity?.let {
            AdPlacements.RESUME_OPEN.show(it)
        }
        refreshStickerPop()
    }

    private val softKeyboardStateListener = object : KeyboardVisibilityListener.Callback {
        override fun onKeyboardHidden() {
            keyboardShowing = false
        }

        // A shown keyboard collapses the parent's app bar.
        override fun onKeyboardShown(keyboardHeight: Int) {
            keyboardShowing = true
            notifyCloseAppBarLayout()
        }
    }

    override fun initViews() {
        super.initViews()
        initInputView()
        initFontListView()
        binding.tvEmptyAdd.setOnClickListener(viewClickListener)
        binding.ivColorPopClose.setOnClickListener(viewClickListener)
    }

    override fun initObservers() {
        super.initObservers()
        initFontShare()
        // The navigation bar height is passed in alongside the root view.
        keyboardStateWatcher = KeyboardVisibilityListener(
            binding.root,
            ScreenUtils.navigationBarHeight(requireContext())
        ).apply {
            addListener(softKeyboardStateListener)
        }
        // Loading makes cardEdit invisible, which keeps its layout space; setContentFont makes it
        // visible again.
        viewModel.loadingBar.observe(viewLifecycleOwner) { isShow ->
            if (isShow) ViewVisibilityUtils.setInvisible(binding.cardEdit)
            binding.loadingView.isVisible = isShow
        }

        viewModel.empty.observe(viewLifecycleOwner) { isEmpty ->
            showEmptyView(isEmpty)
        }
        viewModel.fontItems.observe(viewLifecycleOwner) { items ->
            setContentFont(items)
        }
        viewModel.deleteFont.observe(
            viewLifecycleOwner,
            EventObserver {
                fontListAdapter.deleteFont(it)
            }
        )

        // The ad is inserted only if the fragment is still added when the load callback fires.
        viewModel.loadFeedAd.observe(viewLifecycleOwner) {
            FeedNabEvent.INSTANCE.loadAdWithCallback(requireActivity()) {
                if (isAdded) viewModel.insertFeedNativeAd()
            }
        }

        // Reloading is skipped while the editor is open, so the list does not change under edit
        // mode.
        FontRepository.fontChangeLiveData().observe(viewLifecycleOwner, { isChange ->
            if (isChange && !hasOpenEditor) {
                viewModel.reLoadFontList()
            }
        })
    }

    /**
     * If the IME is not ready, the setup screen is launched with a placement bundle and the
     * keyboard is left to the launcher's result; otherwise the keyboard is shown directly.
     */
    private fun checkSetUpKeyboard() {
        val context = requireContext()
        if (SetupWizardManager.isImeNotReady(context)) {
            val bundle = SetupBundleBuilder.build(
                "fonts_page_ownfont",
                "",
                ""
            )
            val intent = SetupKeyboardActivity.newIntent(context, bundle)
            ActivityLauncher.launch(openSetupKeyboardLauncher, intent)
        } else {
            showKeyboard()
        }
    }

    /**
     * Returns an empty string when the field has no text.
     */
    private val inputText: String
        get() = binding.editFont.text?.toString() ?: ""

    private fun hideStickerPop() {
        ViewVisibilityUtils.setGone(binding.ivColorPop)
        ViewVisibilityUtils.setGone(binding.ivColorPopClose)
    }

    private fun initFontListView() {
        val context = requireActivity()
        // The listener is attached before the adapter goes to the RecyclerView, so no row can be
        // bound without it.
        fontListAdapter = HandWritingListAdapter(context)
            .apply { setStateListener(itemStateListener) }
        binding.recyclerFontList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = fontListAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // The pop depends on the scroll offset being 0, so every scroll re-evaluates it.
        binding.recyclerFontList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                refreshStickerPop()
            }
        })
    }

    private fun initFontShare() {
        val context = requireActivity()
        fontShare.attachContext(context)
        fontShare.setBorderWidthRes(R.dimen.font_share_path_text_size)
        // The canvas is 70% of the screen width by 40% of the screen height; for example,
        // 1080×2400 gives 756×960.
        val height = (ScreenMetrics.getScreenHeight(context).toFloat() * 0.4f).toInt()
        fontShare.setCanvasSize(
            Size((ScreenUtils.getScreenWidth(context).toFloat() * 0.7f).toInt(), height)
        )
    }

    private fun initInputView() {
        binding.editFont.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                // Each edit pushes the full text to the adapter's previews and shows the clear
                // button only for non-empty text.
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    fontListAdapter.setPreviewContent(text)
                    binding.ivClearInput.isVisible = text.isNotEmpty()
                }
            })
            setOnClickListener(viewClickListener)
        }
        binding.ivClearInput.setOnClickListener(viewClickListener)
    }

    private fun onItemFontDelete(fontKey: String) {
        viewModel.deleteItemFont(fontKey)
    }

    private fun onItemFontEdit(fontKey: String) {
        startEditorFontActivity(fontKey)
    }

    /**
     * Returns early while a share is already in progress. waitAlreadyShareFont suspends before the
     * work begins, and closeWaitShareStatus runs after the intent attempt whether or not
     * fetchFontIntent succeeded.
     */
    private fun onItemFontShare(fontItem: BaseFontItem) {
        if (viewModel.hasAlreadyShare) return
        val context = requireActivity()
        DeviceUtils.isKeyboardVisible(context, binding.editFont).let {
            if (it) DeviceUtils.hideKeyboard(context)
        }
        lifecycleScope.launch {
            viewModel.waitAlreadyShareFont()
            var text = inputText
            if (text.isEmpty()) text = fontListAdapter.getNormalText()
            updateFontShare(fontItem)
            // A failed result or a null intent skips the launch.
            fontShare.fetchFontIntent(fontItem, text).onSuccess { intent ->
                intent ?: return@onSuccess
                ActivityLauncher.launch(this@HandWritingFontFragment, intent)
            }
            viewModel.closeWaitShareStatus()
        }
    }

    /**
     * Shown only when all four hold: list at the very top, StickerManager allows it, at least one
     * item, and not in edit mode. For example, scrolling down by 1 px hides it.
     */
    private fun refreshStickerPop() {
        val show = binding.recyclerFontList.computeVerticalScrollOffset() == 0 &&
                StickerManager.shouldShowColorPop() &&
                fontListAdapter.itemCount > 0 &&
                !fontListAdapter.isOpenEdit()
        if (show) {
            showStickerPop()
        } else {
            hideStickerPop()
        }
    }

    /**
     * Makes the list card visible again after loading or empty states hid it, and reports the page
     * show only on the first delivery.
     */
    private fun setContentFont(items: List<Item>) {
        fontListAdapter.setFontList(items)
        ViewVisibilityUtils.setVisible(binding.cardEdit)
        if (!this.hasReporterShow) {
            DiyNewPageTracker.trackShow(name, viewModel.realFontSize)
            hasReporterShow = true
        }
        lifecycleScope.launch {
            refreshStickerPop()
        }
    }

    /**
     * Always hides the list card. The empty state also tells the parent that editing is complete,
     * since there is nothing left to edit.
     */
    private fun showEmptyView(isEmptyShow: Boolean) {
        ViewVisibilityUtils.setInvisible(binding.cardEdit)
        binding.tvEmptyAdd.isVisible = isEmptyShow

        if (isEmptyShow) {
            notifyCompleteEdit()
        }
        notifyEmptyAd(isEmptyShow)
    }

    /**
     * The order matters: the adapter enters edit mode before refreshStickerPop runs, so
     * isOpenEdit() returns true and the pop is hidden.
     */
    override fun onOpenEditor() {
        super.onOpenEditor()
        viewModel.openFontEdit()
        fontListAdapter.openFontListEdit()
        val context = requireActivity()
        DeviceUtils.hideKeyboard(context)
        binding.editFont.clearFocus()
        DiyNewPageTracker.trackEditClick(name, viewModel.realFontSize)
        refreshStickerPop()
    }

    /**
     * Leaving edit mode may let the pop show again, so it is recalculated after the adapter closes
     * edit mode.
     */
    override fun onCloseEditor() {
        super.onCloseEditor()
        viewModel.closeFontEdit()
        fontListAdapter.closeFontListEdit()
        refreshStickerPop()
    }

    /**
     * Focus and the IME request are delayed by SHOW_KEYBOARD_DELAYED (200 ms) through
     * showIMERunnable.
     */
    private fun showKeyboard() {
        binding.editFont.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
    }

    private fun showStickerPop() {
        ViewVisibilityUtils.setVisible(binding.ivColorPop)
        ViewVisibilityUtils.setVisible(binding.ivColorPopClose)
    }

    /**
     * Builds the "diy_font"/"diy_font_add" placement, hands it to
     * HandwritingFontHelper.trackClick, then reports the create click.
     */
    private fun startCreateFontActivity() {
        val requestPlacement = HandwritingFontHelper.createSpec("diy_font", "diy_font_add")
        val context = requireActivity()
        HandwritingFontHelper.trackClick(context, requestPlacement)
        DiyNewPageTracker.trackCreateClick(name)
    }

    /**
     * Opens the editor for fontKey with the "diy_font_edit" placement.
     */
    private fun startEditorFontActivity(fontKey: String) {
        val requestPlacement = HandwritingFontHelper.createSpec("diy_font", "diy_font_edit")
        val context = requireActivity()
        HandwritingFontHelper.launchEdit(context, fontKey, requestPlacement)
    }

    /**
     * The background colour and preview bitmap are reset on every call, so a non-content item
     * never shares the previous item's image. The border colour is set only for ContentFontItem,
     * and only when the stored colour string parses; runCatching turns a parse failure into no
     * change. The background is applied only when a URL exists, the fragment still has a context,
     * and the download does not return Uri.EMPTY.
     */
    private suspend fun updateFontShare(item: BaseFontItem) {
        fontShare.setBackgroundColor(R.color.font_share_text_color)
        fontShare.setPreviewBitmap(null)
        if (item !is ContentFontItem) return
        runCatching {
            StickerDesignRepository.getStickerFontColor(item)?.let { Color.parseColor(it) }
        }.getOrNull()?.let {
            fontShare.setBorderColor(it)
        }
        val path = StickerDesignRepository.getStickerFontBgUrl(item) ?: return
        val context = context ?: return
        bgTask.download(context, path).takeIf { it != Uri.EMPTY }?.let {
            val newPreview = diyBitmapHandler.parseBitmap(context, it, false).bitmap
            fontShare.setPreviewBitmap(newPreview)
        }
    }
}
