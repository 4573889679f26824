/*
 * Supplies the four pages of the mine pager, each an editable page that is given the fragment's
 * EditManager on creation. Positions 0 to 3 map to the font, keyboard, wallpaper and widget
 * library pages.
 */
package com.bralerix.app.main.mine

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.main.mine.download.EditManager
import com.bralerix.app.main.mine.download.font.MineDownloadFontFragment
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardFragment
import com.bralerix.app.main.mine.download.wallpaper.MineDownloadWallpaperFragment
import com.bralerix.app.widget.library.WidgetLibraryPagerFragment

class MineDownloadFragmentAdapter(
    fragment: Fragment,
    private val editManager: EditManager
) : FragmentStateAdapter(fragment) {

    private fun createEditFragment(position: Int): EditableBindingFragment<out ViewBinding> {
        return when (position) {
            0 -> MineDownloadFontFragment()
            1 -> MineDownloadKeyboardFragment()
            2 -> MineDownloadWallpaperFragment()
            // Positions past 3 would also get a widget library page, though getItemCount keeps the
            // pager to 0 to 3.
            3 -> WidgetLibraryPagerFragment()
            else -> WidgetLibraryPagerFragment()
        }
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = createEditFragment(position)
        // The manager is attached before the page is returned, so the page can register as editor
        // once it runs.
        fragment.attachEditManager(editManager)
        return fragment
    }

    override fun getItemCount(): Int {
        // Must match the four titles in TabTitleHolder, because TabLayoutMediator makes one tab
        // per item.
        return 4
    }

}
