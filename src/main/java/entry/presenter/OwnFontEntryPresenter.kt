/*
 * Drives the toolbar's custom-font entry: a click opens the own-font extra board with the user's
 * first saved font, an other-font item or an empty placeholder, and a keyboard-window-show event
 * can replay that choice or float a pulsing hint popup over the entry. Coroutines run on a main
 * scope, and only the font lookup moves to the IO dispatcher. bindEntry registers with EventBus;
 * unBind unregisters, cancels pending coroutines and dismisses the popup. The pending font stored
 * in StickerDesignRepository links a click to later refreshes, and FontOtherManager.selectedFont
 * plus a DIY_FONT_SELECT_CHANGE event tell listeners which font is active.
 */
package entry.presenter

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.effect.BannerEventSender
import app.ime2.InputViewState
import app.theme.ThemeManager
import app.track.ThemeTracker
import app.track.ToolbarAction
import app.util2.LogUtil
import board.BoardModule
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.widget.RippleView
import com.synovik.inputmethod.databinding.OwnFontIconAnimateEffectBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import fonts.FontRepository
import keyboard.event.KeyEventHolder
import keyboard.extras.FlashPopManager
import keyboard.extras.PopupState
import keyboard.host.EditorExtras
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自定义字体入口
 */
class OwnFontEntryPresenter : EntryPresenter(), CoroutineScope {

    // Coroutine support
    private val scope: CoroutineScope = MainScope()
    /**
     * Exposes the main scope's context so every launch in this class runs on the main thread and
     * is cancelled together in unBind.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Key of the last editor handled by refreshOwnFont; a repeated key means the same editor, so
     * the refresh is skipped.
     */
    private var editorKey:String = ""

    /**
     * Popup and ripple from the latest showPopup; the ripple's end callback clears both fields.
     */
    private var popupWindow: PopupWindow? = null
    private var rippleView: RippleView? = null

    /**
     * EventBus delivers on the main thread: a keyboard window show may replay the pending font or
     * show the hint, and a kill-popup event stops the ripple and closes the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: KeyEventHolder) {
        when (eventMsg.type) {
            KeyEventHolder.EventType.KEYBOARD_WINDOW_SHOW -> refreshOwnFont()
            KeyEventHolder.EventType.KILL_POPUP_ANIM -> dismissPopup()
            else -> {}
        }
    }

    override fun bindEntry(model: EntryModel) {
        aQuery?.onClick { openFontExtra() }
        // Registration here is undone in unBind, so events stop reaching the presenter once it is
        // unbound.
        EventBus.getDefault().register(this)
    }

    override fun unBind() {
        super.unBind()
        EventBus.getDefault().unregister(this)
        // cancelChildren stops pending launches but leaves the scope active, so a later bind can
        // still launch.
        scope.coroutineContext.cancelChildren()
        dismissPopup()
    }

    private fun dismissPopup(){
        // 通知点击效果页面：结束点击效果的展示
        rippleView?.stopRipple()
        popupWindow?.dismiss()
    }

    private fun getEditorKey():String{
        val editorInfo = InputViewState.getInstance().getCurrentEditorInfo()
        // The key is the EditorInfo's hash code as text, so a new editor object normally yields a
        // new key.
        return if(editorInfo != null) editorInfo.hashCode().toString() else ""
    }

    private fun refreshOwnFont() {
        val key = getEditorKey()
        if(editorKey == key){
            return
        }
        editorKey = key
        // A new editor triggers anything only in suppressed-popup mode while the candidate state
        // is active.
        if(PopupState.shouldSuppressPopup() && PopupState.isCandidateState()){
            val showFont = StickerDesignRepository.getPendingFontId()
            val lastFont = showFont as? BaseFontItem
            val h = aQuery?.getView()
            // After 100 ms on the entry view: with no pending font item (none stored, or not a
            // BaseFontItem) the hint popup is shown, otherwise that font is reselected; nothing
            // runs if the entry has no view.
            h?.postDelayed({
                if(lastFont == null) {
                    showPopup(h)
                } else {
                    selectFont(lastFont)
                }
            }, 100)
        }
    }

    /**
     * 打开字体扩展面板
     */
    private fun openFontExtra() {
        // 除Tryout环境，有候选栏时，才打开弹窗
        if (PopupState.shouldSuppressPopup()
            && !PopupState.isCandidateState()
        ) {
            if (!EditorExtras.isTryoutEditor()) {
                return
            }
        }
        FlashPopManager.getInstance().dismissPanelIfShowing()
        ThemeTracker.trackToolbarClick(ToolbarAction.STICKER_FONT)
        // Only the font list read moves to IO, so the board, bus and repository calls below stay
        // on the main thread.
        launch {
            val userFont = withContext(Dispatchers.IO) {
                FontRepository.getFontInfoList().firstOrNull()
            }
            FontOtherManager.initLockedList()
            // With popup state 20 under suppression the item comes from FontOtherManager;
            // otherwise it is the user's first saved font, or EmptyMyFont when the list is empty.
            val type = if(PopupState.shouldSuppressPopup()
                && PopupState.getPopupState() == 20){
                 FontOtherManager.getEnterOtherFont()
            }else{
                if(userFont != null) ContentFontItem(userFont.key, userFont) else EmptyMyFont()
            }
            val intent = Intent()
            var fontKey = ""
            // Only the two content types are attached as Parcelable; EmptyMyFont passes just its
            // key through EditorExtras, and any other type leaves fontKey at its initial value and
            // the intent empty.
            when (type) {
                is ContentFontItem -> {
                    fontKey = type.fontKey
                    intent.putExtra("extra_own_font_item", type as Parcelable)
                }
                is FontOtherItem -> {
                    fontKey = type.fontKey
                    intent.putExtra("extra_own_font_item", type as Parcelable)
                }
                is EmptyMyFont -> {
                    fontKey = type.key
                }
            }
            // Stored so a later keyboard show can replay this choice through refreshOwnFont and
            // selectFont.
            StickerDesignRepository.setPendingFontId(type)

            EditorExtras.setOwnFontExtras(fontKey)
            BannerEventSender.send(BoardModule.BOARD_OWN_FONT_EXTRA, intent)

            // Other-font items become the selection; the empty placeholder opens the empty board
            // once and leaves the selection as it was; any other type clears the selection and
            // listeners receive null.
            if(type is FontOtherItem){
                FontOtherManager.selectedFont = type
                EventBus.getDefault().post(
                    KeyEventHolder(
                        KeyEventHolder.EventType.DIY_FONT_SELECT_CHANGE,
                        type
                    )
                )
            }else if(type is EmptyMyFont){
                val id = BoardModule.BOARD_OWN_FONT_EMPTY
                if(!BannerEventSender.isModuleShown(id)){
                    BannerEventSender.showBoard(id)
                }
            }else{
                FontOtherManager.selectedFont = null
                EventBus.getDefault().post(
                    KeyEventHolder(
                        KeyEventHolder.EventType.DIY_FONT_SELECT_CHANGE,
                        null
                    )
                )
            }
        }
    }

    /**
     * Replays a stored font without a click: the same board send and selection update as
     * openFontExtra, but keyed by font.key, with no tracking and no candidate check, and with
     * EmptyMyFont clearing the selection instead of opening the empty board.
     */
    private fun selectFont(font: BaseFontItem){
        launch {
            FlashPopManager.getInstance().dismissPanelIfShowing()
            val intent = Intent()
            if(font is FontOtherItem || font is ContentFontItem){
                intent.putExtra("extra_own_font_item", font as Parcelable)
            }

            EditorExtras.setOwnFontExtras(font.key)
            BannerEventSender.send(BoardModule.BOARD_OWN_FONT_EXTRA, intent)

            if(font is FontOtherItem){
                FontOtherManager.selectedFont = font
                EventBus.getDefault().post(
                    KeyEventHolder(
                        KeyEventHolder.EventType.DIY_FONT_SELECT_CHANGE,
                        font
                    )
                )
            }else{
                FontOtherManager.selectedFont = null
                EventBus.getDefault().post(
                    KeyEventHolder(
                        KeyEventHolder.EventType.DIY_FONT_SELECT_CHANGE,
                        null
                    )
                )
            }
        }
    }

    private fun showPopup(h: View) {
        val resources = h.resources
        // Square popup 1.5 times the suggestion strip height; for example, a 40 px strip gives 60
        // px.
        val bgSize =
            (1.5f * resources.getDimensionPixelSize(R.dimen.suggestions_strip_height)).toInt()
        val binding = OwnFontIconAnimateEffectBinding.inflate(LayoutInflater.from(h.context))
        // Tapping the hint behaves like tapping the entry itself.
        binding.root.setOnClickListener { openFontExtra() }
        rippleView = binding.rippleView
        popupWindow = PopupWindow(binding.root, bgSize, bgSize)
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        try {
            // The offsets centre the square on the anchor: for a 100×40 anchor and bgSize 60, x is
            // 20 and y is −50, so the popup spans from 10 px above the anchor's top to 10 px below
            // its bottom.
            popupWindow?.showAsDropDown(
                h,
                (h.width - bgSize) / 2,
                (-h.height - bgSize) / 2
            )

            // 启动底部入口的点击效果播放（点击样式 ripple）
            val color = ThemeManager.getInstance().getColor("colorTypedWord", 0)
            // Radius is half the popup so the ripple fills it; the colour comes from the theme's
            // colorTypedWord entry.
            binding.rippleView.builder
                .duration(200)
                .startDelay(0)
                .repeatMode(2)
                .repeatCount(2)
                .radius(bgSize / 2)
                .color(color)
                // 点击效果结束后的回调：关闭弹窗
                .onEnd {
                    // Clearing both fields after dismissal means later dismissPopup calls find
                    // nothing to stop or close.
                    if (popupWindow != null && popupWindow?.isShowing == true) {
                        popupWindow?.dismiss()
                        popupWindow = null
                        rippleView = null
                    }
                }
                .start()
        } catch (e: Exception) {
            // Any exception from showing the popup or starting the ripple is logged and not
            // rethrown, and both fields stay set.
            LogUtil.logThrowable(e)
        }
    }
}
