package base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A dialog that can be shown after the host's state was saved (the commit allows state loss). */
open class AllowingStateLossDialogFragment : DialogFragment() {

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
