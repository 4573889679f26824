package com.android.inputmethod.latin.setup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.extras.SetupWizardManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetupKeyboardActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val ime = InputMethodInfo(context.packageName, "com.android.inputmethod.latin.LatinIME", "Keyboard", null)
    private val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @Test
    fun enablingThenChoosingTheKeyboardFinishesSetup() {
        val controller = Robolectric.buildActivity(
            SetupKeyboardActivity::class.java, SetupKeyboardActivity.newIntent(context, Bundle())).setup()
        val activity = controller.get()
        val step2 = activity.findViewById<View>(R.id.ll_step2)
        assertFalse(step2.isEnabled)

        activity.findViewById<View>(R.id.ll_step1).performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
            shadowOf(activity).nextStartedActivityForResult.intent.action)

        // The user turns the keyboard on and comes back.
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(ime))
        controller.pause().resume()
        assertTrue(step2.isEnabled)
        assertFalse(activity.isFinishing)

        // The user picks it in the keyboard picker.
        step2.performClick()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
        activity.onWindowFocusChanged(true)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(SetupWizardManager.isImeNotReady(context))
    }

    @Test
    fun dismissedWizardShowsNoSecondStep() {
        val manager = SetupWizardManager.getInstance()
        manager.reset()
        manager.wizardDismissed = true

        assertFalse(manager.checkAndMarkSelectStep(context))
        manager.showStep2Dialog(context)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
