/*
 * Home DIY screen with a tab bar and pager for the font and theme pages, entry buttons for
 * creating fonts and keyboards, a subscription icon, a banner ad slot and edit and done buttons.
 * It is the ParentListener for its pages. Whichever page resumed last registers as the child and
 * gets the open and close editor calls from the edit buttons. That page reports back to collapse
 * the app bar, finish editing, or show or hide the banner. Subscription state is read again on
 * each subscription change and on resume, and ads are asked to load on every resume.
 */
package com.bralerix.app.main.diy

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.util2.runIfStarted
import app.util2.setOnSingleClickListener
import activityutil.ActivityLauncher
import app.feedback.BoNabEvent
import app.keyboard.event.ActivateEvent
import app.track.ContentType
import app.track.DiyNewPageTracker
import app.track.PageKeys
import app.diy.track.DiyThemeTracker
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentHomeDiyBinding
import config.AppConfig
import app.font.HandwritingFontHelper
import base.BindingFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * 首页 DIY 界面
 */
class HomeDiyFragment : BindingFragment<FragmentHomeDiyBinding>(), ParentListener {
    /**
     * This is the page that resumed most recently. It is null between a page's pause and the next
     * resume, and while it is null the edit buttons only swap with each other.
     */
    private var onChildListener: ChildListener? = null

    companion object {
        private const val TAG = "HomeDiyFragment"
        fun newInstance(): HomeDiyFragment {
            val args = Bundle()
            val fragment = HomeDiyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): FragmentHomeDiyBinding {
        return FragmentHomeDiyBinding.inflate(inflater, root, false)
    }

    override fun initObservers() {
        super.initObservers()
        // All five buttons share one listener, which dispatches on the view id in onViewClick.
        val viewArray = arrayOf(
            binding.ivFontVip,
            binding.diyFont,
            binding.diyKeyboard,
            binding.ivEdit,
            binding.ivDoneEdit
        )
        viewArray.forEach {
            it.setOnClickListener(clickListener)
        }
        // The observer is tied to the view lifecycle, so updates stop once the view is destroyed.
        SubscribeManager.subscribeLiveData().observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
    }

    override fun initViews() {
        super.initViews()
        setupTabs()

        binding.ivMine.setOnSingleClickListener(listener = throttle@{
            startActivity(MineActivity.createIntent(requireContext()))
        })
    }

    private val clickListener = View.OnClickListener {
        onViewClick(it)
    }

    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.ivFontVip -> {
                ActivityLauncher.launch(this, SubscribeActivity.createIntent(requireActivity(), buildSubscribeTrackSpec()))
            }
            R.id.diyFont -> {
                val spec = HandwritingFontHelper.createSpec("diy_font", "diy_font_add")
                HandwritingFontHelper.trackClick(requireActivity(), spec)

                DiyNewPageTracker.trackClick(HomeDiyPagerAdapter.FRAGMENT_FONT)
            }
            R.id.diyKeyboard -> {
                val spec = DiyThemeTracker.createPageSpec("diy_keyboard")
                ActivityLauncher.launch(this, CreateThemeActivity.newIntent(requireActivity(), spec))

                DiyNewPageTracker.trackClick(HomeDiyPagerAdapter.FRAGMENT_THEME)
            }

            R.id.ivEdit -> {
                openEditor()
            }

            R.id.ivDoneEdit -> {
                closeEditor()
            }
        }
    }

    /**
     * The buttons swap first and then the child is told. If the binding is gone, only the child is
     * notified.
     */
    private fun openEditor() {
        realBinding?.let {
            ViewVisibilityUtils.hide(it.ivEdit)
            ViewVisibilityUtils.show(it.ivDoneEdit)
        }
        onChildListener?.onOpenEditor()
    }

    /**
     * This mirrors openEditor but notifies the child before restoring the edit button.
     */
    private fun closeEditor() {
        onChildListener?.onCloseEditor()
        realBinding?.let {
            ViewVisibilityUtils.hide(it.ivDoneEdit)
            ViewVisibilityUtils.show(it.ivEdit)
        }
    }

    override fun onCloseAppBarLayout() {
        realBinding?.appBarLayout?.setExpanded(false, true)
    }

    override fun onShowOrHideBannerAd(hasShow: Boolean) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onShowEmptyAd: hasShow = $hasShow")
        }

        // Example: a page reports true for a non-subscriber, so the container is shown and filled
        // if an ad is ready. For a subscriber the container stays hidden. In both cases the edit
        // and done buttons are both hidden.
        if (hasShow) {
            if (SubscribeManager.isSubscribed()) {
                realBinding?.adContainer?.let {
                    ViewVisibilityUtils.hide(it)
                }
            } else {
                realBinding?.adContainer?.let {
                    ViewVisibilityUtils.show(it)
                }
                if (BoNabEvent.INSTANCE.isReady()) {
                    BoNabEvent.INSTANCE.showInView(binding.adContainer)
                }
            }
            // 广告被填充，则编辑按钮可以被隐藏
            realBinding?.let {
                ViewVisibilityUtils.hide(it.ivEdit)
                ViewVisibilityUtils.hide(it.ivDoneEdit)
            }
        } else {
            realBinding?.let {
                // 广告（空）没有被填充，则隐藏广告容器
                ViewVisibilityUtils.hide(it.adContainer)
                // 无广告，则可以显示编辑按钮
                ViewVisibilityUtils.hide(it.ivDoneEdit)
                ViewVisibilityUtils.show(it.ivEdit)
            }
        }
    }

    /**
     * When this comes from a page's onPause, the page has already cleared its own editor flag, so
     * only the buttons need resetting here.
     */
    override fun onCompleteEdit() {
        realBinding?.let {
            ViewVisibilityUtils.hide(it.ivDoneEdit)
            ViewVisibilityUtils.show(it.ivEdit)
        }
    }

    override fun onRegisterChangedListener(listener: ChildListener) {
        onChildListener = listener
    }

    override fun unRegisterChangedListener() {
        onChildListener = null
    }

    /**
     * Builds tracking data for the subscription screen, with the page name set by the visible tab.
     * For example, currentItem 0 gives "cool_font" and any other item gives "ownfont". Key, title
     * and tp all get the same "0".
     */
    private fun buildSubscribeTrackSpec(): TrackSpec {
        return TrackSpec().also {
            val page = if (binding.viewPager.currentItem == 0) "cool_font" else "ownfont"
            it.pageName = PageKeys.fontsPage(page)
            it.type = ContentType.FONT.typeName
            it.putExtra("source", "icon")
            val key = "0"
            it.key = key
            it.title = key
            it.tp = key
        }
    }

    private fun refreshSubscribe() {
        val isSubscribed = SubscribeManager.isSubscribed()
        binding.ivFontVip.isVisible = !isSubscribed
    }

    private fun setupTabs() {
        // The starting page comes from an extra on the host activity's intent and defaults to 0
        // when the extra or the activity is missing.
        val targetTab = activity?.intent?.getIntExtra("key_target_font", 0) ?: 0
        val adapter = HomeDiyPagerAdapter(this)
        binding.viewPager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_diy_category)
            tab.text = adapter.getTitle(position)
        }.attach()
        setCurrentItem(targetTab)
    }

    fun setCurrentTab(tab: Int) {
        // This runs only once the fragment has started. A tab value of 3 selects page 1, and any
        // other value selects page 0.
        runIfStarted {
            setCurrentItem(if (tab == 3) 1 else 0)
        }
    }

    fun setCurrentItem(position: Int) {
        // Does nothing unless the fragment is added.
        if (!isAdded) {
            return
        }
        binding.viewPager.currentItem = position
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        // Ads are requested on every resume, whatever the subscription state.
        BoNabEvent.INSTANCE.loadAd(requireActivity())
        ActivateEvent.INSTANCE.loadAd(requireActivity())
    }
}
