/*
 * Supplies the two DIY pages to the home pager, with font at position 0 and theme at position 1.
 * Their titles come from the parent fragment's string resources.
 */
package com.bralerix.app.main.diy

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.app.main.diy.theme.DiyThemeFragment
import com.bralerix.app.main.font.handwriting.HandWritingFontFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * 首页 DIY 界面 ViewPager Adapter
 */
class HomeDiyPagerAdapter(private val diyFragment: HomeDiyFragment) : FragmentStateAdapter(diyFragment) {
    companion object {
        const val FRAGMENT_FONT = "Font"
        const val FRAGMENT_THEME = "Theme"
    }

    /**
     * The page count comes from this list, so its order must match the position mapping in
     * createFragment.
     */
    private val titles = ArrayList<String>().also {
        it.add(diyFragment.getString(R.string.diy_page_font_title))
        it.add(diyFragment.getString(R.string.diy_page_theme_title))
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 1) {
            DiyThemeFragment()
        } else {
            HandWritingFontFragment()
        }.also {
            it.registerChangedListener(diyFragment)
        }
    }

    /**
     * Falls back to an empty string when the position has no title.
     */
    fun getTitle(position: Int) = titles.getOrNull(position) ?: ""
}
