package com.bralerix.app.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of a ViewPager2 from ready-made fragments, each with its tab title at the same index. */
class SimpleFragmentPageAdapter : FragmentStateAdapter {
    private val titles: List<String>
    private val fragments: List<Fragment>

    constructor(fragment: Fragment, titles: List<String>, fragments: List<Fragment>) : super(fragment) {
        this.titles = titles
        this.fragments = fragments
    }

    constructor(activity: FragmentActivity, titles: List<String>, fragments: List<Fragment>) : super(activity) {
        this.titles = titles
        this.fragments = fragments
    }

    fun getTitle(position: Int): String = titles.getOrElse(position) { "" }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
