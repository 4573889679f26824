package com.bralerix.app.main.ins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import base.BindingFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.synovik.inputmethod.databinding.FragmentHomeInsBinding
import com.bralerix.app.ui.ins.highlight.HighlightGroupFragment

/**
 * Tab 5 of the main screen, the highlights. It hosts its page, the highlight groups
 * (HighlightGroupFragment, with the story banner on its first list), in insContent.
 */
class HomeInsFragment : BindingFragment<FragmentHomeInsBinding>() {

    companion object {
        fun create(): HomeInsFragment = HomeInsFragment()
    }

    /** Extras a launch handed to this tab, kept until its page is there to open what they name. */
    private var pendingLaunchExtra: Bundle? = null

    /** The page shown in insContent, null while there is none. */
    val currentTabFragment: Fragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.insContent) else null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeInsBinding {
        return FragmentHomeInsBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        if (currentTabFragment == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.insContent, HighlightGroupFragment.newInstance(true))
                .commitNow()
        }
    }

    fun onLaunchHomeEntry(extra: Bundle?) {
        pendingLaunchExtra = extra
        openLaunchTarget()
    }

    override fun onResume() {
        super.onResume()
        openLaunchTarget()
    }

    /** A launch's "position" names the highlight group to show; the extras are used once. */
    private fun openLaunchTarget() {
        val page = currentTabFragment as? HighlightGroupFragment ?: return
        val extra = pendingLaunchExtra ?: return
        pendingLaunchExtra = null
        page.selectGroup(extra.getInt("position", 0))
    }
}
