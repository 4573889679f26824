/*
 * Shows theme pack categories as swipeable tabs. initObservers subscribes to the view model's
 * homeState and then asks it to load. Each state switches the status view between its loading and
 * error displays, or builds the pager. Once categories arrive, each one becomes a
 * ThemePackListFragment page whose tab title is that category's name. A page-show event is
 * reported whenever the fragment becomes visible to the user.
 */
package com.bralerix.app.main.theme.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import adplacement.AdPlacementE
import app.track.TrackReporter
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.theme.ThemePackListFragment
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.FragmentThemePackGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ThemePackGroupFragment : BindingFragment<FragmentThemePackGroupBinding>() {

    companion object {
        private const val TAG = "ThemePackGroupFragment"
        fun createInstance(): ThemePackGroupFragment {
            return ThemePackGroupFragment()
        }
    }

    private val viewModel by viewModels<ThemePackGroupViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentThemePackGroupBinding {
        return FragmentThemePackGroupBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initObservers() {
        super.initObservers()
        // Bound to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        viewModel.homeState.observe(viewLifecycleOwner) { viewState ->
            // 1: loading, 2: loaded, anything else: error
            when (viewState.state) {
                2 -> showTabs(viewState.date)
                1 -> {
                    setLoadingStatus(true)
                }

                else -> {
                    showError()
                }
            }
        }
        viewModel.loadCategories()
    }

    private fun setLoadingStatus(processing: Boolean) {
        binding.viewStatus.setLoadingVisible(processing)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and reloads. The reload posts a loading state first, which shows
        // the loading display again. A second failure comes back here and installs this listener
        // again.
        binding.viewStatus.retryListener = {
            binding.viewStatus.setErrorVisible(false)
            viewModel.loadCategories()
        }
    }

    private fun showTabs(categories: List<Category>) {
        setLoadingStatus(false)
        val tabTitles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        // Titles and fragments are filled in the same order, so index i in both lists belongs to
        // the same category; getTitle(position) in the mediator relies on this.
        categories.forEach { category ->
            tabTitles.add(category.name)
            fragments.add(ThemePackListFragment.newInstance(category.key, category.name))
        }
        val adapter = SimpleFragmentPageAdapter(this, tabTitles, fragments)
        binding.pagerThemes.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(TabSelectionStyler())
        // The mediator creates one tab per adapter page and gives each the custom layout, so
        // TabSelectionStyler has a custom view to search for text1.
        TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab, position ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.text = adapter.getTitle(position)
        }.attach()
    }

    override fun onResume() {
        super.onResume()
        AdPlacementE.loadAd(requireActivity())
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) {
            reportPageShow()
        }
    }

    private fun reportPageShow() {
        val spec = TrackSpec().apply {
            putExtra("open_type", TrackReporter.openType)
            // If the tabs are not loaded yet, the adapter is null, the title falls back to empty
            // and pageName becomes "themepack_page_". With a current tab titled Anime, it becomes
            // "themepack_page_Anime".
            val adapter = binding.pagerThemes.adapter as? SimpleFragmentPageAdapter
            val headerTitle = adapter?.getTitle(binding.pagerThemes.currentItem).orEmpty()
            pageName = "themepack_page_$headerTitle"
        }
        TrackReporter.trackEvent("themepack_page", "show", spec)
    }
}
