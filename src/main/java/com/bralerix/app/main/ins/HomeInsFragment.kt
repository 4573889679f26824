package com.bralerix.app.main.ins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import base.BindingFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.synovik.inputmethod.databinding.FragmentHomeInsBinding

/**
 * Tab 5 of the main screen, the highlights. It hosts its page in insContent; the page (the
 * highlight groups, HighlightGroupFragment) is not in the build yet, so the tab shows its title
 * only.
 */
class HomeInsFragment : BindingFragment<FragmentHomeInsBinding>() {

    companion object {
        fun create(): HomeInsFragment = HomeInsFragment()
    }

    /** Extras a launch handed to this tab, kept for its page. */
    private var pendingLaunchExtra: Bundle? = null

    /** The page shown in insContent, null while there is none. */
    val currentTabFragment: Fragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.insContent) else null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeInsBinding {
        return FragmentHomeInsBinding.inflate(inflater, container, false)
    }

    fun onLaunchHomeEntry(extra: Bundle?) {
        pendingLaunchExtra = extra
    }
}
