/*
 * Shows a recommendation screen whose buzzword, sticker, keyboard, cool-font and theme-pack
 * sections are filled from RecommendViewModel LiveData. onCreate asks the view model for data.
 * initViews styles the header from a remote JSON config and builds one adapter per section.
 * initObservers pushes each emitted list into those adapters, so the adapters must exist before
 * any list is delivered. Scrolling the page to the very bottom requests further theme packs, which
 * are appended to the theme-pack list.
 */
package com.bralerix.recommend

import activityutil.ViewModelFactories
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import com.bralerix.inputmethod.keyboard.GridSpacingItemDecoration
import com.bralerix.model.RecommendConfig
import com.bralerix.recommend.adapter.RecommendBuzzwordAdapter
import com.bralerix.recommend.adapter.RecommendCoolFontAdapter
import com.bralerix.recommend.adapter.RecommendHighLightAdapter
import com.bralerix.recommend.adapter.RecommendKeyboardAdapter
import com.bralerix.recommend.adapter.RecommendThemeAdapter
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ActivityRecommendLayoutBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.process.DimenUtils
import app.process.RemoteConfig
import app.support.EdgeToEdge

class RecommendActivity : BindingActivity<ActivityRecommendLayoutBinding>() {

    companion object {
        private const val KEY_SHOW_BUZZWORD = "KEY_SHOW_BUZZWORD"
        /**
         * Public, unlike KEY_SHOW_BUZZWORD; it carries the nullable pageName written by
         * createIntent.
         */
        const val KEY_SOURCE = "key_source"

        /**
         * Both extras are always written; pageName (the page it was opened from) may be null, and
         * isShowBuzzword defaults to false.
         */
        fun createIntent(
            context: Context,
            isShowBuzzword: Boolean = false,
            pageName: String? = null
        ): Intent {
            val intent = Intent(context, RecommendActivity::class.java)
            intent.putExtra(KEY_SHOW_BUZZWORD, isShowBuzzword)
            intent.putExtra(KEY_SOURCE, pageName)
            return intent
        }
    }

    override fun getPageName(): String = "RecommendActivity"

    override fun getViewBinding() =
        ActivityRecommendLayoutBinding.inflate(layoutInflater, null, false)

    /**
     * The view model is created lazily through ViewModelFactories on first access, which happens
     * in onCreate via initData.
     */
    private val recommendViewModel by viewModels<RecommendViewModel> { ViewModelFactories.create(this) }

    /**
     * All four adapters are assigned in initViews; touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyboardAdapter: RecommendKeyboardAdapter
    private lateinit var highLightAdapter: RecommendHighLightAdapter
    private lateinit var coolFontAdapter: RecommendCoolFontAdapter
    private lateinit var themePackAdapter: RecommendThemeAdapter

    /**
     * Set by initConfig from the remote slot colour or the bundled placeholder, and may stay null
     * if that placeholder is not a GradientDrawable. Each adapter receives the value current at
     * its construction, so reassigning it later does not reach adapters already built.
     */
    var loadingDrawable: GradientDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The portrait lock is applied on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Runs on every onCreate, including recreation after a configuration change.
        recommendViewModel.initData()
    }

    override fun initObservers() {
        super.initObservers()
        recommendViewModel.initialLoading.observe(this) {
            binding.statusPage.setLoadingVisible(it)
        }
        // Whatever value is emitted, loading is hidden and the content is revealed.
        recommendViewModel.initialFinish.observe(this) {
            binding.statusPage.setLoadingVisible(false)
            binding.content.visible()
        }
        recommendViewModel.error.observe(this) {
            binding.statusPage.setErrorVisible(it)
        }
        recommendViewModel.title.observe(this) {
            // The first value tells which section header the title belongs to
            when (it.first) {
                6 -> {
                    binding.tvTheme.text = it.second
                }
                4 -> {
                    binding.tvWallPaper.text = it.second
                }
                7 -> {
                    binding.tvCoolFont.text = it.second
                }
            }
        }
        // The buzzword block stays hidden until a non-empty list arrives; each such emission
        // builds a fresh adapter and layout manager.
        recommendViewModel.buzzwordList.observe(this) {
            if (!it.isNullOrEmpty()) {
                initBuzzword(it)
            }
        }
        recommendViewModel.highLightList.observe(this) {
            if (!it.isNullOrEmpty()) {
                highLightAdapter.setData(it)
            }
        }
        recommendViewModel.keyboardList.observe(this) {
            if (!it.isNullOrEmpty()) {
                keyboardAdapter.setData(it)
            }
        }
        // Unlike the other sections, null and empty lists are passed straight to the adapter.
        recommendViewModel.coolFontList.observe(this) {
            coolFontAdapter.setData(it)
        }
        // Paging: the first page replaces the list and later pages append. If the first page is
        // empty, dataList stays empty, so the next emission is submitted rather than appended.
        recommendViewModel.themePackList.observe(this) {
            if (themePackAdapter.dataList.isEmpty()) {
                themePackAdapter.submitList(it)
            } else {
                themePackAdapter.appendItems(it)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        EdgeToEdge.applyTo(this)
        EdgeToEdge.padNavigationBar(binding.content)
        // initConfig must run before the init* calls, because each adapter captures
        // loadingDrawable when it is constructed.
        initConfig()
        initClickEvent()
        initHighLight()
        initKeyboard()
        initCoolFont()
        initThemePack()
        // Must follow initThemePack, because the span lookup queries themePackAdapter.
        setupScrollListener()
        preloadAd()
    }

    private fun initBuzzword(list: List<String>) {
        binding.clBuzzword.visible()
        val buzzwordAdapter = RecommendBuzzwordAdapter()
        // Four columns, with spacing taken from the same dimension the other grids use.
        val gridLayoutManager = GridLayoutManager(this@RecommendActivity, 4)
        binding.rvBuzzword.apply {
            layoutManager = gridLayoutManager
            adapter = buzzwordAdapter
            setHasFixedSize(true)
            val marginBottom = resources.getDimensionPixelSize(R.dimen.main_tab_indicator_margin_bottom)
            addItemDecoration(GridSpacingItemDecoration(marginBottom, false))
        }
        buzzwordAdapter.setData(list)
    }

    private fun preloadAd() {
    }

    private fun initClickEvent() {
        // Retry hides the error view and refetches the keyboard page data; showing the loading
        // state is left to the initialLoading observer.
        binding.statusPage.retryListener = {
            binding.statusPage.setErrorVisible(false)
            recommendViewModel.fetchKeyboardPageData()
        }
        // Every listed view shares one handler, which dispatches on view identity in onClick.
        listOf(binding.ivClose,
            binding.tvBuzzwordMore, binding.ivBuzzwordMore,
            binding.tvStickerMore, binding.ivStickerMore,
            binding.tvThemeMore, binding.ivThemeMore,
            binding.tvCoolFontMore, binding.ivCoolFontMore
        ).forEach { it.setOnClickListener(this::onClick) }
    }

    private fun initHighLight() {
        highLightAdapter = RecommendHighLightAdapter(loadingDrawable)
        val gridLayoutManager = GridLayoutManager(this@RecommendActivity, 2)
        binding.rvSticker.apply {
            layoutManager = gridLayoutManager
            adapter = highLightAdapter
            setHasFixedSize(true)
            val marginBottom = resources.getDimensionPixelSize(R.dimen.main_tab_indicator_margin_bottom)
            addItemDecoration(GridSpacingItemDecoration(marginBottom, false))
        }
    }

    private fun initKeyboard() {
        keyboardAdapter = RecommendKeyboardAdapter(loadingDrawable)
        // Despite its name, this is a horizontal linear list. The decoration gets three rects:
        // 10dp left; 4dp left with 10dp right; and 4dp left.
        val gridLayoutManager = LinearLayoutManager(this@RecommendActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTheme.apply {
            layoutManager = gridLayoutManager
            adapter = keyboardAdapter
            setHasFixedSize(true)
            val theme = DimenUtils.dp2px(this@RecommendActivity, 4f)
            val themeFirst = DimenUtils.dp2px(this@RecommendActivity, 10f)
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(themeFirst, 0, 0, 0),
                    Rect(theme, 0, themeFirst, 0),
                    Rect(theme, 0, 0, 0)
                )
            )
        }
    }

    private fun initCoolFont() {
        coolFontAdapter = RecommendCoolFontAdapter(loadingDrawable)
        val gridLayoutManager = GridLayoutManager(this@RecommendActivity, 2)
        binding.rvCoolFont.apply {
            layoutManager = gridLayoutManager
            adapter = coolFontAdapter
            setHasFixedSize(true)
            val marginBottom = resources.getDimensionPixelSize(R.dimen.main_tab_indicator_margin_bottom)
            addItemDecoration(GridSpacingItemDecoration(marginBottom, false))
        }
    }

    private fun initThemePack() {
        // Subclassed inline so that a tap opens the preview with "recommend_page" as its source.
        themePackAdapter = object : RecommendThemeAdapter(loadingDrawable) {
            override fun onItemClick(item: ThemePackItem) {
                ThemePackPreviewActivity.start(
                    this@RecommendActivity,
                    item,
                    "recommend_page"
                )
            }
        }
        // No layout manager is set here, so the full-row span rule in setupScrollListener applies
        // only if the layout file supplies a GridLayoutManager.
        binding.rvThemePack.apply {
            adapter = themePackAdapter
            setHasFixedSize(true)
            val spacing = resources.getDimensionPixelSize(R.dimen.theme_pack_space)
            addItemDecoration(GridSpacingItemDecoration(spacing, false))
        }
    }

    private fun initConfig() {
        // An empty or missing value skips parsing and goes straight to the bundled defaults.
        val config = RemoteConfig.getInstance().getString("recommend_style")
        if (!TextUtils.isEmpty(config)) {
            val result = runCatching {
                // Positional destructuring takes components three to seven, so it depends on the
                // declaration order of RecommendConfig's properties.
                val (_, _, recommendMikaImage, recommendTitle, recommendTitleBgStart, recommendTitleBgEnd, recommendSlotColor) =
                    Gson().fromJson(config, RecommendConfig::class.java)

                // This value is a corner radius of 20dp, for example 40px at density 2. Only the
                // first four entries, the top-left and top-right x/y pairs, are rounded.
                val color = DimenUtils.dp2px(this@RecommendActivity, 20f).toFloat()
                // Color.parseColor throws on a malformed colour string; runCatching catches that,
                // and the bundled defaults are then applied.
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor(recommendTitleBgStart), Color.parseColor(recommendTitleBgEnd))
                )
                drawable.cornerRadii =
                    floatArrayOf(color, color, color, color, 0f, 0f, 0f, 0f)
                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                binding.container.background = drawable

                // If parsing fails here, the container keeps the gradient already set while the
                // fallback below still replaces loadingDrawable.
                val radius = GradientDrawable()
                radius.setColor(Color.parseColor(recommendSlotColor))
                radius.cornerRadius = DimenUtils.dp2px(this@RecommendActivity, 10f).toFloat()
                loadingDrawable = radius

                // The bundled image shows as a placeholder until the remote bitmap loads into the
                // view's image, not its background.
                Glide.with(this)
                    .asBitmap()
                    .load(recommendMikaImage)
                    .placeholder(R.drawable.img_recommend_mika)
                    .into(binding.ivMika)

                Glide.with(this)
                    .asBitmap()
                    .load(recommendTitle)
                    .placeholder(R.drawable.img_recommend_title)
                    .into(binding.ivTitle)
            }
            // A missing or broken remote style falls back to the bundled defaults
            if (result.exceptionOrNull() == null) {
                // On success, returning here skips the bundled defaults below.
                return
            }
        }
        // The safe cast yields null when the resource is not a GradientDrawable, and adapters then
        // get no slot drawable.
        loadingDrawable = (resources.getDrawable(R.drawable.background_recommend_placeholder) as? GradientDrawable)
        binding.ivMika.setBackgroundResource(R.drawable.img_recommend_mika)
        binding.ivTitle.setBackgroundResource(R.drawable.img_recommend_title)
    }

    private fun setupScrollListener() {
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                // Deferred to the next message loop pass. canLoadMore blocks repeated fetches
                // while a page is pending or when none remain.
                v.post {
                    if (recommendViewModel.canLoadMore()) {
                        themePackAdapter.showItemLoading()
                        recommendViewModel.fetchThemePack()
                    }
                }
            }
        })
        // Returns early unless the theme list uses a grid, because span sizes exist only there.
        val layoutManager = binding.rvThemePack.layoutManager ?: return
        if (layoutManager !is GridLayoutManager) {
            return
        }
        val gridLayoutManager = layoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (themePackAdapter.getItemViewType(position)) {
                    // Items of view type 2 fill the whole row; for example, with spanCount 2 they
                    // take both columns, and every other item takes one.
                    2 -> gridLayoutManager.spanCount
                    else -> 1
                }
            }
        }
    }

    private fun onClick(view: View) {
        // Branches compare views by equality, so a view not in the list clicked here does nothing.
        when (view) {
            binding.ivClose -> {
                finish()
            }
            binding.tvBuzzwordMore, binding.ivBuzzwordMore -> {
                recommendViewModel.onClickBuzzword(this)
            }
            binding.tvStickerMore, binding.ivStickerMore -> {
                recommendViewModel.onClickHighlightMore(this)
            }
            binding.tvThemeMore, binding.ivThemeMore -> {
                recommendViewModel.onClickThemeMore(this)
            }
            binding.tvCoolFontMore, binding.ivCoolFontMore -> {
                recommendViewModel.onClickCoolFont(this)
            }
        }
    }
}
