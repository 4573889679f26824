package com.bralerix.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose content is the layout [getLayoutId]; the subclass sets its size, dim, whether it
 * can be cancelled, and fills its views in [initView].
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract val getLayoutId: Int

    protected lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = isDialogCancelable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId, container, false).also { initView(it) }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        dialog.window?.let { window ->
            window.setLayout(getDialogWidth(), getDialogHeight())
            window.attributes = window.attributes.apply { dimAmount = getWindowAttributesDimAmount() }
        }
    }

    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getWindowAttributesDimAmount(): Float = 0.5f

    abstract fun initView(contentView: View)

    open fun isCanceledOnTouchOutside(): Boolean = true

    open fun isDialogCancelable(): Boolean = true

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }
}
