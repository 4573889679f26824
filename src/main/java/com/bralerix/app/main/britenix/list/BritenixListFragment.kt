package com.bralerix.app.main.britenix.list

import com.bralerix.app.detail.britenix.KaoMjiQTContentActivity

/**
 * A Font-tab page of text art or quotes: the items of the type's categories in one flat list. A
 * tapped item opens its detail.
 */
class BritenixListFragment : BritenixCategoryFragment() {

    companion object {
        fun newInstance(key: String, name: String, britenixType: Int): BritenixListFragment {
            return BritenixListFragment().withArgs(key, name, britenixType)
        }
    }

    override val showCategoryTitles = false

    override fun detailClass(): Class<*> = KaoMjiQTContentActivity::class.java
}
