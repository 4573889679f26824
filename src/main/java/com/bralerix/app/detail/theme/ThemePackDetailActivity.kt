/*
 * Shows one theme pack as swipeable tabs for wallpaper, icons and widgets, with each tab present
 * only if the pack has that content. The pack arrives as an intent extra set by launch and is kept
 * in ThemePackDetailViewModel, which initPager reads to pick the tabs. Tab titles are the link
 * between pages: the help icon, the guide page index and the tracked content type are all chosen
 * by comparing a page's title with the string resources. Each tab selection reports a detail view
 * through the view model, and back navigation shows an ad before finishing.
 */
package com.bralerix.app.detail.theme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import activityutil.IntentUtils
import ads.AdConfigParser
import ads.BackPressAd
import base.BindingActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailFragment
import com.bralerix.app.detail.wallpaper.WallpaperDetailFragment
import com.bralerix.app.detail.widget.WidgetDetailFragment
import com.bralerix.app.guide.ThemePackGuideActivity
import com.synovik.inputmethod.databinding.ActivityThemePackDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.support.EdgeToEdge
import app.track.ApplyTracker
import app.track.ContentType
import app.track.TrackSpecs

class ThemePackDetailActivity : BindingActivity<ActivityThemePackDetailBinding>() {

    private val adChanged = ThemesTabAdChanged()

    override fun getViewBinding(): ActivityThemePackDetailBinding {
        return ActivityThemePackDetailBinding.inflate(layoutInflater)
    }

    override fun initObservers() {
        super.initObservers()
        adChanged.initial(this)
        // Starts the ad helper at the first page, which matches the pager's default position.
        adChanged.initTabPosition(0)
        binding.toolbar.setNavigationOnClickListener {
            // This goes through the back dispatcher, so the toolbar arrow takes the same
            // ad-then-finish path as the system back.
            onBackPressed()
        }
        binding.qaIV.setOnClickListener {
            // The help icon is hidden on the wallpaper page. The icons page opens the guide at 0
            // and the widgets page at 1.
            val title = pagerAdapter.getTitle(binding.viewPager.currentItem).toString()
            ThemePackGuideActivity.start(this, if (title == getString(R.string.icons)) 0 else 1)
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The check uses titles, not positions, because which pages exist varies. For
                // example, with no wallpaper, position 0 is icons.
                binding.qaIV.isVisible =
                    pagerAdapter.getTitle(position).toString() != getString(R.string.wallpaper)
                adChanged.onTabChanged(position)
            }
        })
        // The registered callback replaces the default back handling, so finish must be called
        // here.
        onBackPressedDispatcher.addCallback {
            BackPressAd.show(this@ThemePackDetailActivity)
            finish()
        }
    }

    override fun initStatusBar() {
        EdgeToEdge.applyTo(this)
    }

    private lateinit var pagerAdapter: SimpleFragmentPageAdapter

    private fun initPager() {
        val titleList = mutableListOf<String>()
        val fragmentList = mutableListOf<Fragment>()
        val themePackItem = viewModel.themePackItem
        // Each content kind is tested separately. The tabs are always added in the order
        // wallpaper, icons, widgets, and a kind is skipped when it has no content.
        val hasWallpaper = themePackItem?.wallContent?.imageUrl?.isNotBlank() == true
        // Only icons with a remote URL count as icon content
        val hasIcon =
            themePackItem?.iconContent?.iconConfigs?.any { it.url?.startsWith("https") == true } ==
                    true
        val hasWidget = themePackItem?.widgetContent
            ?.widgetConfigs
            ?.isNotEmpty() == true
        // With nothing to show, the activity closes and no adapter is built.
        if (!hasWallpaper && !hasIcon && !hasWidget) {
            finish()
            return
        }
        if (hasWallpaper) {
            titleList.add(getString(R.string.wallpaper))
            fragmentList.add(WallpaperDetailFragment())
        }
        if (hasIcon) {
            titleList.add(getString(R.string.icons))
            fragmentList.add(IconsDetailFragment())
        }
        if (hasWidget) {
            titleList.add(getString(R.string.widgets))
            fragmentList.add(WidgetDetailFragment())
        }
        pagerAdapter = SimpleFragmentPageAdapter(this, titleList, fragmentList)
        binding.viewPager.adapter = pagerAdapter
        // The listener is added before the mediator attaches. This lets the first tab's automatic
        // selection also be reported.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The type is matched by tab text, so it relies on the same strings used for the
                // titles. Any other text reports NONE.
                val spec = when (tab?.text) {
                    getString(R.string.wallpaper) -> {
                        ContentType.WALLPAPER
                    }

                    getString(R.string.icons) -> {
                        ContentType.ICON
                    }

                    getString(R.string.widgets) -> {
                        ContentType.WIDGET
                    }

                    else -> {
                        ContentType.NONE
                    }
                }
                // The view model ignores repeats, so switching back and forth reports each content
                // type only once.
                viewModel.reportThemePackShow(intent = intent, spec)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
        TabLayoutMediator(binding.tabLayout, binding.viewPager)
        { tab, position ->
            tab.setCustomView(R.layout.tab_theme_pack_detail)
            tab.text = pagerAdapter.getTitle(position)
        }.attach()
    }

    override fun initViews() {
        initPager()
        AdConfigParser.show(this)
    }

    private val viewModel by viewModels<ThemePackDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without a pack there is nothing to show. super.onCreate is still called first because
        // Android requires it even when the activity finishes at once.
        val intentItem = intent?.getParcelableExtra<ThemePackItem>(KEY_ITEM)
        if (intentItem == null) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        // This is stored before super.onCreate so the item is in place before the pager is built
        // from it.
        viewModel.themePackItem = intentItem
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The ads are loaded on every resume, ahead of their show calls in initViews and on back
        // press.
        BackPressAd.loadAd(this)
        AdConfigParser.loadAd(this)
    }

    companion object {
        private const val KEY_ITEM = "item"

        /**
         * Besides the pack itself, this attaches the source and a THEME_PACK tracking spec whose
         * page name is that source. The view model later reuses the intent when reporting tab
         * views.
         */
        fun launch(context: Context, item: ThemePackItem, source: String) {
            val intent = Intent(context, ThemePackDetailActivity::class.java)
            IntentUtils.putSource(intent, source)
            intent.putExtra(KEY_ITEM, item)
            val spec = ApplyTracker.createSpec(ContentType.THEME_PACK, item)
            spec.setPageName(source)
            TrackSpecs.putSpecInIntent(intent, spec)
            context.startActivity(intent)
        }
    }
}
