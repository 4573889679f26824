/*
 * Runs a popup panel inside the keyboard where the user types text in a chosen font, then sends it
 * to the host app as a PNG image or opens a sticker design screen with it. The current font
 * arrives through onNewIntent and can be swapped by KeyEventHolder events. Each swap restyles the
 * editor and re-checks the design icon and sticker pop. captureEditorInput saves the host app's
 * connection and points the keyboard at the panel's own EditText. restoreEditorInput points it
 * back at the saved host connection, before sharing and in onShow. Work that suspends or touches
 * views runs in coroutines on one MainScope.
 */
package app.board

import activityutil.IntentUtils
import android.content.Intent
import android.graphics.Color
import android.text.Layout
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import app.applist.MemoryCache
import app.effect.BannerEventSender
import app.module.PopupPanel
import app.module.Panel
import app.process.ScreenUtils
import app.track.ThemeTracker
import app.util2.ScreenMetrics
import app.util2.setOnSingleClickListener
import app.handwriting.FontShareFile
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.bg.BitmapHandle
import com.quaberia.diy.theme.res.bg.DiyBackgroundLoader
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.app.sticker.StickerManager
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.utils.IntentPack
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.BoardOwnFontExtraModuleBinding
import config.AppConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.event.KeyEventHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import share.ShareSupport
import startup.StartupChecker
import toast.ToastHelper
import kotlin.coroutines.CoroutineContext
import util.BatteryWidgetStore

/**
 * Implementing CoroutineScope through the MainScope lets the bare launch calls below run on the
 * main dispatcher and share one Job.
 */
class BoardOwnFontExtraModule : PopupPanel(), CoroutineScope {

    companion object {
        private const val TAG = "BoardOwnFontExtraModule"
    }

    /**
     * Null means no font, and then refreshStickerDesign, applyFontItem and sendEditFontText do
     * nothing.
     */
    private var fontItem: BaseFontItem? = null
    /**
     * The host app's connection and editor info, saved by captureEditorInput. Both must be
     * non-null for restoreEditorInput or a send to proceed.
     */
    private var inputConnection: InputConnection? = null
    private var editorInfo: EditorInfo? = null
    private var binding: BoardOwnFontExtraModuleBinding? = null
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The EditorInfo given to the panel's EditText. restoreEditorInput compares it with LatinIME's
     * current editor info to tell whether the panel's editor is the active one.
     */
    private var lastEditorInfo: EditorInfo = EditorInfo()
    /**
     * Used only by getFontShare: fileSaver downloads the sticker background and imageLoader
     * decodes it into the preview bitmap.
     */
    private val fileSaver = DiyBackgroundLoader()
    private val imageLoader = BitmapHandle()

    override fun isAvailable(): Boolean {
        // A panel whose view is not created yet reports false, because null never equals VISIBLE.
        return view?.visibility == View.VISIBLE
    }

    override fun getLaunchMode(): Panel.LaunchMode {
        return Panel.LaunchMode.STANDARD
    }

    override fun onNewIntent(intent: Intent?) {
        // A null intent or a missing "extra_own_font_item" extra leaves fontItem null.
        fontItem = intent?.getParcelableExtra("extra_own_font_item")
        (fontItem as? FontOtherItem)?.refreshStatus()
        if (AppConfig.DEV) {
            Log.i(TAG, "onCreate() fontKey = ${fontItem?.key}")
        }
        // Subscribes this panel so onMessageEvent receives font switch events.
        EventBus.getDefault().register(this)
    }

    override fun createView(parent: ViewGroup?): View {
        // With no parent, the context comes from BannerEventSender.
        val context = parent?.context ?: BannerEventSender.getContext()
        // Gives the panel's EditText input the app's own package name when captureEditorInput
        // starts it.
        lastEditorInfo.packageName = context.packageName
        // Inflating through an AppTheme wrapper lets the layout resolve the app theme's
        // attributes.
        val themeWrapper =
            ContextThemeWrapper(context, R.style.AppTheme)
        val b = BoardOwnFontExtraModuleBinding.inflate(
            LayoutInflater.from(themeWrapper),
            parent,
            false
        )
        val binding = b
        this.binding = binding
        // initListeners returns early when this.binding is null, so the binding must be stored
        // first.
        initListeners()
        return binding.root
    }

    override fun onShow() {
        cancel()
        restoreEditorInput()
        EventBus.getDefault().unregister(this)
        FontOtherManager.selectedFont = null
        if (BannerEventSender.isModuleShown(BoardModule.FLOAT_FONT_UNLOCK)) {
            BannerEventSender.closeModule(BoardModule.FLOAT_FONT_UNLOCK)
        }
    }

    override fun onClose() {
        super.onClose()
        // Re-checks the design icon and sticker pop against the current font's lock state.
        updateDesignIcon()
        updateStickerPop()
    }

    override fun onPause() {
        BannerEventSender.closeModule(BoardModule.BOARD_OWN_FONT_EXTRA)
        BannerEventSender.closeModule(BoardModule.STICKER_DESIGN_POP)
    }

    private fun initListeners() {
        val binding = this.binding ?: return
        // An empty listener on the root takes taps that would otherwise fall through the panel.
        binding.root.setOnClickListener { }
        binding.etContent.setOnClickListener {
            // Capture again only when LatinIME is not on the panel's editor, so a tap while it is
            // active keeps the saved host connection.
            if (LatinIME.getInstance().currentInputEditorInfo != lastEditorInfo) {
                captureEditorInput()
            }
        }
        binding.etContent.addTextChangedListener(EditFontTextWatcher(binding))
        binding.ivDesign.setOnSingleClickListener {
            openStickerDesign()
            ThemeTracker.trackCreate()
        }
        binding.ivSend.isEnabled = false
        binding.ivSend.setOnClickListener {
            sendEditFontText(binding)
            ThemeTracker.trackSendClick()
        }
        // captureEditorInput comes last, so the keyboard moves to the editor only after the font
        // and design state are applied.
        refreshStickerDesign()
        updateDesignIcon()
        updateStickerPop()
        applyFontItem()
        captureEditorInput()
    }

    private fun applyFontItem() {
        fontItem?.let { setEditorTypeface(it) }
    }

    private fun getEditorText(): String {
        return binding?.etContent?.text?.toString() ?: ""
    }

    private fun openStickerDesign() {
        val binding = binding ?: return
        // If the app is already started, the design screen opens directly. Otherwise the target
        // goes in an IntentPack under "key_intent" and starts through LaunchActivity.
        if (StartupChecker.isAppStarted(binding.root.context)) {
            var content = getEditorText()
            // An empty editor sends the placeholder string, so the design screen always gets some
            // content.
            if (content.isEmpty()) {
                content = binding.root.context.getString(R.string.own_font_type_something)
            }
            // The font item goes to the design screen through MemoryCache under "param_font_item",
            // not through intent extras.
            fontItem?.let { fontItem ->
                MemoryCache.put("param_font_item", fontItem)
            }
            binding.root.context.startActivity(
                StickerDesignActivity.newIntent(
                    binding.root.context,
                    content,
                    "keyboard_stickerfont_edit"
                )
            )
        } else {
            var content = getEditorText()
            if (content.isEmpty()) {
                content = binding.root.context.getString(R.string.own_font_type_something)
            }
            fontItem?.let { fontItem ->
                MemoryCache.put("param_font_item", fontItem)
            }
            val pack = IntentPack().apply {
                setClassName(StickerDesignActivity::class.java.name)
                // If the pack has no extras bundle, the safe calls skip both content and source.
                extras?.putString("param_content", content)
                extras?.let { IntentUtils.putSource(it, "keyboard_stickerfont_edit") }
            }
            val args = SplashArgs("menu_sticker_design", "keyboard_stickerfont_edit")
            binding.root.context.startActivity(
                SplashLauncher.newIntent2(binding.root.context, args)
                    .setClass(binding.root.context, LaunchActivity::class.java)
                    .addFlags(0x14000000)
                    .putExtra("key_intent", pack)
            )
        }
    }

    private fun updateStickerPop() {
        val binding = binding ?: return
        // Each call syncs the pop: it is shown only when design pops are enabled and the font is
        // not locked, and closed otherwise.
        if (StickerManager.isDesignPopEnabled() && !isFontLocked()) {
            BannerEventSender.show(BoardModule.STICKER_DESIGN_POP)
        } else {
            BannerEventSender.closeModule(BoardModule.STICKER_DESIGN_POP)
        }
    }

    private fun updateDesignIcon() {
        val binding = binding ?: return
        // A locked font hides the design entry point.
        if (isFontLocked()) {
            ViewVisibilityUtils.hide(binding.ivDesign)
        } else {
            ViewVisibilityUtils.show(binding.ivDesign)
        }
    }

    private fun refreshStickerDesign() = launch {
        val fontItem = fontItem ?: return@launch
        val binding = binding ?: return@launch
        // The design config is fetched before the per-font background URL and color are read.
        StickerDesignRepository.getStickerDesignConfig(false)
        // A null or empty URL gives the default editor drawable. Otherwise Glide loads a bitmap
        // sized to the screen width minus 8dp on each side by 40dp tall, centre-cropped. For
        // example, a 1080px screen at density 3 gives 1032 by 120 px.
        StickerDesignRepository.getStickerFontBgUrl(fontItem)?.let {
            if (it.isEmpty()) {
                binding.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
            } else {
                Glide.with(binding.etContent)
                    .asBitmap()
                    .load(it)
                    .override(
                        ScreenUtils.getScreenWidth(binding.etContent.context) - BatteryWidgetStore.dpToPx(8) * 2,
                        BatteryWidgetStore.dpToPx(40)
                    ).centerCrop().into(
                        StickerBackgroundTarget(
                            binding
                        )
                    )
            }
        } ?: binding.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
        // A null or empty color string gives color_FF333333 for text and hint.
        StickerDesignRepository.getStickerFontColor(fontItem)?.let {
            if (it.isEmpty()) {
                val color = ResourcesCompat.getColor(
                    binding.etContent.resources,
                    R.color.color_FF333333,
                    null
                )
                binding.etContent.setHintTextColor(color)
                binding.etContent.setTextColor(color)
            } else {
                try {
                    // parseColor throws on a malformed string. The catch swallows it and leaves
                    // the previous colors in place.
                    val color = android.graphics.Color.parseColor(it)
                    binding.etContent.setHintTextColor(color)
                    binding.etContent.setTextColor(color)
                } catch (_: Throwable) {
                }
            }
        } ?: run {
            val color = ResourcesCompat.getColor(
                binding.etContent.resources,
                R.color.color_FF333333,
                null
            )
            binding.etContent.setHintTextColor(color)
            binding.etContent.setTextColor(color)
        }
    }

    // Remembers the host editor's connection and routes keyboard input into this module's editor.
    private fun captureEditorInput() {
        val binding = this.binding ?: return
        // The host connection must be saved before onFinishInput and startInput replace it with
        // the panel's own.
        inputConnection = LatinIME.getInstance().currentInputConnection
        editorInfo = LatinIME.getInstance().currentInputEditorInfo
        LatinIME.getInstance().onFinishInput()
        binding.etContent.requestFocus()
        val ic = binding.etContent.onCreateInputConnection(lastEditorInfo)
        // With no input method impl, this returns after the host input has already been finished
        // and saved.
        val inputMethod = LatinIME.getInstance().getInputMethodImpl() ?: return
        inputMethod.startInput(ic, lastEditorInfo)
    }

    /**
     * Builds the share image first, then needs the saved host editorInfo and PNG support. It
     * returns input to the host before sharing, so the image goes to the host app.
     */
    private fun sendEditFontText(binding: BoardOwnFontExtraModuleBinding) = launch {
        val fontItem = fontItem ?: return@launch
        val fontShareFile = getFontShare(binding, fontItem)
        val editorInfo = editorInfo ?: return@launch
        val context = binding.root.context
        if (!ShareSupport.isMimeSupported(
                editorInfo,
                "image/png"
            )
        ) {
            // If the host editor does not accept image/png, a toast shows for 1500 ms and the
            // panel stays open with its text.
            ToastHelper.show(
                R.string.own_font_send_remind,
                1500
            )
            return@launch
        }
        val textContent = binding.etContent.text?.toString() ?: ""
        // Re-reads the field after the suspending getFontShare, so a font switched during that
        // call is the one rendered.
        val currentFontItem = this@BoardOwnFontExtraModule.fontItem ?: return@launch
        // A failed Result from getFontBitmapFile ends the send with no message.
        val pair = fontShareFile.getFontBitmapFile(currentFontItem, textContent, Layout.Alignment.ALIGN_CENTER)
            .getOrNull() ?: return@launch
        // Restoring first makes the host app's connection current for the direct share.
        restoreEditorInput()
        ShareSupport.shareDirect(context, "share", "image/png", pair)
    }

    private fun setEditorTypeface(fontItem: BaseFontItem) {
        // The field updates at once, while the typeface loads and is applied in a main-scope
        // coroutine.
        this.fontItem = fontItem
        launch {
            binding?.etContent?.typeface = fontItem.getTypeface()
            // A locked font clears whatever text was typed.
            if (isFontLocked()) {
                binding?.etContent?.setText("")
            }
        }
    }

    /**
     * MAIN delivery runs the view updates in the handler on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: KeyEventHolder) {
        when (eventMsg.type) {
            KeyEventHolder.EventType.OWN_FONT_SWITCH_KEYBOARD_FONT_TAB -> {
                // Payloads that are not a BaseFontItem are ignored.
                val newFontItem = eventMsg.payload as? BaseFontItem ?: return
                setEditorTypeface(newFontItem)
                refreshStickerDesign()
                updateDesignIcon()
                updateStickerPop()
            }
            else -> Unit
        }
    }

    // Hands input back to the host editor while this module's editor is still the active one.
    private fun restoreEditorInput() {
        val inputConnection = inputConnection ?: return
        val editorInfo = editorInfo ?: return
        // The host connection is restarted only while the panel's editor is current. If LatinIME
        // has moved to another editor, nothing changes.
        if (lastEditorInfo == LatinIME.getInstance().currentInputEditorInfo) {
            FontOtherManager.selectedFont = null
            if (BannerEventSender.isModuleShown(BoardModule.FLOAT_FONT_UNLOCK)) {
                BannerEventSender.closeModule(BoardModule.FLOAT_FONT_UNLOCK)
            }
            LatinIME.getInstance().getInputMethodImpl()?.startInput(inputConnection, editorInfo)
        }
    }

    private fun isFontLocked(): Boolean {
        // Only a FontOtherItem can be locked, and only when canApply is false. Every other font
        // counts as unlocked.
        val hideLock = (fontItem as? FontOtherItem)
        return hideLock != null && !hideLock.canApply()
    }

    private suspend fun getFontShare(
        binding: BoardOwnFontExtraModuleBinding,
        fontItem: BaseFontItem
    ): FontShareFile {
        return FontShareFile().apply {
            val context = binding.root.context
            this.attachContext(context)
            this.setBackgroundColor(R.color.font_share_text_color)
            this.setBorderWidthRes(R.dimen.font_share_path_text_size)
            // The canvas is 70% of screen width by 40% of screen height, truncated. For example,
            // 1080 by 2400 gives 756 by 960.
            this.setCanvasSize(
                Size(
                    (ScreenUtils.getScreenWidth(context) * 0.7f).toInt(),
                    (ScreenMetrics.getScreenHeight(context) * 0.4f).toInt()
                )
            )
            this.setBackgroundColor(R.color.font_share_text_color)
            this.setPreviewBitmap(null)
            // runCatching turns a malformed color string into null, so the border color is set
            // only when it parses.
            val borderColor =
                runCatching { StickerDesignRepository.getStickerFontColor(fontItem)?.let { Color.parseColor(it) } }
                    .getOrNull()
            if (borderColor != null) {
                this.setBorderColor(borderColor)
            }
            // A background URL is downloaded to a local uri and decoded as the preview bitmap.
            // With no URL, the preview stays null as set above.
            val previewUri =
                StickerDesignRepository.getStickerFontBgUrl(fontItem)?.let { fileSaver.download(context, it) }
            if (previewUri != null) {
                this.setPreviewBitmap(imageLoader.parseBitmap(context, previewUri, false).bitmap)
            }
        }
    }
}
