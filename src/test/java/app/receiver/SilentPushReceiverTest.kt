package app.receiver

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.process.PrefsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.TimeZone

/** The silent push: the application registers the receiver for connectivity changes. */
@RunWith(RobolectricTestRunner::class)
class SilentPushReceiverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** A zone where it is now noon, so the daytime rule holds whenever the test runs. */
    private fun noon() {
        val utcHour = ((System.currentTimeMillis() / 3_600_000) % 24).toInt()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format(12 - utcHour)))
    }

    private fun connectivityChangeThen(waitSeconds: Long): Int {
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(waitSeconds))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.size
    }

    @Test
    fun aKeyboardUnusedForFiveDaysIsRemindedThirtySecondsAfterAConnectivityChange() {
        noon()
        PrefsUtils.putLong(app, "app_last_used_time", System.currentTimeMillis() - 6 * 86_400_000L)
        assertEquals(0, connectivityChangeThen(29))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)
        assertEquals(1, PrefsUtils.getInt(app, "sp_last_res_index", 0))
    }

    @Test
    fun noReminderWithinFiveDaysOrAfterTwoUnclickedOnes() {
        noon()
        PrefsUtils.putLong(app, "app_last_used_time", System.currentTimeMillis() - 4 * 86_400_000L)
        assertEquals(0, connectivityChangeThen(31))
        PrefsUtils.putLong(app, "app_last_used_time", System.currentTimeMillis() - 6 * 86_400_000L)
        PrefsUtils.putInt(app, "sp_push_no_click_count", 2)
        assertEquals(0, connectivityChangeThen(31))
    }
}
