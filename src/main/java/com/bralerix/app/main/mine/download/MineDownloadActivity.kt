/*
 * Hosts one edit-capable fragment in contentContainer and owns the toolbar that switches it
 * between normal and delete-edit mode. Launch extras give the widget size, widget id and source
 * passed to the new fragment. The fragment gets this activity as its EditManager and registers
 * itself on resume. Toolbar clicks swap the delete and confirm icons and forward toEditStatus or
 * confirmEdit to the currently registered editor, if there is one.
 */
package com.bralerix.app.main.mine.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BindingActivity
import com.kk.widget.library.WidgetLibraryFragment
import com.synovik.inputmethod.databinding.ActivityMineDownloadBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.lang.ref.WeakReference

class MineDownloadActivity :
    BindingActivity<ActivityMineDownloadBinding>(), EditManager {

    /**
     * The defaults on this field and the next two apply when the launching intent lacks the
     * matching extra.
     */
    private var source: String = "widget_library"

    private var size = -1

    private var appWidgetId = 0

    private var hasOpenEdit = false

    /**
     * The reference is weak so the activity does not keep a paused fragment alive. A null or
     * cleared reference means edit commands only change the toolbar icons.
     */
    private var currentEditorRef : WeakReference<Editor?>? = null

    private fun toEditStatus() {
        binding.imgToolbarDelete.visibility = View.GONE
        binding.imgToolbarConfirm.visibility = View.VISIBLE
        currentEditorRef?.get()?.toEditStatus()
        hasOpenEdit = true
    }


    override fun confirmEdit() {
        binding.imgToolbarDelete.visibility = View.VISIBLE
        binding.imgToolbarConfirm.visibility = View.GONE
        currentEditorRef?.get()?.confirmEdit()
        hasOpenEdit = false
    }

    override fun getViewBinding(): ActivityMineDownloadBinding {
        return ActivityMineDownloadBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        binding.imgToolbarBack.setOnClickListener {
            finish()
        }
        binding.imgToolbarDelete.setOnClickListener {
            toEditStatus()
        }
        binding.imgToolbarConfirm.setOnClickListener {
            confirmEdit()
        }
    }

    override fun initViews() {
        intent?.run {
            size = getIntExtra("widgetSize", -1)
            appWidgetId = getIntExtra("appWidgetId", 0)
            source = getStringExtra("source") ?: "widget_library"
        }
        val restoredFragment =
            supportFragmentManager.findFragmentById(R.id.contentContainer) as? WidgetLibraryFragment
        // After recreation, the FragmentManager has already restored the fragment, but a new
        // instance has an empty manager field. So it is re-attached here, and no second fragment
        // is added.
        if (restoredFragment != null) {
            restoredFragment.attachEditManager(this)
            return
        }
        val widgetFragment = WidgetLibraryFragment.newInstance(
            size,
            source,
            appWidgetId,
        )
        widgetFragment.attachEditManager(this)
        supportFragmentManager.beginTransaction().add(R.id.contentContainer, widgetFragment)
            .commitAllowingStateLoss()
    }

    override fun registerEditor(editor: Editor) {
        currentEditorRef?.clear()
        currentEditorRef = WeakReference(editor)
    }

    override fun unregisterEditor(editor: Editor) {
        // Clears the reference only when the given editor is the current one, so a late pause from
        // an older editor leaves a newer registration in place.
        currentEditorRef?.takeIf {
            it.get() == editor
        }?.clear()
    }

    companion object {
        @JvmStatic
        fun intent(context: Context, extras: Bundle): Intent {
            return Intent(context, MineDownloadActivity::class.java)
                .apply {
                    putExtras(extras)
                }
        }
    }
}
