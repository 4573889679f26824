/*
 * Routes a push-notification intent to one of three promotional dialogs, and asks the main screen
 * to switch tab before each one is shown. attach must be called with the host activity and a tab
 * listener before onProcess. It also registers this handler as a lifecycle observer, so ON_DESTROY
 * clears both references. After that, the dialog methods return without showing anything.
 * onProcess reads the push type and resource key from the intent, rejects a failed type check or
 * an empty key, and maps types 1, 2 and 3 to the keyboard theme, theme pack and font dialogs, on
 * tabs 1, 2 and 0.
 */
package com.bralerix.app.push

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.AllowingStateLossDialogFragment
import com.bralerix.app.main.TabSwitchListener
import config.AppConfig

class AppPushHandle : LifecycleEventObserver {
    private var compatActivity: AppCompatActivity? = null
    private var onTabSwitchListener: TabSwitchListener? = null
    /**
     * Recomputed on every access from the attached activity. It is null before attach and after
     * ON_DESTROY, and the show methods bail out through "?: return" in that case.
     */
    private val fragmentManger: FragmentManager?
        get() = compatActivity?.supportFragmentManager

    private fun onCreate() {
    }

    private fun onStart() {
    }

    private fun onResume() {
    }

    private fun onPause() {
    }

    private fun onStop() {
    }

    /**
     * Drops the activity and listener so this handler no longer references them once the activity
     * is destroyed.
     */
    private fun onDestroy() {
        compatActivity = null
        onTabSwitchListener = null
    }

    private fun showFontDialog(key: String) {
        // The tab switch runs before the fragment manager null check, so the tab can change even
        // when the dialog is then skipped.
        setMainTab(0)
        PushFontDialogFragment.newInstance("push", key).showAllowingStateLoss(fragmentManger ?: return, "FontDialog")
    }

    private fun showKeyboardThemeDialog(key: String) {
        setMainTab(1)
        val fragment = PushKeyboardDialogFragment.newInstance("push", key)
        fragment.showAllowingStateLoss(fragmentManger ?: return, "ThemeDialog")
    }

    private fun showThemePackDialog(key: String) {
        setMainTab(2)
        PushThemePackDialogFragment.newInstance("push", key).showAllowingStateLoss(fragmentManger ?: return, "ThemePackDialog")
    }

    fun onProcess(intent: Intent) {
        val pushType = PushTypeParser.parse(intent.getStringExtra("push_type"))
        // A missing extra becomes an empty string, which the check below rejects.
        val resourceKey = intent.getStringExtra("resource_key") ?: ""
        if (AppConfig.DEV) {
            Log.i(TAG, "onProcess: pushType = $pushType , resourceKey = $resourceKey")
        }
        if (!PushTypeValidator.isValid(pushType) || resourceKey.isEmpty()) {
            Log.w(TAG, "onProcess: unsupported push type!")
            return
        }
        // A type that passes validation but is not 1, 2 or 3 matches no branch, so nothing is
        // shown.
        when (pushType) {
            1 -> showKeyboardThemeDialog(resourceKey)
            2 -> showThemePackDialog(resourceKey)
            3 -> showFontDialog(resourceKey)
        }
    }

    private fun setMainTab(tabType: Int) {
        onTabSwitchListener?.onTabSelected(tabType)
    }

    /**
     * Registering as an observer is what lets ON_DESTROY clear the stored activity and listener
     * later.
     */
    fun attach(activity: AppCompatActivity, onSwitchListener: TabSwitchListener) {
        compatActivity = activity
        this.onTabSwitchListener = onSwitchListener
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP  -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    companion object {
        private const val TAG = "AppPushHandle"
    }
}
