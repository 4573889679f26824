/*
 * Shows the home theme screen: a pager with a theme-pack page and an icon page, a profile button,
 * and a subscribe button that hides itself once the user is subscribed. The tab strip is built by
 * TabLayoutMediator from the adapter's titles, using a custom tab view whose label turns bold
 * while its tab is selected. Tapping subscribe reads the current tab's text, has the view model
 * turn it into a tracking spec and opens the subscribe screen with that spec.
 */
package com.bralerix.app.main.theme

import activityutil.ActivityLauncher
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import base.BindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.theme.group.ThemePackGroupFragment
import com.bralerix.app.ui.icon.IconListFragment
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.synovik.inputmethod.databinding.FragmentThemeBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.track.PageKeys
import app.util2.setOnSingleClickListener

class HomeThemeFragment : BindingFragment<FragmentThemeBinding>() {

    private val viewModel by viewModels<HomeThemeViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemeBinding {
        return FragmentThemeBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        binding.ivSubscribe.setOnClickListener {
            // When no tabs have been created yet the name falls back to an empty string before the
            // tracking spec is built.
            val tabName = if (binding.tabLayout.tabCount > 0) {
                // selectedTabPosition can be -1, in which case getTabAt returns null and an empty
                // name is passed on.
                val selectedTab = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)
                selectedTab?.text?.toString().orEmpty()
            } else {
                ""
            }

            val builder = viewModel.buildSubscribeTrackSpec(tabName)
            ActivityLauncher.launch(this, SubscribeActivity.createIntent(requireActivity(), builder))
        }
        // Observing with the view lifecycle owner stops updates once the view is destroyed; each
        // emission re-checks the subscription and shows or hides the button.
        SubscribeManager.subscribeLiveData().observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
    }

    override fun initViews() {
        super.initViews()
        initTabViews()
        binding.ivMine.setOnSingleClickListener {
            startActivity(MineActivity.createIntent(requireContext()))
        }
    }

    private fun initTabViews() {
        val titles = arrayListOf(
            getString(R.string.theme_pack_tab_theme_name),
            getString(R.string.icon),
        )
        // Titles and fragments are listed in the same order; the mediator below gives position 0
        // the theme icon and every other position the icon drawable.
        val fms = arrayListOf(
            ThemePackGroupFragment.createInstance(),
            IconListFragment.newInstance("icon_page"),
        )
        val adapter = SimpleFragmentPageAdapter(this, titles, fms)
        binding.pagerThemes.adapter = adapter
        // Make the selected tab's text bold
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // TabLayout puts the tab's text into the custom view's TextView with id
                // android.R.id.text1, so that view is the one restyled.
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
            }
        })

        TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab, position ->
            tab.setCustomView(R.layout.tab_theme_pack_home)
            tab.text = adapter.getTitle(position)
            tab.setIcon(
                if (position == 0) R.drawable.ic_tab_theme_selector else R.drawable.ic_tab_icon_selector
            )
        }.attach()
    }

    private fun refreshSubscribe() {
        binding.ivSubscribe.isVisible = !SubscribeManager.isSubscribed()
    }

    /**
     * Rechecking on resume catches a subscription that changed while another screen, such as the
     * subscribe screen, was in front.
     */
    override fun onResume() {
        super.onResume()
        refreshSubscribe()
    }

    companion object {
        fun createInstance(): HomeThemeFragment {
            val fragment = HomeThemeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
