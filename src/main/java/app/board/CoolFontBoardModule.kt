/*
 * Hosts a keyboard popup panel that shows cool-font styles in a two-column grid and applies or
 * opens one when it is tapped. `createView` builds the view in a fixed order: background and blur
 * presenter, theme colours, the "more" button, then the grid and its data load. `loadListData`
 * first puts in the resource returned for an empty name as an already-added entry. It then adds
 * either the shared cached list, if it is fresh, or a list fetched from the remote data source,
 * which it caches. The `attached` flag is raised in `onClose` and cleared in `onHide`. It is
 * checked after each remote call, so a load stops without touching the views once it is cleared.
 */
package app.board

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.ActionLogger
import app.coroutine.AppCoroutineScope
import app.data.source.DataSetRemoteDataSource
import app.effect.BannerEventSender
import app.keyboard.emoji.KeyboardDataManager
import app.module.PopupPanel
import app.service.ServiceRouter
import app.service.ServiceType
import app.theme.ThemeManager
import app.track.TrackReporter
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.MainActivity
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.coolfont.CoolFontContentActivity
import com.bralerix.coolfont.CoolFontManager
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.model.toCoolFontResourceList
import com.bralerix.coolfont.ui.adapter.CoolFontBoardAdapter
import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter
import com.synovik.inputmethod.databinding.BoardCoolFontModuleBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.host.KeyboardHostEntryManage
import kotlinx.coroutines.launch

class CoolFontBoardModule : PopupPanel() {
    /**
     * Holds the presenter built in `applyBackground`; `onShow` unbinds it.
     */
    private var basePresenter: EntryPresenter? = null
    /**
     * Set by `onNewIntent`. `onShow` recycles and drops it only when its name is non-blank;
     * otherwise `onClose` keeps reading its reset attribute.
     */
    private var dataHolder: DataPipeline? = null
    private var bgPresenter: BoardBgPresenter? = null
    /**
     * Returned by `isAvailable` and used by `loadListData` to abandon a fetch whose result arrives
     * after `onHide` has cleared it.
     */
    private var attached = false

    override fun isAvailable(): Boolean {
        return attached
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dataHolder = (ServiceRouter.get(ServiceType.SERVICE_STATE) as KeyboardDataManager)
            .acquire("BoardLayoutModule", "KeyboardSize")
    }

    @SuppressLint("InflateParams")
    override fun createView(parent: ViewGroup): View {
        val context = BannerEventSender.getContext()
        context.setTheme(R.style.AppTheme)
        val binding = BoardCoolFontModuleBinding.inflate(LayoutInflater.from(context))

        applyBackground(binding.root)
        applyThemeColors(binding)
        bindMoreButton(binding)
        setupRecyclerView(context, binding)

        return binding.root
    }

    override fun onShow() {
        basePresenter?.unbind()
        dataHolder?.let { holder ->
            if (!holder.name.isNullOrBlank()) {
                holder.recycle()
                dataHolder = null
            }
        }
    }

    override fun onClose() {
        super.onClose()
        attached = true
        // A non-null "reset_size_pipeline" attribute triggers one background height refresh. The
        // attribute is then cleared so later closes do not refresh again.
        val size = dataHolder?.getAttribute("reset_size_pipeline")
        if (size != null) {
            bgPresenter?.refreshBgHeight()
            dataHolder?.setAttribute("reset_size_pipeline", null)
        }
        // Blur is switched on at every close, whether or not the height was refreshed.
        bgPresenter?.switchToBlur()
    }

    override fun onHide() {
        super.onHide()
        attached = false
    }

    private fun applyBackground(view: View) {
        // The three named themes get a fixed translucent white mask. Every other theme, or no
        // current theme, uses its "colorMenuBgMask" colour, falling back to translucent black.
        val backgroundMask = when (ThemeManager.getInstance().getCurrentTheme()?.name) {
            "Concise", "Dolomite", "Wind" -> 0x33FFFFFF
            else -> ThemeManager.getInstance().getColor("colorMenuBgMask", 0x33000000)
        }
        view.setBackgroundColor(backgroundMask)

        // Apply board background presenter
        bgPresenter = BoardBgPresenter()
        // The presenter must be bound here because `onShow` later calls `unbind` on
        // `basePresenter`.
        val presenter = EntryPresenter(view)
        presenter.add(bgPresenter!!).bind(null)
        basePresenter = presenter
    }

    private fun applyThemeColors(binding: BoardCoolFontModuleBinding) {
        val suggestedColor = ThemeManager.getInstance().getColor("colorSuggested", 0)
        binding.backBtn.setColorFilter(suggestedColor, PorterDuff.Mode.MULTIPLY)
        binding.backBtn.setOnClickListener(::onBackClick)
        
        // Set divider color
        val dividerColor = (suggestedColor and 0x00FFFFFF) or 0x33000000
        binding.divider.setBackgroundColor(dividerColor)
        
        // Set title color
        binding.title.setTextColor(suggestedColor)
        binding.loadingBar.indeterminateTintList = ColorStateList.valueOf(suggestedColor)
    }

    private fun bindMoreButton(binding: BoardCoolFontModuleBinding) {
        binding.moreLayout.setOnClickListener(::onMoreClick)
    }

    private fun setupRecyclerView(context: Context, binding: BoardCoolFontModuleBinding) {
        val adapter = CoolFontBoardAdapter()
        // Two columns per row.
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
        loadListData(binding, adapter)

        // Registered with `observeForever`, so it is not tied to a lifecycle owner. Tapping the
        // style whose preview matches the one currently applied does nothing.
        adapter.itemClickEvent.observeForever(EventObserver { resource ->
            if (resource.mPreview != CoolFontManager.getInstance().getApplyCoolFont()?.mPreview) {
                if (resource.isAdded) {
                    // Only for resources already marked added. Reloading and closing happen only
                    // when applying succeeds, and they are posted to the panel's view.
                    if (CoolFontManager.getInstance().applyCoolFontTo(context, resource)) {
                        view?.post {
                            LatinIME.getInstance().reloadKeyboard(false)
                            openCoolFontPage()
                        }
                    }
                } else {
                    // Resources not yet added open their detail screen instead of being applied.
                    val intent = CoolFontContentActivity.newIntent(context, resource, TrackReporter.openType)
                    KeyboardHostEntryManage.launchWithOpenType(
                        intent,
                        "keyboard_coolfont_list",
                        "menu_cool_font_detail",
                        true
                    )
                }
            }
        })
    }

    private fun loadListData(binding: BoardCoolFontModuleBinding, adapter: CoolFontBoardAdapter) {
        AppCoroutineScope.launch {
            val adapterDataList = mutableListOf<CoolFontResouce>()
            // Looked up by an empty name and, when found, marked added and placed first. Both the
            // cached and the fetched lists are appended after it.
            val oddImage = CoolFontManager.getInstance().findResource("")
            oddImage?.apply {
                isAdded = true
                adapterDataList.add(this)
            }
            LimitUnlockManager.initialize()

            // Check validity of cache (30 minutes)
            val cached = getValidCachedResources()
            if (cached.isNotEmpty()) {
                val unlockedList = LimitUnlockManager.getUnlockedCoolFonts()
                for (resource in cached) {
                    // Recomputed on every load so unlocks made since the list was cached are
                    // reflected.
                    resource.isAdded = unlockedList.contains(resource)
                }
                adapterDataList.addAll(cached)
                adapter.submitList(adapterDataList)
                return@launch
            }

            binding.moreLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.loadingBar.visibility = View.VISIBLE

            val rawDataList = DataSetRemoteDataSource.getCategories("coolFont", "fonts")
            // Returning here leaves the loading indicator showing and the grid hidden.
            if (!attached) return@launch
            // Only the first category is used. An empty result or a missing key restores the views
            // with only the leading entry shown.
            val key = (rawDataList.firstOrNull() as Category?)?.key
            if (key == null) {
                binding.moreLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.loadingBar.visibility = View.GONE
                return@launch
            }

            val dataList =
                DataSetRemoteDataSource.getCoolFontData(key, 0, 19)
            if (!attached) return@launch

            val recommendResources =
                dataList.toCoolFontResourceList()
            // An empty fetch submits nothing and is not cached, so the next load fetches again.
            if (recommendResources.isNotEmpty()) {
                val unlockedList = LimitUnlockManager.getUnlockedCoolFonts()
                for (resource in recommendResources) {
                    resource.isAdded = unlockedList.contains(resource)
                }
                adapterDataList.addAll(recommendResources)
                adapter.submitList(adapterDataList)
                cacheResources(recommendResources)
            }

            binding.moreLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            binding.loadingBar.visibility = View.GONE
        }
    }

    private fun onBackClick(view: View) {
        openCoolFontPage()
    }

    private fun openCoolFontPage() {
        BannerEventSender.closeBoard(BoardModule.BOARD_COOLFONT)
    }

    private fun cacheResources(resources: List<CoolFontResouce>) {
        // Stored in the companion object, so every instance of this panel shares one cache and one
        // timestamp.
        cachedResources = resources
        cacheTimeMillis = SystemClock.uptimeMillis()
    }

    private fun getValidCachedResources(): List<CoolFontResouce> {
        // Both values come from `uptimeMillis`. With the initial timestamp of 0, no list is stored
        // yet, so the result is empty. The limit is 30 × 60 × 1000 = 1,800,000 ms.
        if (SystemClock.uptimeMillis() - cacheTimeMillis > 30 * 60 * 1000L) {
            return emptyList()
        }
        return cachedResources?.takeIf { it.isNotEmpty() } ?: emptyList()
    }

    companion object {
        private var cachedResources: List<CoolFontResouce>? = null
        private var cacheTimeMillis: Long = 0

        private fun onMoreClick(view: View) {
            KeyboardHostEntryManage.launchWithOpenType(
                MainActivity.newIntent(view.context, 0, 0),
                "keyboard_coolfont_add",
                "menu_cool_font_add"
            )
            ActionLogger.logAddCfClick()
        }
    }
}
