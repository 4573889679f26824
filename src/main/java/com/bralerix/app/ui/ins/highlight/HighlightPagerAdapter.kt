/*
 * Creates one HighlightListFragment page per category and also listens for tab selection, so the
 * selected tab's text turns bold. setCategories replaces the list, and getTitle feeds the tab
 * titles. Only page 0 can show the banner, and only when isShowBanner was set before the pages are
 * created. Tab text is found by android.R.id.text1 in the custom view; if that view is missing,
 * nothing changes.
 */
package com.bralerix.app.ui.ins.highlight

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.ui.ins.list.HighlightListFragment

class HighlightPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment),
    TabLayout.OnTabSelectedListener {

    private val items = ArrayList<Category>()

    var isShowBanner = false

    fun setCategories(list: List<Category>) {
        items.clear()
        items.addAll(list)
        // Notifies across the new count after the list has been replaced.
        notifyItemRangeChanged(0, itemCount)
    }

    fun getTitle(position: Int): String {
        return items[position].name
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        // For example, with isShowBanner true, page 0 gets the banner and pages 1 and up do not.
        val showBanner = isShowBanner && position == 0
        return HighlightListFragment.newInstance(item.key, item.name, showBanner)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Reselecting keeps the tab bold.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }
}
