/*
 * Hosts the keyboard home screen, a tab strip and pager of categories loaded through
 * KeyboardViewModel, along with buttons that open the setup, theme-creation, recommendation,
 * profile and subscribe screens. pagerAdapter is created in initViews, and the observers set up in
 * initObservers feed it, so initViews has to run first. homeState moves the screen between
 * loading, filled tabs and an error view with retry. Subscription and activation state are
 * refreshed on every resume. A page-show event carrying the current category name is reported on
 * each page selection and on every return to visibility after the first.
 */
package com.bralerix.app.main.keyboard

import activityutil.ActivityLauncher
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.recommend.RecommendActivity
import com.synovik.inputmethod.databinding.FragmentKeyboardBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.diy.track.DiyThemeTracker
import app.keyboard.event.ActivateEvent
import app.keyboard.event.DetailEnterEvent
import app.track.TrackReporter
import app.track.PageKeys
import app.util2.setOnSingleClickListener

class KeyboardFragment : BindingFragment<FragmentKeyboardBinding>() {

    companion object {

        fun newInstance(): KeyboardFragment {
            val arguments = Bundle()
            val fragment = KeyboardFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private val keyboardViewModel: KeyboardViewModel by viewModels()
    private lateinit var pagerAdapter: KeyboardHomePagerAdapter
    /**
     * Stays true until the fragment first becomes visible to the user, so that first visibility
     * reports nothing and only later ones call reportPageShow.
     */
    private var isFirstVisible = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentKeyboardBinding {
        return FragmentKeyboardBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        pagerAdapter = KeyboardHomePagerAdapter(this)
        binding.pagerKeyboards.adapter = pagerAdapter
        binding.tabKeyboards.addOnTabSelectedListener(pagerAdapter)
        // Each tab uses the custom layout, and its label is the adapter's category name, which is
        // "" for a position past the end of the list.
        TabLayoutMediator(binding.tabKeyboards, binding.pagerKeyboards) { tab, position ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.text = pagerAdapter.getCategory(position)
        }.attach()
        // Fires on every page selection, including swipes and tab taps, so each one reports a
        // page-show for the newly selected category.
        binding.pagerKeyboards.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportPageShow()
            }
        })

        binding.fbKeyboardActivate.setOnClickListener {
            startActivity(SetupKeyboardActivity.newIntent(it.context, Bundle()))
        }

        binding.fbDiyTheme.setOnClickListener {
            val pageName = getCurrentReportPageName()
            val spec = DiyThemeTracker.createPageSpec(pageName)
            ActivityLauncher.launch(this, CreateThemeActivity.newIntent(requireActivity(), spec))
        }

        binding.fbRecommend.setOnSingleClickListener {
            val intent = RecommendActivity.createIntent(requireContext(), pageName = getCurrentReportPageName())
            // Assigning flags replaces any flags the intent already had with NEW_TASK alone.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        binding.ivMine.setOnSingleClickListener {
            startActivity(MineActivity.createIntent(requireContext()))
        }
    }

    override fun initObservers() {
        binding.ivSubscribe.setOnClickListener {
            val pageName = getCurrentReportPageName()
            ActivityLauncher.launch(
                this,
                SubscribeActivity.createIntent(
                    requireActivity(),
                    keyboardViewModel.buildSubscribeTrackSpec(pageName)
                )
            )
        }

        // Runs on every subscription change so the subscribe icon hides as soon as the user is
        // subscribed.
        SubscribeManager.subscribeLiveData().observe(viewLifecycleOwner) {
            refreshSubscribe()
        }

        keyboardViewModel.homeState.observe(viewLifecycleOwner) {
            // A state of 1 means loading and 2 means the category list in date is ready; any other
            // value shows the error view.
            when (it.state) {
                1 -> {
                    setLoadingStatus(true)
                }

                2 -> {
                    showTabs(it.date)
                }

                else -> {
                    showError()
                }
            }
        }

        keyboardViewModel.showActivateState.observe(viewLifecycleOwner) {
            binding.fbKeyboardActivate.isVisible = it.first
            binding.tvKeyboardActivate.isVisible = it.second
        }
        // The fetch is requested every time observers are set up, so its results go to the
        // observers registered above.
        keyboardViewModel.fetchKeyboardsList()
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        keyboardViewModel.updateActivateStatus()
        // Asks ActivateEvent to load its ad on every resume, using the host activity.
        ActivateEvent.INSTANCE.loadAd(requireActivity())
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            if (!isFirstVisible) {
                reportPageShow()
            }
            isFirstVisible = false
        }
    }

    private fun refreshSubscribe() {
        binding.ivSubscribe.isVisible = !SubscribeManager.isSubscribed()
        // Because refreshSubscribe is called from onResume and from the subscription observer,
        // this load runs on both.
        DetailEnterEvent.INSTANCE.loadAd(requireActivity())
    }

    private fun showTabs(date: List<Category>?) {
        setLoadingStatus(false)
        pagerAdapter.updateCategories(date)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and fetches again, and the next homeState value decides what is
        // shown.
        binding.viewStatus.retryListener = {
            binding.viewStatus.setErrorVisible(false)
            keyboardViewModel.fetchKeyboardsList()
        }
    }

    private fun setLoadingStatus(status: Boolean) {
        binding.viewStatus.setLoadingVisible(status)
    }

    private fun reportPageShow() {
        val specification = TrackSpec()
        // Before categories load, currentItem is 0 on an empty list, so getCategory returns "" and
        // the page name stays unset.
        val categoryName = pagerAdapter.getCategory(binding.pagerKeyboards.currentItem)
        if (categoryName.isNotEmpty()) {
            specification.setPageName("keyboard_page_$categoryName")
        }
        TrackReporter.trackEvent("keyboard_page", "show", specification)
    }

    /**
     * Reads the selected tab's text rather than the pager item, giving "" when there are no tabs
     * or the tab has no text, and passes it through PageKeys.keyboardPage.
     */
    private fun getCurrentReportPageName(): String {
        val count = binding.tabKeyboards.tabCount
        val pageName = if (count > 0) {
            binding.tabKeyboards.getTabAt(binding.tabKeyboards.selectedTabPosition)?.text?.toString() ?: ""
        } else {
            ""
        }
        return PageKeys.keyboardPage(pageName)
    }
}
