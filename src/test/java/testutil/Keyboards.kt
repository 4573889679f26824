package testutil

import android.app.Activity
import android.content.Context
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's keyboard is enabled and chosen as the device's input method, as after its setup. */
fun chooseThisKeyboard() {
    val context: Context = RuntimeEnvironment.getApplication()
    val ime = InputMethodInfo(context.packageName, "com.android.inputmethod.latin.LatinIME", "Keyboard", null)
    shadowOf(context.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ime))
    Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
}

/** The keyboard shown for an activity's EditText, as the system starts it. */
class ShownKeyboard(val activity: Activity, val editor: EditText, val ime: LatinIME)

/**
 * Shows the app's keyboard for [editor] of [activity] (a new activity's EditText when not given; of the app [packageName]
 * when given), its input view under the editor; [shown]'s keyboard, when given, is the one shown again (the system keeps its service).
 */
fun startKeyboard(packageName: String? = null, activity: Activity? = null, editor: EditText? = null, shown: LatinIME? = null): ShownKeyboard {
    val activity = activity ?: Robolectric.buildActivity(Activity::class.java).setup().get()
    val editor = editor ?: EditText(activity).also { activity.setContentView(it) }
    val info = EditorInfo()
    val connection = editor.onCreateInputConnection(info)
    if (packageName != null) info.packageName = packageName
    val ime = shown ?: Robolectric.buildService(LatinIME::class.java).create().get()
    ime.inputMethodImpl.startInput(connection, info)
    val view = shown?.viewManager?.rootView?.also { (it.parent as ViewGroup).removeView(it) } ?: ime.onCreateInputView()
    activity.addContentView(view, ViewGroup.LayoutParams(1080, 1200))
    ime.onStartInputView(info, false)
    shadowOf(Looper.getMainLooper()).idle()
    return ShownKeyboard(activity, editor, ime)
}

/**
 * Shows the app's keyboard for an EditText of the app [packageName] as the system does: in the keyboard's own window,
 * which gets its token and fills the screen (give the test a phone's screen).
 */
fun startKeyboardWindow(packageName: String): ShownKeyboard {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val editor = EditText(activity).also { activity.setContentView(it) }
    val info = EditorInfo()
    val connection = editor.onCreateInputConnection(info)
    info.packageName = packageName
    val ime = Robolectric.buildService(LatinIME::class.java).create().get()
    ime.window.javaClass.getDeclaredMethod("setToken", IBinder::class.java).apply { isAccessible = true }.invoke(ime.window, Binder())
    ime.inputMethodImpl.startInput(connection, info)
    ime.showWindow(true)
    shadowOf(Looper.getMainLooper()).idle()
    return ShownKeyboard(activity, editor, ime)
}

/** The keyboard's key view, laid out at the test screen's width and its keys' height. */
val ShownKeyboard.keys: KeyboardView
    get() = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        .also { it.layout(0, 0, 1080, it.keyboard.keyboardHeight) }

/** Taps the key of [code]: down and up at its centre. */
fun KeyboardView.tap(code: Int) {
    val key = keyboard.findKey(code)
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, key.x + key.width / 2f, key.y + key.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}
