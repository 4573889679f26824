package com.quaberia.diy.theme.res

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.synovik.inputmethod.databinding.FragmentDiyResourceBinding

/**
 * A resource page of the DIY editor: a grid of items under a loading/error page. Each page keeps
 * its last choice across recreation (onRecoverLastItem / saveLastSelectItem) and reports choices
 * to the editor through [onResChangedListener]: the one registered, else the host activity when it
 * listens (the editor adds its background page itself).
 */
abstract class DiyResBaseFragment : BindingFragment<FragmentDiyResourceBinding>() {

    protected var onResChangedListener: ResChangedListener? = null
        private set

    /** The least scroll, in pixels, that counts as a scroll rather than a jitter. */
    protected val scrollSlop: Int by lazy { ViewConfiguration.get(requireContext()).scaledTouchSlop }

    fun registerResChangedListener(listener: ResChangedListener) {
        onResChangedListener = listener
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiyResourceBinding {
        return FragmentDiyResourceBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (onResChangedListener == null) onResChangedListener = context as? ResChangedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRecoverLastItem(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (realBinding != null) {
            saveLastSelectItem(outState)
        }
    }

    /** Columns of the grid. */
    open fun getSpaceCount(): Int = 3

    protected fun applyRecyclerview(block: (RecyclerView) -> Unit) {
        val recyclerView = binding.recyclerList
        recyclerView.layoutManager = GridLayoutManager(requireContext(), getSpaceCount())
        block(recyclerView)
    }

    protected fun applyRetry(retry: () -> Unit) {
        binding.statusPage.retryListener = retry
    }

    abstract fun onRecoverLastItem(savedInstanceState: Bundle?)

    abstract fun saveLastSelectItem(outState: Bundle)
}
