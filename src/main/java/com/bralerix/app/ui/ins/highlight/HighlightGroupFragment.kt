/*
 * Shows Highlight categories as tabs over a ViewPager2, with a loading view and an error view.
 * initViews starts the load, and the homeState observer turns state 1 into the spinner, 2 into a
 * new adapter with tabs, and anything else into the error view with retry. A group asked for
 * through selectGroup before the pages exist is held in pendingGroup. It is applied once showTabs
 * has set the adapter.
 */
package com.bralerix.app.ui.ins.highlight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.common.Category
import com.synovik.inputmethod.databinding.FragmentHighlightGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Highlight 分类页
 */
class HighlightGroupFragment : BindingFragment<FragmentHighlightGroupBinding>() {

    companion object {
        private const val TAG = "HighlightGroupFragment"
        private const val EXTRA_SHOW_BANNER = "extra_show_banner"

        /**
         * The flag goes into arguments so it survives fragment recreation; showTabs reads it back.
         */
        fun newInstance(showBanner: Boolean = false): HighlightGroupFragment {
            val args = Bundle()
            args.putBoolean(EXTRA_SHOW_BANNER, showBanner)
            val fragment = HighlightGroupFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: HighlightGroupViewModel by viewModels()

    /** The group a launch asked for, shown once the groups are there; -1 for none. */
    private var pendingGroup = -1

    /** Shows the group at [position] (now, or once the groups have loaded); a position past the last is ignored. */
    fun selectGroup(position: Int) {
        pendingGroup = position
        showPendingGroup()
    }

    private fun showPendingGroup() {
        // realBinding is null before the view exists, and count 0 means the pages are not loaded
        // yet, so the request stays pending.
        val count = realBinding?.pagerThemes?.adapter?.itemCount ?: 0
        // For example, selectGroup(3) before loading keeps 3; later, with 5 tabs it moves to page
        // 3, and with 2 tabs it is dropped.
        if (pendingGroup < 0 || count == 0) return
        if (pendingGroup < count) binding.pagerThemes.setCurrentItem(pendingGroup, false)
        pendingGroup = -1
    }

    private fun setLoadingStatus(isLoading: Boolean) {
        binding.viewStatus.setLoadingVisible(isLoading)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and reloads; the reload posts state 1 first, which brings the
        // spinner back.
        binding.viewStatus.retryListener = {
            binding.viewStatus.setErrorVisible(false)
            viewModel.loadCategories()
        }
    }

    private fun showTabs(categories: List<Category>) {
        setLoadingStatus(false)
        val isShowBanner = arguments?.getBoolean(EXTRA_SHOW_BANNER, false) ?: false
        val adapter = HighlightPagerAdapter(this)
        adapter.isShowBanner = isShowBanner
        adapter.setCategories(categories)
        // Swiping is off, so pages change only through tabs or selectGroup.
        binding.pagerThemes.isUserInputEnabled = false
        binding.pagerThemes.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(adapter)
        // Each tab gets the custom layout and takes its title from the adapter for that position.
        TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab, position ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.text = adapter.getTitle(position)
        }.attach()
        // Runs after the adapter is set, so itemCount is known.
        showPendingGroup()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.homeState.observe(viewLifecycleOwner) { state ->
            // 1 加载中，2 加载完成，其它显示错误
            when (state.state) {
                1 -> setLoadingStatus(true)
                2 -> showTabs(state.date)
                else -> showError()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        viewModel.loadCategories()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHighlightGroupBinding {
        return FragmentHighlightGroupBinding.inflate(inflater, container, false)
    }

}
