/*
 * Shows the widget library as three pages, for the small, medium and large widget sizes, in a view
 * pager with tabs. Each page is built from the app widget id and source read from the hosting
 * activity's intent. initViews must read the intent before setViewPager builds the pages, so that
 * the pages get those values. Edit-mode calls (attaching a manager, confirming, entering edit
 * status) are passed on to every page. The fragments list is the single list that the adapter and
 * all forwarding methods share.
 */
package com.bralerix.app.widget.library

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.kk.widget.library.WidgetLibraryFragment
import com.kk.widget.model.WidgetSize
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.main.mine.download.EditManager
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.synovik.inputmethod.databinding.WidgetLibraryPagerFragmentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.track.MinePageTracker

class WidgetLibraryPagerFragment : EditableBindingFragment<WidgetLibraryPagerFragmentBinding>() {

    private var appWidgetId: Int = 0
    private var source: String = "widget_library"

    private val fragments = ArrayList<WidgetLibraryFragment>()
    private var firstInit = true

    override fun initViews() {
        val intent = requireActivity().intent
        // A null intent or a missing extra both give 0.
        appWidgetId = intent?.getIntExtra("appWidgetId", 0) ?: 0
        // Falls back to "widget_library" when the extra is absent.
        source = intent?.getStringExtra("source") ?: "widget_library"
        setViewPager()
    }

    override fun initObservers() {}

    private fun addFragments(): List<String> {
        val titles = arrayListOf<String>()
        fragments.add(
            WidgetLibraryFragment.newInstance(
                WidgetSize.SMALL.ordinal,
                source,
                appWidgetId
            )
        )
        fragments.add(
            WidgetLibraryFragment.newInstance(
                WidgetSize.MEDIUM.ordinal,
                source,
                appWidgetId
            )
        )
        fragments.add(
            WidgetLibraryFragment.newInstance(
                WidgetSize.LARGE.ordinal,
                source,
                appWidgetId
            )
        )
        // Titles are added in the same order as the fragments, so one tab position indexes both
        // lists. For example, position 1 is the MEDIUM page with the title ending " 4*2".
        titles.add(getString(R.string.widget_small) + " 2*2")
        titles.add(getString(R.string.widget_medium) + " 4*2")
        titles.add(getString(R.string.widget_large) + " 4*4")
        return titles
    }

    private fun setViewPager() {
        val titles = addFragments()
        val adapter = SimpleFragmentPageAdapter(this, titles, fragments)
        binding.viewPager.adapter = adapter
        // Each tab takes its text from the adapter at the same position, which relies on the order
        // fixed in addFragments.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_theme_pack_detail)
            tab.setText(adapter.getTitle(position))
        }.attach()
        firstInit = false
        // A manager attached before the pages existed found an empty list in attachEditManager, so
        // it is handed to the newly built pages here.
        editManager?.let {
            fragments.forEach { fragment ->
                fragment.attachEditManager(it)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WidgetLibraryPagerFragmentBinding {
        return WidgetLibraryPagerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets a shared tracker field to "small" whenever this fragment is destroyed.
        MinePageTracker.target = "small"
    }

    override fun attachEditManager(manager: EditManager) {
        super.attachEditManager(manager)
        // Before setViewPager runs this list is empty, so only super receives the manager;
        // setViewPager passes it on later.
        fragments.forEach {
            it.attachEditManager(manager)
        }
    }

    override fun confirmEdit() {
        fragments.forEach {
            it.confirmEdit()
        }
    }

    override fun toEditStatus() {
        fragments.forEach {
            it.toEditStatus()
        }
    }

    fun getReportCategory(): String? {
        // Returns null while not added, so that binding is not read when the fragment is not
        // attached.
        if (!isAdded) return null

        val index = binding.viewPager.currentItem
        // getOrNull yields null when the pager index has no matching page.
        return fragments.getOrNull(index)?.getReportCategory()
    }
}
