/*
 * Base for fragments that enter a delete-edit mode driven by a host EditManager. While resumed,
 * the fragment is registered as the manager's current Editor, and it is removed on pause, so
 * toolbar edit commands reach only the visible one. Deletion goes through confirmDelete, whose
 * positive button ends edit mode through the manager before running the caller's action.
 */
package com.bralerix.app.main.mine.download

import androidx.viewbinding.ViewBinding
import base.BindingFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

abstract class EditableBindingFragment<Binding : ViewBinding> : BindingFragment<Binding>(), Editor {

    protected var editManager: EditManager? = null

    open fun attachEditManager(manager: EditManager) {
        editManager = manager
    }

    /**
     * 显示二次确认弹窗
     */
    protected fun confirmDelete(onConfirm: () -> Unit, onDismiss: () -> Unit = {}) {
        GeneralDialogFragment
            .content(getString(R.string.mine_download_edit_confirm))
            .negativeText(getString(R.string.dialog_cancel))
            .negativeStyle()
            .positiveText(getString(R.string.action_delete))
            .positiveClick {
                // A detached fragment skips both the edit-mode exit and onConfirm, but true is
                // still returned.
                if (!isAdded) return@positiveClick true
                onDeleteConfirmed()
                onConfirm()
                true
            }.dismissAction {
                onDismiss()
            }
            .build()
            .showAllowingStateLoss(childFragmentManager, "confirm")
    }

    protected fun onDeleteConfirmed() {
        editManager?.confirmEdit()
    }

    override fun onPause() {
        super.onPause()
        editManager?.unregisterEditor(this)
    }

    override fun onResume() {
        super.onResume()
        editManager?.registerEditor(this)
    }
}
