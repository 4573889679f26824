package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment whose view is a view binding made by [createBinding]. [initViews] and [initObservers]
 * run from onViewCreated. [onUserVisibleChanged] tells when the fragment becomes visible to the
 * user (resumed and not hidden) or stops being so.
 */
abstract class BindingFragment<VB : ViewBinding> : Fragment() {

    /** The binding, or null outside onCreateView..onDestroyView. */
    var realBinding: VB? = null
        private set

    val binding: VB
        get() = checkNotNull(realBinding) { "binding used outside the view's lifetime" }

    private var userVisible = false

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /** The page name used in reports. */
    open fun getPageName(): String = javaClass.simpleName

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

    override fun onResume() {
        super.onResume()
        dispatchUserVisible(!isHidden)
    }

    override fun onPause() {
        super.onPause()
        dispatchUserVisible(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) {
            dispatchUserVisible(!hidden)
        }
    }

    private fun dispatchUserVisible(visible: Boolean) {
        if (userVisible != visible) {
            userVisible = visible
            onUserVisibleChanged(visible)
        }
    }

    open fun onUserVisibleChanged(isVisibleToUser: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        realBinding = null
    }
}
