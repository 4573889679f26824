/*
 * Supplies one KeyboardHomeListFragment page per category and also acts as the tab listener that
 * bolds the selected tab's label. The category list is replaced only when a non-null list arrives,
 * so null keeps the current pages. Lookups by position return empty or null values instead of
 * failing when the position is past the end.
 */
package com.bralerix.app.main.keyboard

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.keyboard.home.KeyboardHomeListFragment

class KeyboardHomePagerAdapter(fragment: KeyboardFragment) :
    FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {
    private val categoryList = mutableListOf<Category>()

    fun updateCategories(list: List<Category>?) {
        list?.let {
            categoryList.clear()
            categoryList.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns "" for any position at or past the end, for example position 3 when there are 3
     * categories.
     */
    fun getCategory(position: Int): String {
        if (categoryList.size > position) {
            return categoryList[position].name
        }
        return ""
    }

    override fun createFragment(position: Int): Fragment {
        // getOrNull turns a position past the end into a page built with a null key and a null
        // name.
        val category = categoryList.getOrNull(position)
        return KeyboardHomeListFragment.newInstance(category?.key, category?.name)
    }


    override fun getItemCount(): Int {
        return categoryList.size
    }

    /**
     * Looks up the android.R.id.text1 view inside the tab's custom view, and nothing changes if
     * the tab has no custom view or that view is missing. Reselecting a tab sets bold again, and
     * unselecting it restores normal weight.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

}
