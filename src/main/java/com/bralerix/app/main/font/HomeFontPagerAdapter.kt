/*
 * Serves the font categories to a ViewPager2 as pages and also styles tab titles as the selection
 * changes. The list is replaced as a whole through setCategories, and the item count, page
 * fragments and titles then all read from it by position. As a tab listener, it makes the text1
 * view inside a tab's custom view bold when the tab is selected or reselected, and normal when it
 * is unselected.
 */
package com.bralerix.app.main.font

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout

class HomeFontPagerAdapter(
    val fragment: Fragment
) : FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {

    private val categories: MutableList<FontCategory> = mutableListOf()

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun createFragment(position: Int): Fragment {
        return categories[position].createFragment()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // A tab with no custom view, or with no text1 TextView, is skipped by the null checks and
        // keeps its style.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }

    fun getTitle(position: Int): String {
        return categories[position].name
    }

    fun setCategories(list: List<FontCategory>) {
        categories.clear()
        categories.addAll(list)
        notifyItemRangeChanged(0, categories.size)
    }
}
