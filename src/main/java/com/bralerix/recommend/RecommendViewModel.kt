/*
 * Backs a recommend screen and publishes each result through a private mutable LiveData and its
 * read-only public view. initData resets theme pack paging, then loads the recommend page layout,
 * highlights and buzzwords, and logs a show event. The layout's sections are dispatched by the
 * type of their first item, which stores a query key and starts the matching keyboard, cool font
 * or theme pack fetch. Work on the IO dispatcher publishes with postValue, and work on the main
 * thread assigns value directly. The click handlers reuse the stored keys to open category lists
 * and log clicks only after reportShow has stored a source.
 */
package com.bralerix.recommend

import keyboard.extras.AnalyticsReporter
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.ins.HighlightResult
import com.bralerix.app.data.model.ins.HighlightResultKt.getAllItems
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.application.AppContext
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.model.CoolFontResourceItem
import com.bralerix.coolfont.model.toCoolFontResourceItemList
import com.bralerix.event.app.EventLogger
import com.bralerix.model.app.Item
import com.bralerix.model.app.LayoutItem
import com.bralerix.model.toLayoutList
import com.bralerix.ui.CategoryCommonActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.fragment.SettingsAdvancedFragment
import app.process.RemoteConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The intent is read for the buzzword switch and for the page source that gates click logging.
 */
class RecommendViewModel(val intent: Intent) : ViewModel() {

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading
    private val _initialFinish = MutableLiveData<Boolean>()
    val initialFinish: LiveData<Boolean> = _initialFinish
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    /**
     * Holds the first item's type and its section title; it is set once for each non-empty
     * section, so it ends up with the last such section's values.
     */
    private val _title = MutableLiveData<Pair<Int, String>>()
    val title: LiveData<Pair<Int, String>> = _title
    private val _buzzwordList = MutableLiveData<List<String>>()
    val buzzwordList: LiveData<List<String>> = _buzzwordList
    private val _highLightList = MutableLiveData<List<HighlightItem>>()
    val highLightList: LiveData<List<HighlightItem>> = _highLightList
    private val _keyboardList = MutableLiveData<List<KeyboardListItem>>()
    val keyboardList: LiveData<List<KeyboardListItem>> = _keyboardList
    private val _coolFontList = MutableLiveData<List<CoolFontResourceItem>>()
    val coolFontList: LiveData<List<CoolFontResourceItem>> = _coolFontList
    private val _themePackList = MutableLiveData<List<ThemePackItem>>()
    val themePackList: LiveData<List<ThemePackItem>> = _themePackList

    /**
     * These keys come from the layout sections; they serve as query keys for the fetches and gate
     * the "more" click handlers, which do nothing while a key is null or empty.
     */
    private var keyKeyboardRecommend: String? = null
    private var keyCoolFontRecommend: String? = null
    private var keyThemePackRecommend: String? = null
    /**
     * Set by reportShow, and reportClick logs nothing while it is null.
     */
    private var source: String? = null

    /**
     * Volatile because it is set on the main thread in fetchThemePack and cleared on an IO thread
     * when the request finishes.
     */
    @Volatile
    private var isRequestThemePack = false

    // -1 marks that no further theme pack pages are available
    @Volatile
    private var themePackOffset = 0

    /**
     * True only when no request is in flight and at least one page has arrived; the starting
     * offset of 0 and the exhausted value of -1 both give false.
     */
    fun canLoadMore(): Boolean {
        return !isRequestThemePack && themePackOffset > 0
    }

    /**
     * Sections that are null or have no items are skipped, as are first-item types other than 4, 6
     * and 7.
     */
    private fun handlePageData(items: List<LayoutItem?>?) {
        if (items == null) return
        for (item in items) {
            if (item != null) {
                val layoutItemList: List<Item>? = item.items
                if (layoutItemList != null && layoutItemList.size > 0) {
                    val firstItem = layoutItemList[0]
                    _title.value = Pair(firstItem.type, item.title)
                    // 4: theme pack, 6: keyboard, 7: cool font
                    when (firstItem.type) {
                        4 -> {
                            keyThemePackRecommend = firstItem.key
                            fetchThemePack()
                        }

                        6 -> {
                            keyKeyboardRecommend = firstItem.key
                            fetchKeyboard()
                        }

                        7 -> {
                            keyCoolFontRecommend = firstItem.key
                            fetchCoolFont()
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for the first page (offset 0, count 5) and keeps at most six entries; a null section or
     * a null item list posts an empty list.
     */
    private fun fetchKeyboard() = viewModelScope.launch(Dispatchers.IO) {
        val pageSection = async {
            DataSetRemoteDataSource.getPageSectionData(
                keyKeyboardRecommend ?: "", 0, 5
            )
        }.await()
        _keyboardList.postValue(
            pageSection?.items
                ?.take(6)
                ?.map {
                    KeyboardListItem.from(it)
                }
                ?: emptyList()
        )
    }

    /**
     * The flags are set synchronously on the main thread before the IO request, so observers see
     * loading start at once; the success path only sets initialFinish and leaves initialLoading as
     * it is.
     */
    fun fetchKeyboardPageData() {
        _initialLoading.value = true
        _error.value = false
        viewModelScope.launch {
            val sections = withContext(Dispatchers.IO) {
                val layoutData = DataSetRemoteDataSource.getPageData(
                    "theme", "recommend"
                )
                layoutData?.sections
            }
            // A null layout and an empty section list are both reported as an error.
            if (sections.isNullOrEmpty()) {
                _initialLoading.value = false
                _error.value = true
            } else {
                handlePageData(sections.toLayoutList().layoutList)
                _initialFinish.value = true
            }
        }
    }

    /**
     * Loads the first page for the stored key and keeps up to six fonts, then marks each one as
     * added if it is equal to an entry in the unlocked list.
     */
    private fun fetchCoolFont() = viewModelScope.launch(Dispatchers.IO) {
        val result = async {
            DataSetRemoteDataSource.getCoolFontData(
                keyCoolFontRecommend ?: "", 0
            )
        }.await()
        val coolFontList = result.toCoolFontResourceItemList()
        val take = coolFontList.take(6)
        val unlockedCoolFonts: List<CoolFontResouce> = LimitUnlockManager.getUnlockedCoolFonts()
        take.forEach {
            it.resource.isAdded = unlockedCoolFonts.contains(it.resource)
        }
        _coolFontList.postValue(take)
    }

    /**
     * Pages theme packs by offset. For example, a first page of 10 items moves the offset from 0
     * to 10, and the next call requests from 10. An empty later page sets it to -1, which stops
     * further calls. An empty first page leaves it at 0.
     */
    fun fetchThemePack() {
        if (isRequestThemePack || themePackOffset == -1) return
        isRequestThemePack = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = async {
                DataSetRemoteDataSource.getThemePackData(
                    keyThemePackRecommend ?: "",
                    themePackOffset
                )
            }.await()
            val themePackItems = result.sections?.toItems() ?: emptyList()
            if (themePackItems.isEmpty()) {
                if (themePackOffset > 0) {
                    themePackOffset = -1
                }
            } else {
                themePackOffset += themePackItems.size
            }
            // The page is posted even when it is empty, so observers get a value for every
            // finished request.
            _themePackList.postValue(themePackItems)
            // Cleared only after the offset update, so a load triggered by this post cannot read a
            // stale offset.
            isRequestThemePack = false
        }
    }

    /**
     * Runs only when the launching intent sets KEY_SHOW_BUZZWORD. A blank or null remote value
     * falls back to the default string resource.
     */
    private fun fetchBuzzword() {
        if (intent.getBooleanExtra("KEY_SHOW_BUZZWORD", false)) {
            val buzzword = RemoteConfig.getInstance().getString("Recommend_buzzword_update")
            val words = if (buzzword.isNullOrBlank()) {
                AppContext.getInstance().context
                    .getString(R.string.recommend_buzzword_default)
            } else buzzword

            // Entries are not trimmed, so "a, b" yields "a" and " b".
            _buzzwordList.value = words.split(",")
        }
    }

    private fun fetchHighLight() {
        viewModelScope.launch {
            val list: List<HighlightItem> = getHighlightItems()
            _highLightList.value = list
        }
    }

    /**
     * Tries the remote list first and falls back to the local source when the remote result is
     * null or yields no items; if both fail, the list is empty.
     */
    private suspend fun getHighlightItems(): List<HighlightItem> {
        val result: HighlightResult? = DataSetRemoteDataSource.getHighlightList()
        if (result != null) {
            val items = getAllItems(result.data)
            if (items.isNotEmpty()) {
                return items
            }
        }
        val localResult: HighlightResult? =
            LocalDataSource.getHighlightList()
        if (localResult != null) {
            val items = getAllItems(localResult.data)
            if (items.isNotEmpty()) {
                return items
            }
        }
        return emptyList()
    }

    /**
     * Uses the keyboard key, not a theme pack key, and opens the keyboard fragment with the themes
     * title.
     */
    fun onClickThemeMore(context: Context) {
        val key = keyKeyboardRecommend
        if (key != null && key.isNotEmpty()) {
            val intent = CategoryCommonActivity.newIntent(
                context, key, context.getString(R.string.recommend_themes_title),
                "recommend_page", "KEYBOARD_FRAGMENT"
            )
            context.startActivity(intent)
            reportClick("keyboard")
        }
    }

    fun onClickCoolFont(context: Context) {
        val key = keyCoolFontRecommend ?: ""
        // An unset key becomes "", so this check also covers null.
        if (key.length > 0) {
            val intent = CategoryCommonActivity.newIntent(
                context,
                key,
                context.getString(R.string.recommend_cool_fonts_title),
                "recommend_page",
                "COOLFONT_LIST_FRAGMENT",
            )
            context.startActivity(intent)
            reportClick("coolfont")
        }
    }

    /**
     * Passes an empty key and runs without any guard, unlike the other "more" handlers.
     */
    fun onClickHighlightMore(context: Context) {
        val intent = CategoryCommonActivity.newIntent(
            context, "", context.getString(R.string.categoyy_highlight_title),
            "recommend_page", "HIGHLIGHT_FRAGMENT"
        )
        context.startActivity(intent)
        reportClick("ins")
    }

    fun onClickBuzzword(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        // The extra names the advanced settings fragment that the settings screen should show.
        intent.putExtra(":android:show_fragment", SettingsAdvancedFragment::class.java.name)
        context.startActivity(intent)
    }

    /**
     * Resetting the paging state first lets a repeated call start theme packs from the beginning.
     * reportShow must run before any click so that reportClick has a source.
     */
    fun initData() {
        themePackOffset = 0
        isRequestThemePack = false
        fetchKeyboardPageData()
        fetchHighLight()
        fetchBuzzword()
        reportShow()
    }

    /**
     * Sends the same extra to both loggers, and does so only when the intent carries key_source.
     */
    private fun reportShow() {
        source = intent.getStringExtra("key_source")
        source?.let {
            val extra = EventLogger.newExtra()
            extra.put("page_name", it)
            val context = AppContext.getInstance().context
            EventLogger.logEvent(
                context, "recommend_page", "show",
                "show", extra
            )
            AnalyticsReporter.getInstance()
                .logEventWithFlags("recommend_page_show", extra.toBundle(), 2)
        }
    }

    private fun reportClick(type: String) {
        // Returns without logging when no source was recorded, so clicks are tracked only for
        // pages opened with a known source.
        val pageName = source ?: return
        val extra = EventLogger.newExtra()
        extra.put("page_name", pageName)
        extra.put("type", type)
        val context: Context = AppContext.getInstance().context
        EventLogger.logEvent(
            context,
            "recommend_page",
            "more_click",
            "click",
            extra
        )
        AnalyticsReporter.getInstance().logEventWithFlags(
            "recommend_page_more_click",
            extra.toBundle(),
            2
        )
    }
}
