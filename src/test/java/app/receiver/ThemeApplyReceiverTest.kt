package app.receiver

import android.content.Intent
import android.os.Looper
import app.keyboard.emoji.KeyboardSettings
import app.service.ServiceRouter
import app.service.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.installSoundApp

/** A theme, emoji or sound app sends its item to the receiver the manifest names. */
@RunWith(RobolectricTestRunner::class)
class ThemeApplyReceiverTest {

    @Test
    fun aSoundAppsItemBecomesTheKeySound() {
        val app = RuntimeEnvironment.getApplication()
        installSoundApp("com.example.sound.rain", "Rain")
        app.sendBroadcast(Intent().setClassName(app, ThemeApplyReceiver::class.java.name)
            .putExtra("soundname", "Rain").putExtra("soundpackname", "com.example.sound.rain"))
        val end = System.currentTimeMillis() + 10_000
        while (KeyboardSettings.getKeyboardSoundName(app, "") != "com.example.sound.rain" && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("com.example.sound.rain", KeyboardSettings.getKeyboardSoundName(app, ""))
        assertTrue((ServiceRouter.get(ServiceType.SERVICE_SETTING) as KeyboardSettings).isSoundOn)
    }
}
