package testutil

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's keyboard is enabled and chosen as the device's input method, as after its setup. */
fun chooseThisKeyboard() {
    val context: Context = RuntimeEnvironment.getApplication()
    val ime = InputMethodInfo(context.packageName, "com.android.inputmethod.latin.LatinIME", "Keyboard", null)
    shadowOf(context.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ime))
    Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
}
