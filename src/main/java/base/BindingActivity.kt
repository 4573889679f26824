package base

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import keyboard.host.KeyboardHostEntryManage

/**
 * Activity whose content is a view binding. onCreate inflates it through [getViewBinding], sets it
 * as the content view, then calls [initStatusBar], [initViews] and [initObservers] in that order.
 */
abstract class BindingActivity<VB : ViewBinding> : AppCompatActivity() {

    /** The binding, or null before onCreate has inflated it. */
    var realBinding: VB? = null
        private set

    /** The binding; only valid from onCreate on. */
    val binding: VB
        get() = checkNotNull(realBinding) { "binding used before onCreate" }

    /**
     * True: a white status bar with dark icons above the content. False: a transparent status bar
     * drawn over the content (the layout makes room for it itself).
     */
    open fun getHasDefaultStatusBar(): Boolean = true

    /** The page name used in reports. */
    open fun getPageName(): String = javaClass.simpleName

    abstract fun getViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vb = getViewBinding()
        realBinding = vb
        setContentView(vb.root)
        initStatusBar()
        initViews()
        initObservers()
    }

    // The keyboard opens the app's pages through a live host page (KeyboardHostEntryManage keeps
    // only its listed classes).
    override fun onStart() {
        super.onStart()
        KeyboardHostEntryManage.onHostStart(this)
    }

    override fun onResume() {
        super.onResume()
        KeyboardHostEntryManage.onHostResume(this)
    }

    override fun onStop() {
        super.onStop()
        KeyboardHostEntryManage.onHostStop(this)
    }

    open fun initStatusBar() {
        val bar = ImmersionBar.with(this)
        if (getHasDefaultStatusBar()) {
            bar.statusBarColorInt(Color.WHITE).fitsSystemWindows(true)
        } else {
            bar.transparentStatusBar()
        }
        bar.statusBarDarkFont(true).init()
    }

    open fun initViews() {
    }

    open fun initObservers() {
    }
}
