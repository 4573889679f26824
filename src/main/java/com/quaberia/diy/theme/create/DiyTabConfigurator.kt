/*
 * Builds the icon views for the DIY editor's tabs and keeps their selected state in step.
 * TabLayoutMediator calls onConfigureTab once per tab, and createTabView inflates a fresh item
 * view whose icon selector depends on the tab position. Positions 0 to 3 start unselected with the
 * indicator hidden, and any other position starts selected. updateSelection later walks every
 * tab's custom view and marks only the chosen index as selected. The effect-support check is read
 * once when the object is built and is then shared by all tabs.
 */
package com.quaberia.diy.theme.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ItemDiyTabLayoutBinding
import app.effect.EffectLauncher
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyTabConfigurator(context: Context, private val tabLayout: TabLayout) :
    TabLayoutMediator.TabConfigurationStrategy {

    companion object

    private val inflater = LayoutInflater.from(context)
    /**
     * This is read only at construction, so tab 2's icon reflects effect support at that moment,
     * even if support changes later.
     */
    private val effectEnabled = EffectLauncher.isSupported()

    private fun createTabView(position: Int): View {
        // The TabLayout is passed as parent so layout params resolve, but attachToRoot is false
        // because setCustomView attaches the view to the tab.
        val itemTabBinding = ItemDiyTabLayoutBinding.inflate(inflater, tabLayout, false)
        when (position) {
            0 -> {
                itemTabBinding.ivCompat.setImageResource(R.drawable.bg_diy_tab_button_selector)
                ViewVisibilityUtils.hide(itemTabBinding.ivSelected)
                itemTabBinding.ivCompat.isSelected = false
            }
            1 -> {
                itemTabBinding.ivCompat.setImageResource(R.drawable.bg_diy_tab_font_selector)
                ViewVisibilityUtils.hide(itemTabBinding.ivSelected)
                itemTabBinding.ivCompat.isSelected = false
            }
            2 -> {
                // Third tab shows effects when supported, otherwise sounds
                if (effectEnabled) {
                    itemTabBinding.ivCompat.setImageResource(R.drawable.bg_diy_tab_effect_selector)
                } else {
                    itemTabBinding.ivCompat.setImageResource(R.drawable.bg_diy_tab_sound_selector)
                }
                ViewVisibilityUtils.hide(itemTabBinding.ivSelected)
                itemTabBinding.ivCompat.isSelected = false
            }
            3 -> {
                // When effects are unsupported, positions 2 and 3 both get the sound selector, so
                // the two tabs look the same.
                itemTabBinding.ivCompat.setImageResource(R.drawable.bg_diy_tab_sound_selector)
                ViewVisibilityUtils.hide(itemTabBinding.ivSelected)
                itemTabBinding.ivCompat.isSelected = false
            }
            else -> {
                // Any position outside 0 to 3, for example 4, gets the image icon and is the only
                // case that starts selected with its indicator visible.
                itemTabBinding.ivCompat.setImageResource(R.drawable.bg_diy_tab_image_selector)
                ViewVisibilityUtils.show(itemTabBinding.ivSelected)
                itemTabBinding.ivCompat.isSelected = true
            }
        }
        return itemTabBinding.root
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Each call builds a new view, so a tab that is configured again loses any selection set
        // earlier by updateSelection.
        tab.setCustomView(createTabView(position))
    }

    /**
     * Uses the TabLayout passed in, not the field. Tabs without a custom view or the expected ids
     * are skipped through the null-safe calls. With 5 tabs and selectedIndex 1, only tab 1 shows
     * its indicator. An out-of-range index leaves every tab deselected.
     */
    fun updateSelection(tabLayout: TabLayout, selectedIndex: Int) {
        for (position in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(position)
            val tabView = tab?.customView
            val ivSelected = tabView?.findViewById<View>(R.id.ivSelected)
            val ivCompat = tabView?.findViewById<AppCompatImageView>(R.id.ivCompat)
            if (position == selectedIndex) {
                ivSelected?.let { ViewVisibilityUtils.show(it) }
                ivCompat?.isSelected = true
            } else {
                ivSelected?.let {
                    ViewVisibilityUtils.hide(it)
                }
                ivCompat?.isSelected = false
            }
        }
    }
}
