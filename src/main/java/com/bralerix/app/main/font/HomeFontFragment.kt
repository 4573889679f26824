/*
 * Shows the font section of the home screen: a tab bar and pager of font categories from the view
 * model, buttons for recommendations, the mine page and subscription, and a countdown banner for a
 * time-limited unlock. Loaded categories go into the pager adapter. setTargetTab then opens the
 * tab named by a launch Bundle from onLaunchHomeEntry. That Bundle is consumed once, after
 * categories load or on resume. Page-show reports pass through tabShowRecord, so each page index
 * is reported once until onResume clears it. Subscription changes hide the unlock button and reset
 * limit-unlock state, and limit status events start or cancel the timer.
 */
package com.bralerix.app.main.font

import activityutil.ActivityLauncher
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.main.TabSelectListener
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.coolfonts.CoolFontTimerBehavior
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.UnlockPopupTracker
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.recommend.RecommendActivity
import com.synovik.inputmethod.databinding.FragmentFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.keyboard.event.ActivateEvent
import kotlinx.coroutines.launch
import app.track.specFromBundle
import app.util2.Event
import app.util2.runIfStarted
import app.util2.setOnSingleClickListener

class HomeFontFragment : BindingFragment<FragmentFontBinding>(), TabSelectListener {
    /**
     * Set by onLaunchHomeEntry and read only through pendingLaunchExtraConsumed.
     */
    private var pendingLaunchExtra: Bundle? = null

    private val viewModel: HomeFontViewModel by viewModels()
    private var pagerAdapter: HomeFontPagerAdapter? = null
    /**
     * Page indices reported since the last onResume. A page selected again while the fragment
     * stays resumed is not reported twice.
     */
    private val tabShowRecord = mutableListOf<Int>()
    /**
     * Returns the pending Bundle and clears the field in the same read. For example, after
     * onLaunchHomeEntry(b), the first read gives b and every later read gives null.
     */
    private val pendingLaunchExtraConsumed: Bundle?
        get() {
            return pendingLaunchExtra.also {
                pendingLaunchExtra = null
            }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFontBinding {
        return FragmentFontBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        pagerAdapter = HomeFontPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.addOnTabSelectedListener(pagerAdapter)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_fonts_category)
            tab.text = pagerAdapter?.getTitle(position)
        }.attach()
        // Every page change passes through here, including the programmatic jump in setTargetTab.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportPageShow()
            }
        })
        binding.fbRecommend.setOnSingleClickListener {
            val intent = RecommendActivity.createIntent(
                requireContext(),
                pageName = viewModel.getReportPageName(binding.tabLayout.selectedTabPosition)
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        binding.ivMine.setOnSingleClickListener {
            startActivity(MineActivity.createIntent(requireContext()))
        }
    }

    override fun initObservers() {
        super.initObservers()
        binding.clUnlock.setOnClickListener {
            // The track spec depends on the currently selected tab position.
            val trackSpec = viewModel.buildSubscribeTrackSpec(binding.tabLayout.selectedTabPosition)
            ActivityLauncher.launch(this, SubscribeActivity.createIntent(requireActivity(), trackSpec, 1))
        }
        binding.pageStatus.retryListener = {
            viewModel.fetchCategories()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }
        // setTargetTab runs only after the adapter has the categories, so its page-count check can
        // pass and a waiting launch tab can be applied.
        viewModel.fontCategories.observe(viewLifecycleOwner) { categories ->
            binding.tabLayoutContainer.isVisible = categories.isNotEmpty()
            pagerAdapter?.setCategories(categories)
            setTargetTab()
        }
        // Each subscription emission refreshes the unlock button and resets limit-unlock state in
        // a coroutine tied to the view model, not the view.
        SubscribeManager.subscribeLiveData().observe(viewLifecycleOwner) {
            refreshSubscribe()
            viewModel.viewModelScope.launch {
                LimitUnlockManager.resetOnSubscribe()
            }
        }
        LimitUnlockManager.getStatusLiveData().observe(viewLifecycleOwner) {
            refreshCoolFontUnlockLimitedTime(it)
        }

        // 加载分类数据
        viewModel.fetchCategories()

        initCoolFontUnlockView()
    }

    private fun initCoolFontUnlockView() {
        // 需要设置默认的behavior
        lifecycle.addObserver(binding.timeLayout)
        // The cast requires timeLayout to sit directly in a CoordinatorLayout, or it throws
        // ClassCastException.
        val layoutParams = binding.timeLayout.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = CoolFontTimerBehavior()
        binding.timeLayout.layoutParams = layoutParams

        // 拦截viewpager的点击
        binding.timeLayout.setOnClickListener {}
    }

    private fun refreshCoolFontUnlockLimitedTime(result: Event<LimitLockedStatus>) {
        // getContentIfNotHandled yields a status only once, so a redelivered event does not
        // restart the countdown. Mode 2 starts the timer with countDownTime times 1000, converted
        // to Long first, so 30 becomes 30000. Any other mode cancels the timer.
        result.getContentIfNotHandled()?.let { status ->
            if (status.mode == 2) {
                // 开启倒计时
                binding.timeLayout.startCountDownTime(status.countDownTime.toLong() * 1000)

                // Replaces the empty click listener set in initCoolFontUnlockView. Tapping opens
                // the unlock dialog with the argument track spec, or a new TrackSpec if none,
                // tagged with the page source.
                binding.timeLayout.setOnClickListener {
                    // 处理tracker
                    val trackSpec = UnlockPopupTracker.fillSourceTrack(
                        arguments?.specFromBundle() ?: TrackSpec(),
                        "coolfonts_page"
                    )

                    LimitUnlockDialogFragment.newInstance(trackSpec)
                        .showAllowingStateLoss(requireActivity().supportFragmentManager, "temUnlock")
                }

            } else {
                // 结束倒计时
                binding.timeLayout.cancelCountDownTime()
            }
        }
    }

    /**
     * Only stores the Bundle. It takes effect on the next onResume or category load.
     */
    fun onLaunchHomeEntry(extra: Bundle?) {
        pendingLaunchExtra = extra
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        // Clearing the record makes every page reportable again once per resume.
        tabShowRecord.clear()
        setTargetTab()
        ActivateEvent.INSTANCE.loadAd(requireActivity())
    }

    private fun refreshSubscribe() {
        binding.clUnlock.isVisible = !SubscribeManager.isSubscribed()
    }

    private fun reportPageShow() {
        val fontType = binding.viewPager.currentItem
        if (!tabShowRecord.contains(fontType)) {
            // activity may be null here, in which case a null intent is passed.
            viewModel.reportPageShow(activity?.intent, fontType)
            tabShowRecord.add(fontType)
        }
    }

    override fun onTabSelect() {
        runIfStarted {
            scrollToTop()
        }
    }

    /**
     * Returns early when not added, with no adapter or no pages, and the Bundle stays pending. A
     * Bundle with no readable tab, or an out-of-range one, is dropped. For example, with 3 pages,
     * a target of 5 discards the Bundle.
     */
    private fun setTargetTab() {
        if (isAdded.not()) return
        val adapter = pagerAdapter ?: return
        val pageCount = adapter.getItemCount()
        if (pageCount <= 0) return
        val extra = pendingLaunchExtraConsumed ?: return
        val targetTab = viewModel.getDefaultTab(extra)
        if (targetTab < 0 || targetTab >= pageCount) return
        // With smoothScroll false the pager jumps directly. If the target is already current,
        // ViewPager2 fires no onPageSelected, and the explicit report below covers that case.
        // Otherwise the duplicate report is skipped by tabShowRecord.
        binding.viewPager.setCurrentItem(targetTab, false)
        reportPageShow()
    }

    private fun scrollToTop() {
        // Setting the offset to 0 fully expands the app bar. This applies only when its behavior
        // is an AppBarLayout.Behavior.
        val behavior = (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.topAndBottomOffset = 0
        }
    }

    companion object{

        fun newInstance(): HomeFontFragment {
            // The arguments start empty, so the unlock dialog's track spec falls back to a new
            // TrackSpec unless arguments are filled later.
            val args = Bundle()
            val fragment = HomeFontFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
