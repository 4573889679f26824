package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * BottomSheetDialogFragment whose view is a view binding made by [createBinding]. [initViews] and [initObservers]
 * run from onViewCreated.
 */
abstract class BindingBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    /** The binding, or null outside onCreateView..onDestroyView. */
    var realBinding: VB? = null
        private set

    val binding: VB
        get() = checkNotNull(realBinding) { "binding used outside the view's lifetime" }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vb = createBinding(inflater, container)
        realBinding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    open fun initViews() {
    }

    open fun initObservers() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        realBinding = null
    }

    /** Shows the sheet even after the host's state was saved (the commit allows state loss). */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
