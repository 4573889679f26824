/*
 * Hosts the navigation bar and turns taps on its entries into numeric tab indexes. A click goes
 * through onItemClick to onTabSelected, which first updates every entry's selected look and then
 * tells the listener, while setCurrentTab on its own changes only the look. The DIY entry is three
 * separate views that all mean index 3, and it is drawn selected through its own image view
 * instead of the items map.
 */
package com.bralerix.app.main.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import com.synovik.inputmethod.databinding.LayoutNavigationMainBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import navigation.NavigationListener

class NavigationMainView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)
    private val binding = LayoutNavigationMainBinding.inflate(inflater, this, true)
    /**
     * Keys are the tab index as a string; index 3 has no entry, so selecting it deselects every
     * item stored here.
     */
    private val items = ArrayMap<String, NavigationItem>()
    private var listener: NavigationListener? = null

    private val clickListener = OnClickListener {
        onItemClick(it)
    }

    init {
        binding.naviCoolFont.setOnClickListener(clickListener)
        binding.naviKeyboard.setOnClickListener(clickListener)
        binding.bgNaviDiy.setOnClickListener(clickListener)
        binding.flNaviDiy.setOnClickListener(clickListener)
        binding.ivNaviDiy.setOnClickListener(clickListener)
        binding.naviThemes.setOnClickListener(clickListener)
        binding.naviHighlight.setOnClickListener(clickListener)

        items.put("0", binding.naviCoolFont)
        items.put("1", binding.naviKeyboard)
        items.put("2", binding.naviThemes)
        items.put("5", binding.naviHighlight)
    }

    private fun onItemClick(v: View) {
        // Ids not listed return early, so an unknown view neither changes the selection nor
        // reaches the listener.
        val index = when (v.id) {
            R.id.naviCoolFont -> 0
            R.id.naviKeyboard -> 1
            R.id.bgNaviDiy, R.id.flNaviDiy, R.id.ivNaviDiy -> 3
            R.id.naviThemes -> 2
            R.id.naviHighlight -> 5
            else -> return
        }

        onTabSelected(index)
    }

    private fun onTabSelected(index: Int) {
        setCurrentTab(index)
        listener?.onTabSelected(index)
    }

    private fun selectDiy() {
        binding.ivNaviDiy.isSelected = true
    }

    private fun deselectDiy() {
        binding.ivNaviDiy.isSelected = false
    }

    fun setCurrentTab(index: Int) {
        // For example, index 1 clears the DIY image and selects only the item stored under key
        // "1", deselecting the rest.
        if (index == 3) {
            selectDiy()
        } else {
            deselectDiy()
        }

        updateSelection(index)
    }

    private fun updateSelection(index: Int) {
        items.forEach { (key, item) ->
            if (key == index.toString()) {
                item.select()
            } else {
                item.deselect()
            }
        }
    }

    fun setListener(onListener: NavigationListener) {
        listener = onListener
    }
}
