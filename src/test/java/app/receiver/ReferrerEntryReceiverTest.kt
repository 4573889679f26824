package app.receiver

import android.content.Intent
import android.os.Looper
import app.process.PrefsUtils
import app.theme.ThemeInstallManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The store's install referrer, delivered to the receiver the manifest names. */
@RunWith(RobolectricTestRunner::class)
class ReferrerEntryReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun referrer(action: String, value: String) {
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("referrer", value))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aThemeApkReferrerIsStoredAndMarksTheInstallAsFromATheme() {
        referrer("com.android.vending.INSTALL_REFERRER", "utm_source%3Demojitheme%26utm_medium%3Dtheme%26utm_content%3Dcom.example.theme")
        assertEquals("emojitheme", PrefsUtils.getString(app, "pref_utm_source", null))
        assertEquals("com.example.theme", PrefsUtils.getString(app, "utm_content", null))
        assertTrue(ThemeInstallManager.INSTANCE.isFromInstallFromThemeApk())
    }

    @Test
    fun anotherSourceIsStoredWithoutTheThemeFlag() {
        referrer("com.android.vending.INSTALL_REFERRER", "utm_source=google-play")
        assertEquals("google-play", PrefsUtils.getString(app, "pref_utm_source", null))
        assertFalse(ThemeInstallManager.INSTANCE.isFromInstallFromThemeApk())
    }
}
