/*
 * Starts a target intent directly from a live host activity when the editor being typed into
 * belongs to this app. Otherwise it falls back to SplashLauncher with the application context. The
 * host is an instance of one of three activity classes and is kept through a weak reference.
 * onHostStart and onHostResume record the host, and onHostStop clears it. So the direct path works
 * only while a host was started or resumed more recently than it was stopped.
 */
package keyboard.host

import android.app.Activity
import android.content.Intent
import android.util.Log
import config.AppConfig
import app.ime2.InputViewState
import app.support.IntentKeyHelper
import app.track.TrackReporter
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.application.AppContext
import com.bralerix.coolfont.CoolFontContentActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import java.lang.ref.WeakReference

object KeyboardHostEntryManage {
    private val hostClasses: List<Class<*>> =
        listOf(
            MainActivity::class.java,
            TryoutKeyboardActivity::class.java,
            CoolFontContentActivity::class.java,
        )
    /**
     * The reference is weak, so a host that is gone can be collected. get() may return null after
     * collection or after onHostStop clears it.
     */
    private var hostActivity: WeakReference<Activity>? = null

    // True when the editor being typed into belongs to this app itself.
    private fun isSameInputPackage(): Boolean {
        val currentInput = InputViewState.getInstance().currentEditorInfo
        return currentInput?.packageName == LatinIME.getInstance()?.packageName
    }

    @JvmStatic
    fun launchWithSplash(
        target: Intent,
        splashArgs: SplashArgs,
        launchNewTask: Boolean = false,
    ) {
        // Control falls through to the splash path when the editor is in another package, when no
        // live host is recorded, or when the host is finishing.
        if (isSameInputPackage()) {
            val activity = hostActivity?.get()
            if (activity != null && tryLaunchInHost(activity, splashArgs.reportOpenType, target, launchNewTask)) {
                return
            }
        }
        SplashLauncher.startWithIntent(AppContext.getInstance().context, splashArgs, target)
    }

    @JvmStatic
    fun launchWithOpenType(
        target: Intent,
        openType: String,
        launchType: String,
        launchNewTask: Boolean = false,
    ) {
        if (isSameInputPackage()) {
            val activity = hostActivity?.get()
            if (activity != null && tryLaunchInHost(activity, openType, target, launchNewTask)) {
                return
            }
        }
        SplashLauncher.startWithOpenType(AppContext.getInstance().context, openType, launchType, target)
    }

    private fun tryLaunchInHost(
        activity: Activity,
        openType: String,
        intent: Intent,
        launchNewTask: Boolean,
    ): Boolean {
        if (activity.isFinishing) {
            return false
        }
        TrackReporter.openType = openType
        val targetClassName = intent.component?.className
        // The class name is compared without regard to case. An intent with no component skips
        // this step.
        if (targetClassName != null && targetClassName.equals(MainActivity::class.java.name, true)) {
            // For MainActivity targets only, the result of IntentKeyHelper.saveIntent on the
            // intent is put into the intent's own extras under key_intent before it starts.
            intent.putExtra("key_intent", IntentKeyHelper.saveIntent(intent))
        }
        activity.startActivity(intent)
        // With launchNewTask, the host closes after starting the target, unless the host is
        // MainActivity, which stays open.
        if (launchNewTask && activity !is MainActivity) {
            activity.finish()
        }
        // True means the start was attempted here, so callers skip the splash fallback.
        return true
    }

    @JvmStatic
    fun onHostStart(host: Activity) {
        if (AppConfig.DEV) {
            Log.i("KeyboardHostEntryManage", "onHostStart: host = $host")
        }
        // The list is matched by exact class, so subclasses of the host classes are not recorded.
        if (hostClasses.contains(host.javaClass)) {
            hostActivity = WeakReference(host)
        }
    }

    @JvmStatic
    fun onHostResume(host: Activity) {
        if (AppConfig.DEV) {
            Log.i("KeyboardHostEntryManage", "onHostResume: host = $host")
        }
        if (hostClasses.contains(host.javaClass)) {
            hostActivity = WeakReference(host)
        }
    }

    @JvmStatic
    fun onHostStop(host: Activity) {
        if (AppConfig.DEV) {
            Log.i("KeyboardHostEntryManage", "onHostStop: host = $host")
        }
        // The match is by class, not by instance, so stopping any activity of the recorded host's
        // class clears the reference.
        if (hostActivity?.get()?.javaClass == host.javaClass) {
            hostActivity?.clear()
        }
    }
}
