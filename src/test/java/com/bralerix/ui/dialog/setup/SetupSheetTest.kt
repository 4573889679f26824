package com.bralerix.ui.dialog.setup

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.ui.settings.AppSettingsActivity
import com.bralerix.ui.SettingsActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The setup sheet over the setup screen, from the settings' keyboard preferences. */
@RunWith(RobolectricTestRunner::class)
class SetupSheetTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val ime = InputMethodInfo(context.packageName, "com.android.inputmethod.latin.LatinIME", "Keyboard", null)
    private val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun sheetOf(activity: SetupKeyboardActivity): BottomSetUpDialogFragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(BottomSetUpDialogFragment.SHOW_TAG) as BottomSetUpDialogFragment?
    }

    @Test
    fun theSheetLeadsThroughSetupAndIsGoneOnceTheKeyboardIsChosen() {
        shadowOf(imm).setEnabledInputMethodInfoList(emptyList())
        val settings = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btn_preference).performClick()
        val controller = Robolectric.buildActivity(SetupKeyboardActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup()
        val activity = controller.get()

        // Not enabled: the sheet offers step 1, which opens the system's keyboard settings.
        val sheet = sheetOf(activity)!!
        assertEquals(context.getString(R.string.kb_setup_start_text_select, 1), sheet.binding.step1.text.toString())
        sheet.binding.llStep1.performClick()
        assertNull(sheetOf(activity))
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
            shadowOf(activity).nextStartedActivityForResult.intent.action)

        // Enabled on return: the sheet comes back at step 2.
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(ime))
        controller.pause().resume()
        assertEquals(context.getString(R.string.kb_setup_start_text_select, 2),
            sheetOf(activity)!!.binding.step2.text.toString())

        // Chosen: setup ends, and the preferences open without the sheet.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
        activity.onWindowFocusChanged(true)
        assertTrue(activity.isFinishing)
        settings.findViewById<View>(R.id.btn_preference).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
