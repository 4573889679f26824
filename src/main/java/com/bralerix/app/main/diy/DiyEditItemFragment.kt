/*
 * Base for the DIY pages that take part in an edit mode run by a parent screen. The parent
 * listener is set once through registerChangedListener. On each resume the page registers itself
 * as the parent's current child, and it drops that link on pause. The parent switches
 * hasOpenEditor through the ChildListener calls, and the notify methods send page events back up
 * to it.
 */
package com.bralerix.app.main.diy

import android.util.Log
import androidx.viewbinding.ViewBinding
import base.BindingFragment
import config.AppConfig

abstract class DiyEditItemFragment<Binding: ViewBinding> : BindingFragment<Binding>(), ChildListener {

    companion object {
        private const val TAG = "DiyEditItemFragment"
    }
    private var onChangedListener: ParentListener? = null
    protected var hasOpenEditor = false

    abstract val name: String?

    abstract val hasEmpty: Boolean

    fun notifyCloseAppBarLayout() {
        onChangedListener?.onCloseAppBarLayout()
        if (AppConfig.DEV) {
            Log.i(TAG, "notifyShowEmptyAd: onChangedListener = $onChangedListener")
        }
    }

    fun notifyCompleteEdit() {
        onChangedListener?.onCompleteEdit()
        if (AppConfig.DEV) {
            Log.i(TAG, "notifyCompleteEdit: onChangedListener = $onChangedListener")
        }
    }

    fun notifyEmptyAd(hasShow: Boolean) {
        onChangedListener?.onShowOrHideBannerAd(hasShow)
        if (AppConfig.DEV) {
            Log.i(TAG, "notifyShowEmptyAd: onChangedListener = $onChangedListener , hasShow = $hasShow")
        }
    }

    override fun onCloseEditor() {
        hasOpenEditor = false
    }

    override fun onOpenEditor() {
        hasOpenEditor = true
    }

    /**
     * If the page is left while editing, it ends the edit locally and tells the parent to restore
     * its edit button, and only then stops taking editor commands.
     */
    override fun onPause() {
        super.onPause()
        if (hasOpenEditor) {
            onCloseEditor()
            notifyCompleteEdit()
        }
        onChangedListener?.unRegisterChangedListener()
    }

    override fun onResume() {
        super.onResume()
        onChangedListener?.onRegisterChangedListener(this)
    }

    fun registerChangedListener(listener: ParentListener) {
        onChangedListener = listener
    }
}
