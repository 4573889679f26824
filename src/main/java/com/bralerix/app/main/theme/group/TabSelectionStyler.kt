/*
 * Bolds a tab's label while the tab is selected or reselected, and resets it to normal when the
 * tab is unselected.
 */
package com.bralerix.app.main.theme.group

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabSelectionStyler : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Tabs with no custom view, or a custom view without a text1 TextView, are silently
        // skipped by the safe calls.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            setTypeface(null, Typeface.BOLD)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            setTypeface(null, Typeface.BOLD)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            setTypeface(null, Typeface.NORMAL)
        }
    }
}
