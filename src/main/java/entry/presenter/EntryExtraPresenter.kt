/*
 * Shows a horizontal strip of font tabs in the keyboard's function-entry area while the current
 * editor is the own-font page, and hides the left and right entry containers while the strip is
 * up. Font data arrives in stages: the user's own fonts plus the locked and local other fonts are
 * loaded first, then one network page of other fonts is appended. tabItems is always rebuilt as
 * myFontList followed by otherFontList, and every list mutation happens inside coroutines launched
 * on the main scope. bindEntry must run first to find the containers and register for EventBus
 * messages, which drive refreshes and list rebuilds; unBind cancels the scope and unregisters.
 */
package entry.presenter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.handwriting.other.FontOtherRepository
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.synovik.inputmethod.databinding.FunctionEntryOwnFontTabBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import fonts.FontRepository

import app.theme.ThemeManager
import app.ime2.InputViewState
import app.effect.FunPanelViews
import app.effect.dismiss
import app.effect.isPopupShowing
import app.effect.isShowing
import app.effect.show
import app.track.ThemeTracker
import keyboard.host.EditorExtras
import keyboard.event.KeyEventHolder
import board.BoardModule
import config.AppConfig
import activityutil.onTabSelected

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EntryExtraPresenter : EntryPresenter(), CoroutineScope {
    private var leftContainer: LinearLayout? = null

    private var rightContainer: LinearLayout? = null

    private var extraContainer: FrameLayout? = null

    /**
     * Set when a refresh is requested on the own-font page while tabItems is still empty, so the
     * loaders redraw the strip once data arrives; inflateExtraEntry clears it.
     */
    private var extraVisible = false

    /**
     * Delegates to scope, so every launch in this class runs on MainScope and is cancelled
     * together by cancel() in unBind.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        private const val TAG = "EntryExtraPresenter"
    }

    /**
     * The extra popup and the empty-font board are closed only when showing, while the sticker
     * design pop is dismissed unconditionally.
     */
    private fun dismissFontTabs() {
        if (BoardModule.BOARD_OWN_FONT_EXTRA.isPopupShowing()) {
            BoardModule.BOARD_OWN_FONT_EXTRA.dismiss()
        }
        if (BoardModule.BOARD_OWN_FONT_EMPTY.isShowing()) {
            BoardModule.BOARD_OWN_FONT_EMPTY.dismiss()
        }
        BoardModule.STICKER_DESIGN_POP.dismiss()
    }

    private val scope = MainScope()

    /**
     * Tab positions map one-to-one onto this list's indices, which the tab-selected listener
     * relies on to find the item.
     */
    private val tabItems = ArrayList<Pair<Item, Typeface>>()

    private val otherFontManager: FontOtherRepository by lazy {
        FontOtherRepository()
    }
    private val myFontList = ArrayList<Pair<Item, Typeface>>()
    private val otherFontList = ArrayList<Pair<Item, Typeface>>()
    /**
     * Guards against a second fetch starting while one is running.
     */
    private var otherFontLoading = false
    /**
     * Once true, the network fetch never runs again for this presenter instance.
     */
    private var otherFontLoaded = false

    // 上次选中的 keyboard font tab
    private var selectedFontKey: String? = null

    // other font的锁定列表
    private suspend fun getLockedList(): List<Pair<Item, Typeface>> {
        // Every entry of FontOtherManager.fontList is marked locked, and the result keeps that
        // list's order.
        FontOtherManager.initLockedList()
        val result = ArrayList<Pair<Item, Typeface>>()
        FontOtherManager.fontList.forEach {
            it.locked = true
            result.add(Pair(it, FontOtherManager.getTypeface(it)))
        }
        return result
    }

    // 我自己制作的字体列表
    private suspend fun getMyFontList(): List<Pair<Item, Typeface>> {
        // The lookup runs on IO. With no own fonts, a single EmptyMyFont placeholder is returned
        // so the strip still gets a "My Font" tab; a missing typeface falls back to
        // Typeface.DEFAULT.
        return withContext(Dispatchers.IO) {
            val list = ArrayList<Pair<Item, Typeface>>()
            val myFontList = FontRepository.getFontInfoList()
            if (myFontList.isEmpty()) {
                list.add(Pair(EmptyMyFont(), Typeface.DEFAULT))
            } else {
                myFontList.forEach {
                    list.add(Pair(ContentFontItem(it.key, it), FontRepository.getTypeface(it.key) ?: Typeface.DEFAULT))
                }
            }
            return@withContext list
        }
    }

    // 锁定的other font列表 + 本地的other font列表
    private suspend fun getOtherFontLocalList(): List<Pair<Item, Typeface>> {
        val list = ArrayList<Pair<Item, Typeface>>()
        list.addAll(getLockedList())
        // Local items whose fontKey is already in the locked list are skipped, so a font that is
        // both locked and local appears once, in its locked position ahead of the others.
        FontOtherManager.getFontLocalList().forEach {
            if (it is FontOtherItem) {
                if (!containsOtherFont(it)) {
                    list.add(Pair(it, FontOtherManager.getTypeface(it)))
                }
            }
        }
        return list
    }

    // 初始化字体列表
    private fun initFontList() {
        // Own fonts load first, then local other fonts, then the tabs are rebuilt; loadOtherFont
        // runs only after that, so network entries are appended after the local ones.
        launch {
            val mList = getMyFontList()
            myFontList.clear()
            myFontList.addAll(mList)
            val oList = getOtherFontLocalList()
            otherFontList.clear()
            otherFontList.addAll(oList)
            tabItems.clear()
            tabItems.addAll(myFontList)
            tabItems.addAll(otherFontList)
            if (extraVisible) {
                refreshExtraEntry()
            }
            loadOtherFont()
        }
    }

    /**
     * Matches by fontKey only, and only against the locked list in FontOtherManager.fontList.
     */
    private fun containsOtherFont(item: FontOtherItem): Boolean {
        return FontOtherManager.fontList.any {
            it.fontKey == item.fontKey
        }
    }

    // 拉取网络上的other font列表
    private fun loadOtherFont() {
        // Also skips when the repository's offset is -1.
        if (otherFontManager.offset == -1 || otherFontLoading || otherFontLoaded) {
            return
        }
        otherFontLoading = true
        launch {
            val netList = ArrayList<Pair<Item, Typeface>>()
            // A failed fetch becomes an empty list, so the flags below still mark loading as done
            // and no retry is made.
            val fetchList = try {
                otherFontManager.getOtherFontNetList()
            } catch (e: Exception) {
                ArrayList<Item>()
            }
            fetchList.forEach {
                if (it is FontOtherItem) {
                    if (!containsOtherFont(it)) {
                        netList.add(Pair(it, FontOtherManager.getTypeface(it)))
                    }
                }
            }
            // Only entries whose key is in the locked list are filtered out before appending.
            otherFontList.addAll(netList)
            tabItems.clear()
            tabItems.addAll(myFontList)
            tabItems.addAll(otherFontList)
            otherFontLoading = false
            otherFontLoaded = true
            if (extraVisible) {
                refreshExtraEntry()
            }
        }
    }

    // 自有字体页时容器未显示需要刷新，其它页面时容器仍显示需要刷新
    private fun shouldShowExtraEntry(): Boolean {
        // Besides the two cases needing a refresh, an own-font page with the container already
        // visible returns false, and so does another page with the container hidden, since nothing
        // has to change.
        val isExtraVisible =
            extraContainer?.visibility == View.VISIBLE
        return if (EditorExtras.isOwnFontPage(
                InputViewState.getInstance().getCurrentEditorInfo()
            )
        ) {
            !isExtraVisible
        } else {
            isExtraVisible
        }
    }

    private fun refreshIfVisible() {
        if (shouldShowExtraEntry()) {
            refreshExtraEntry()
        }
    }

    private fun refreshExtraEntry() {
        // Does nothing until bindEntry has found the extra container.
        val container = extraContainer ?: return
        if (EditorExtras.isOwnFontPage(
                InputViewState.getInstance().getCurrentEditorInfo()
            )
        ) {
            // If data is ready the strip is inflated now; otherwise extraVisible is set so
            // initFontList or loadOtherFont calls back here after filling tabItems.
            launch {
                if (tabItems.isNotEmpty()) {
                    inflateExtraEntry(container)
                } else {
                    extraVisible = true
                }
            }
        } else {
            // Off the own-font page the side entries come back and the container is emptied and
            // hidden; the font popups are dismissed in a post, on a later main-loop message.
            leftContainer?.visibility = View.VISIBLE
            rightContainer?.visibility = View.VISIBLE
            container.removeAllViews()
            container.visibility = View.GONE
            container.post {
                dismissFontTabs()
            }
        }
    }

    /**
     * Snapshot of the subscription state, compared on every draw to detect a change.
     */
    private var isSubscribed = SubscribeManager.isSubscribed()
    private fun setFontEntryView(binding: FunctionEntryOwnFontTabBinding, selectedFontKey: String?) {
        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "setFontEntryView: selectedFontKey = $selectedFontKey",
            )
        }
        // Clearing tabs and listeners first keeps repeated redraws from stacking duplicate tabs or
        // listeners.
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.clearOnTabSelectedListeners()

        val iconColor = FunPanelViews.getBottomIconColor()
        val defaultColor = ThemeManager.getInstance().getColor(
            "emojiBottomgBgColor",
            Color.WHITE,
        )
        // Selected tab text uses the theme's emojiBottomgBgColor (white by default), and
        // unselected text uses the bottom icon colour; the tab background is tinted with that same
        // icon colour below.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(),
            ),
            intArrayOf(
                defaultColor,
                iconColor,
            ),
        )
        // True only on the first draw after the subscription state changed, and only then do
        // other-font items refresh their status.
        val isSubscribedUpdated = isSubscribed != SubscribeManager.isSubscribed()
        isSubscribed = SubscribeManager.isSubscribed()
        var selectedIndex = 0
        tabItems.forEachIndexed { index, item ->
            val tab = binding.tabLayout.newTab()
            tab.setCustomView(
                if (item.first is FontOtherItem) {
                    if (isSubscribedUpdated) {
                        (item.first as FontOtherItem).refreshStatus()
                    }
                    R.layout.board_other_font_tab_view
                } else {
                    R.layout.board_own_font_tab_view
                },
            )
            tab.setText(
                if (item.first is EmptyMyFont || item.first is ContentFontItem) {
                    "My Font"
                } else {
                    "Font"
                },
            )
            tab.customView?.setBackgroundResource(R.drawable.bg_own_font_tab)
            tab.customView?.background?.colorFilter =
                PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            tab.customView?.findViewById<TextView?>(android.R.id.text1)?.apply {
                setTextColor(colorStateList)
                gravity = Gravity.CENTER
                typeface = item.second
            }
            // With no saved key the first tab is selected; otherwise a tab is selected when its
            // BaseFontItem key equals the key. If several match, selectedIndex ends on the last
            // match; if none match, it stays 0 for the scroll below.
            val selected = if (selectedFontKey.isNullOrEmpty()) {
                index == 0
            } else {
                ((item.first as? BaseFontItem)?.key == selectedFontKey)
            }
            if (selected) {
                selectedIndex = index
            }
            binding.tabLayout.addTab(tab, selected)
        }

        // Registered after the tabs are added, so building the strip posts no selection events.
        binding.tabLayout.onTabSelected { tab ->
            val index = tab.position
            val item = tabItems.getOrNull(index)?.first ?: return@onTabSelected
            // Own-font items and other-font items supply fontKey, the placeholder supplies key,
            // and anything else yields an empty key, which leaves the saved selection unchanged.
            val newSelectedFontKey = if (item is ContentFontItem) {
                item.fontKey
            } else if (item is FontOtherItem) {
                item.fontKey
            } else if (item is EmptyMyFont) {
                item.key
            } else {
                ""
            }
            if (newSelectedFontKey.isNullOrEmpty().not()) {
                this@EntryExtraPresenter.selectedFontKey = newSelectedFontKey
            }
            EventBus.getDefault().post(
                KeyEventHolder(
                    KeyEventHolder.EventType.OWN_FONT_SWITCH_KEYBOARD_FONT_TAB,
                    item,
                ),
            )
            // Cleared to null whenever a non-other-font tab is chosen.
            FontOtherManager.selectedFont = item as? FontOtherItem
            EventBus.getDefault().post(
                KeyEventHolder(
                    KeyEventHolder.EventType.DIY_FONT_SELECT_CHANGE,
                    item,
                ),
            )
            // The empty-font board is shown only for the placeholder tab and hidden for any other
            // tab.
            if (item is EmptyMyFont) {
                if (!BoardModule.BOARD_OWN_FONT_EMPTY.isShowing()) {
                    BoardModule.BOARD_OWN_FONT_EMPTY.show()
                }
            } else {
                if (BoardModule.BOARD_OWN_FONT_EMPTY.isShowing()) {
                    BoardModule.BOARD_OWN_FONT_EMPTY.dismiss()
                }
            }
        }

        // The scroll waits 50 ms and then a post, so the tab view has been laid out and its x is
        // meaningful; the strip then scrolls so that tab's left edge sits at the start.
        val tab = binding.tabLayout.getTabAt(selectedIndex)
        launch {
            delay(50)
            tab?.view?.apply {
                post {
                    binding.tabLayout.scrollTo(x.toInt(), 0)
                }
            }
        }
        binding.ivBack.apply {
            setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY)
            setOnClickListener {
                dismissFontTabs()
            }
        }
        // Reports the number of tabs just drawn.
        ThemeTracker.trackListShow(tabItems.size)
    }

    // 隐藏左右入口，在扩展容器中展示字体 tab 栏
    private fun inflateExtraEntry(group: ViewGroup) {
        // The pending refresh recorded in extraVisible is satisfied by this inflation.
        extraVisible = false
        leftContainer?.visibility = View.GONE
        rightContainer?.visibility = View.GONE
        group.visibility = View.VISIBLE
        group.removeAllViews()

        val binding = FunctionEntryOwnFontTabBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(group.context, R.style.AppTheme)),
            group,
        )
        val editorExtras = EditorExtras
        // Selection priority: a font id from the pending editor extras wins; otherwise an existing
        // selectedFontKey is kept; otherwise the sticker design's pending font is used if it is a
        // BaseFontItem.
        val bundle = editorExtras.takePendingExtras()
        val fontId = bundle?.getString("extra_own_font_id")

        if (fontId.isNullOrEmpty().not()) {
            selectedFontKey = fontId
        } else if (selectedFontKey == null) {
            if (StickerDesignRepository.getPendingFontId() != null) {
                StickerDesignRepository.getPendingFontId()?.let {
                    if (it is BaseFontItem) {
                        selectedFontKey = it.key
                    }
                }
            }
        }
        editorExtras.setOwnFontExtras("")
        setFontEntryView(binding, selectedFontKey)
    }

    /**
     * The data is rebuilt, and the tabs are redrawn if the strip is currently shown.
     */
    private fun updateMyFontList() {
        // Only the own-font part is reloaded; otherFontList is reused as is when tabItems is
        // rebuilt.
        launch {
            val updateList = getMyFontList()
            myFontList.clear()
            myFontList.addAll(updateList)

            tabItems.clear()
            tabItems.addAll(myFontList)
            tabItems.addAll(otherFontList)
            // Redraws only when the strip is already showing; on another page refreshExtraEntry
            // hides it instead.
            if (extraContainer?.visibility == View.VISIBLE) {
                refreshExtraEntry()
            }
        }
    }

    private fun updateOtherFontList() {
        // The locked list is reloaded, entries whose key is in the new locked list are removed,
        // and the fresh locked items are inserted at the front, so unlocked local and network
        // entries keep their order after them.
        launch {
            val updateList =
                getLockedList()
            otherFontList.removeAll {
                containsOtherFont(it.first as FontOtherItem)
            }
            otherFontList.addAll(0, updateList)
            otherFontList.forEach {
                (it.first as FontOtherItem).refreshStatus()

                // If the saved selected font is among the refreshed items, the unlock float is
                // closed when it is showing.
                if (selectedFontKey == (it.first as FontOtherItem).fontKey) {
                    BoardModule.FLOAT_FONT_UNLOCK.also { name ->
                        if (name.isPopupShowing()) {
                            name.dismiss()
                        }
                    }
                }
            }
            tabItems.clear()
            tabItems.addAll(myFontList)
            tabItems.addAll(otherFontList)
            otherFontListReady = true
            if (extraContainer?.visibility == View.VISIBLE) {
                refreshExtraEntry()
            }
        }
    }

    private var otherFontListReady = false

    override fun bindEntry(model: EntryModel) {
        // Containers are looked up from aQuery.view; registration happens before initFontList so
        // change events posted during loading are still received.
        leftContainer = aQuery.view?.findViewById(R.id.entry_left_container)
        rightContainer = aQuery.view?.findViewById(R.id.entry_right_container)
        extraContainer = aQuery.view?.findViewById(R.id.entry_extra_container)
        EventBus.getDefault().register(this)
        initFontList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: KeyEventHolder) {
        when (eventMsg.type) {
            KeyEventHolder.EventType.FUNCTION_ENTRY_BECOME_VISIBLE -> {
                refreshIfVisible()
            }

            KeyEventHolder.EventType.OWN_FONT_CHANGED -> {
                updateMyFontList()
            }

            KeyEventHolder.EventType.OTHER_FONT_CHANGED -> {
                updateOtherFontList()
            }

            else -> {
            }
        }
    }

    override fun unBind() {
        // Cancels pending launches, including the delayed tab scroll, then stops event delivery
        // and clears the shared selected other font.
        cancel()
        EventBus.getDefault().unregister(this)
        FontOtherManager.selectedFont = null
    }
}
