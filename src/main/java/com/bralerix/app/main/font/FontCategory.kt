/*
 * Models one tab of the font pager as a sealed type that carries a display name and key and builds
 * the fragment shown for that tab. One subtype wraps a Category and opens the cool-font list. The
 * other wraps a BritenixPageCategory, falls back to empty strings when its title or key is null,
 * and picks its fragment by the category's type.
 */
package com.bralerix.app.main.font

import androidx.fragment.app.Fragment
import app.britenix.BritenixPageCategory
import app.britenix.BritenixType
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.britenix.list.BritenixCategoryFragment
import com.bralerix.app.main.britenix.list.BritenixListFragment
import com.bralerix.coolfont.ui.fragment.CoolFontListFragment

sealed class FontCategory(
    val name: String,
    val key: String
) {
    /**
     * Each call builds a new fragment through the matching newInstance factory, passing the key
     * first and then the name.
     */
    abstract fun createFragment(): Fragment

    class CoolFontCategory(
        category: Category
    ) : FontCategory(category.name, category.key) {
        override fun createFragment(): Fragment {
            return CoolFontListFragment.newInstance(key, name)
        }
    }

    class BritenixCategory(
        val britenixCategory: BritenixPageCategory
    ) : FontCategory(britenixCategory.title ?: "", britenixCategory.key ?: "") {
        override fun createFragment(): Fragment {
            // Only the BRITENIX type gets the category fragment. Every other type gets the flat
            // list fragment, and both receive the numeric type value.
            return when (britenixCategory.britenixType) {
                BritenixType.BRITENIX -> {
                    BritenixCategoryFragment.newInstance(key, name, britenixCategory.britenixType.value)
                }
                else -> {
                    BritenixListFragment.newInstance(key, name, britenixCategory.britenixType.value)
                }
            }
        }
    }
}
