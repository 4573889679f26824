/*
 * Shows a keyboard menu popup with two horizontal rows: the user's own themes and recommended
 * themes fetched from a remote source. createView inflates the layout, and setupViews creates both
 * adapters before fetchData fills them, because fetchData submits its lists to those adapters.
 * Loading runs in a coroutine scope that onDestroy cancels. Recommended items are kept in
 * MemoryCache, so later popups skip the network. Every row click lands in onItemClick, which
 * branches on the item's runtime type to apply a theme or open a screen through the splash
 * launcher.
 */
package app.menu.theme

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import board.BoardModule

import app.applist.MemoryCache

import com.android.inputmethod.latin.LatinIME
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppContext
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.bralerix.menu.model.MenuCustomize
import com.bralerix.menu.model.MenuFindMore
import com.bralerix.ui.CategoryCommonActivity
import com.bralerix.ui.adapter.MenuThemePopAdapter

import config.AppConfig

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.data.source.DataSetRemoteDataSource

import app.effect.BannerEventSender

import keyboard.host.KeyboardHostEntryManage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import pop.BasePop

import app.theme.KeyboardTheme
import app.theme.ThemeManager

import app.track.ThemeTracker

import app.process.DimenUtils

/**
 * MemoryCache key under which up to eight recommended items outlive a single popup instance.
 */
private const val recommendListKey = "recommend_keyboard_list"
/**
 * Source label passed in every SplashArgs and intent extra that this popup launches.
 */
private const val SOURCE_NAME = "keyboard_menu_theme"

class ThemePop : BasePop() {

    private lateinit var context: Context

    // 主题列表
    private var recommendAdapter: MenuThemePopAdapter? = null
    private var myThemeAdapter: MenuThemePopAdapter? = null
    /**
     * Key of the first remote section, set only by getKeyboardList and passed to the find-more
     * screen. On a cache hit no fetch happens, so it stays null and find-more receives an empty
     * key.
     */
    private var sectionKey: String? = null

    /**
     * Created in fetchData. The SupervisorJob keeps one failing child from cancelling the whole
     * scope, and onDestroy cancels it to stop pending loads.
     */
    private var scope: CoroutineScope? = null

    override fun createView(context: Context): View {
        this.context = context
        var view = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.menu_theme_pop_layout, null)
        setupViews(view, context)
        fetchData()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        scope?.cancel()
    }

    private fun fetchData() {
        // Main.immediate runs the launch body right away when already on the main thread, up to
        // the first suspension, so local themes appear without waiting for a dispatch.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope?.launch {
            // The customize entry always comes first, then custom themes, then apk and pack
            // themes, each only when its config flag is on.
            val dataList = arrayListOf<Any>(MenuCustomize())
            val customTheme = ThemeManager.getInstance().customThemes
            if (customTheme.isNotEmpty()) {
                dataList.addAll(customTheme)
            }
            val showSystemTheme = AppConfig.FUNC_APK_THEME
            if (showSystemTheme) {
                dataList.addAll(ThemeManager.getInstance().apkThemes)
            }
            val showCustomSystemTheme = AppConfig.FUNC_PACK_THEME
            if (showCustomSystemTheme) {
                val customSystemTheme = ThemeManager.getInstance().packThemes
                dataList.addAll(customSystemTheme)
            }
            myThemeAdapter?.submitList(dataList)
            // 推荐主题
            val recommendList = mutableListOf<Any>()
            // remove = false leaves the cached list in place for the next popup.
            val fromMemory = MemoryCache.getList<KeyboardListItem>(recommendListKey, remove = false)
            if (fromMemory.isNotEmpty()) {
                recommendList.addAll(fromMemory)
            } else {
                // Only the first eight remote items are cached and shown. For example, 20 results
                // give 8 cards plus the find-more card.
                val data = getKeyboardList("theme", "kbtheme_keyboard")
                if (data.isNotEmpty()) {
                    MemoryCache.put(recommendListKey, data.take(8))
                    recommendList.addAll(data.take(8))
                }
            }
            // The find-more card is appended even when nothing loaded, so the recommend row always
            // has at least one item.
            recommendList.add(MenuFindMore())
            recommendAdapter?.submitList(recommendList)
        }
    }

    /**
     * Reads only the first section of the page and that section's page 0. Returns an empty list
     * when the page, its sections or the item list is null, and records the section key as a side
     * effect.
     */
    private suspend fun getKeyboardList(dataType: String, apiKey: String): List<KeyboardListItem> {
        val pageData = DataSetRemoteDataSource.getPageData(dataType, apiKey)
        val pageSections = pageData?.sections
        if (pageSections.isNullOrEmpty()) {
            return emptyList()
        } else {
            val sectionItem = pageSections[0]
            sectionKey = sectionItem?.key
            val dataPage = DataSetRemoteDataSource.getPageSectionData(sectionItem?.key ?: "", 0)
            val dataList = dataPage?.items ?: return emptyList()
            return dataList.map { dataItem ->
                KeyboardListItem.from(dataItem)
            }
        }
    }

    /**
     * Both rows share the suggestion color and identical margin decorations. The adapters are
     * assigned here, so this must run before fetchData submits lists.
     */
    private fun setupViews(view: View, context: Context) {
        val colorSuggest: Int = ThemeManager.getInstance().getColor("colorSuggested", 0)
        view.findViewById<TextView>(R.id.tvRecommend)?.run {
            setTextColor(colorSuggest)
        }
        view.findViewById<TextView>(R.id.tvMyTheme)?.run {
            setTextColor(colorSuggest)
        }
        val itemMargin = DimenUtils.dp2px(AppContext.getInstance().getContext(), 4f)
        val marginH = DimenUtils.dp2px(AppContext.getInstance().getContext(), 10f)
        view.findViewById<RecyclerView>(R.id.rvRecommend).run {
            recommendAdapter = MenuThemePopAdapter(::onItemClick)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = recommendAdapter
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(marginH, 0, itemMargin, 0), Rect(0, 0, marginH, 0), Rect(0, 0, itemMargin, 0)
                )
            )
        }
        view.findViewById<RecyclerView>(R.id.rvMyTheme).run {
            myThemeAdapter = MenuThemePopAdapter(::onItemClick)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = myThemeAdapter
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(marginH, 0, itemMargin, 0), Rect(0, 0, marginH, 0), Rect(0, 0, itemMargin, 0)
                )
            )
        }
        // swallow clicks on the pop background
        view.setOnClickListener {
        }
        // Show tracking fires once each time the view is created.
        ThemeTracker.trackThemeShow()
    }

    private fun onItemClick(item: Any) {
        if (item is KeyboardTheme) {
            val isCurrent = ThemeManager.getInstance().isCurrentTheme(item)
            // Tapping the already active theme does nothing: no reapply and no tracking event.
            if (isCurrent) return
            BannerEventSender.closeModule(BoardModule.BOARD_MENU)
            ThemeManager.getInstance().applyTheme(item, true)
            // trace
            ThemeTracker.trackThemeApply(item.key, item.title)
        } else if (item is MenuCustomize) {
            // On Android 10 (Q) and below, the soft keyboard is hidden before an activity opens.
            // The null checks skip this when there is no LatinIME instance or input method impl.
            if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null)
                }
            }
            val createIntent = CreateThemeActivity.newIntent(context, TrackSpec())
            KeyboardHostEntryManage.launchWithSplash(createIntent, SplashArgs("0", SOURCE_NAME), false)
            // trace
            ThemeTracker.trackDiy()
        } else if (item is MenuFindMore) {
            // Same keyboard hiding as the customize branch.
            if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null)
                }
            }
            // sectionKey falls back to an empty string when this popup never loaded a remote
            // section.
            val dataIntent = CategoryCommonActivity.newIntent(context, sectionKey ?: "", context.getString(R.string.recommend_themes_title), SOURCE_NAME, "KEYBOARD_FRAGMENT")
            KeyboardHostEntryManage.launchWithSplash(dataIntent, SplashArgs("0", SOURCE_NAME), false)
            // trace
            ThemeTracker.trackMore()
        } else if (item is KeyboardListItem) {
            // Opens the detail screen for the recommended item's key, tagged with this popup's
            // source and has_push_route set to false.
            val intent = Intent(context, KeyboardDetailActivity::class.java)
            intent.putExtra("key_source", SOURCE_NAME)
            intent.putExtra("theme_key", item.key)
            intent.putExtra("has_push_route", false)
            KeyboardHostEntryManage.launchWithSplash(intent, SplashArgs("0", SOURCE_NAME), false)
            // trace
            ThemeTracker.trackThemeRsClick(item.name, item.key)
        }
    }

}
