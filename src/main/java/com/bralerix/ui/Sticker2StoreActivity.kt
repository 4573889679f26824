package com.bralerix.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import base.BindingActivity
import bk.ShowListener
import com.bralerix.model.Sticker2
import com.bralerix.ui.fragment.Sticker2StoreAllFragment
import com.bralerix.ui.fragment.Sticker2ManagementFragment
import com.bralerix.ui.fragment.Sticker2StoreBaseFragment
import com.bralerix.ui.fragment.Sticker2StoreTrendingFragment
import com.synovik.inputmethod.databinding.ActivitySticker2StoreBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The sticker store: its tabs (all groups, trending, the user's own groups) in a pager under a tab strip. It opens on the
 * page the intent names under "page": 29 the all tab, 30 the trending tab, 31 the all tab and then
 * the detail page of the first group it lists ([pushToFirstDetail], read once by that tab).
 */
class Sticker2StoreActivity : BindingActivity<ActivitySticker2StoreBinding>() {

    @JvmField
    var pushToFirstDetail = false

    override fun getViewBinding() = ActivitySticker2StoreBinding.inflate(layoutInflater)

    override fun getPageName() = "sticker2_store"

    override fun initViews() {
        val page = intent.getIntExtra(EXTRA_PAGE, PAGE_ALL)
        pushToFirstDetail = page == PAGE_FIRST_DETAIL
        binding.ivSticker2StoreBack.setOnClickListener { finish() }
        val titles = arrayOf(getString(R.string.sticker2_store_title_all), getString(R.string.sticker2_store_title_trending),
            getString(R.string.title_mine))
        binding.vpSticker2Store.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
                override fun getCount() = titles.size

                override fun getItem(position: Int): Fragment = when (position) {
                    0 -> Sticker2StoreAllFragment.newInstance(true)
                    1 -> Sticker2StoreTrendingFragment()
                    else -> Sticker2ManagementFragment()
                }

                override fun getPageTitle(position: Int): CharSequence = titles[position]
            }
        binding.vpSticker2Store.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (pageAt(position) as? ShowListener)?.onShow()
            }
        })
        binding.tlSticker2Store.setupWithViewPager(binding.vpSticker2Store)
        binding.vpSticker2Store.currentItem = if (page == PAGE_TRENDING) 1 else 0
    }

    /** The page's fragment, once the pager has made it (FragmentPagerAdapter's tag). */
    private fun pageAt(position: Int): Fragment? =
        supportFragmentManager.findFragmentByTag("android:switcher:${binding.vpSticker2Store.id}:$position")

    /** A group left the user's groups: every tab shows it as not added. */
    fun removeGroupFromLocal(group: Sticker2.StickerGroup) {
        supportFragmentManager.fragments.filterIsInstance<Sticker2StoreBaseFragment>()
            .forEach { it.removeGroupFromLocal(group) }
    }

    companion object {
        private const val EXTRA_PAGE = "page"
        private const val PAGE_ALL = 29
        private const val PAGE_TRENDING = 30
        private const val PAGE_FIRST_DETAIL = 31

        @JvmStatic
        fun newIntent(context: Context?, page: Int): Intent =
            Intent(context, Sticker2StoreActivity::class.java).putExtra(EXTRA_PAGE, page)
    }
}
