package app.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.bralerix.event.app.EventLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PushNotifierTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        PushMsgDao.getInstance().init(context)
    }

    /** A pulled message, shown when the user unlocks (trigger 7), valid until [endMillis]. */
    private fun message(pubId: Int, endMillis: Long): HashMap<String, Any> {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return hashMapOf(
            "pubId" to pubId, "msgType" to 1, "trigCondition" to 7, "isPull" to 1,
            "startTime" to format.format(Date(System.currentTimeMillis() - 3_600_000)),
            "endTime" to format.format(Date(endMillis)),
            "content" to mapOf("notification" to mapOf("title" to "New themes", "subTitle" to "Try them",
                "targetInfo" to mapOf("targetType" to 1, "targetValue" to "home")))
        )
    }

    private fun until(done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!done() && System.nanoTime() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun unlock() = context.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))

    @Test
    fun storedMessagesWaitForUnlockAnExpiredOneIsDroppedTheNextNotifies() {
        val now = System.currentTimeMillis()
        PushManager.getInstance().saveMsgs(listOf(message(502, now + 1500), message(501, now + 3_600_000)))
        until { PushMsgDao.getInstance().queryByPubId(501) != null }
        Thread.sleep(1600)
        assertTrue(notifications.allNotifications.isEmpty())

        ShadowLog.clear()
        unlock()
        until { ShadowLog.getLogsForTag(EventLogger.TAG).any { it.msg.startsWith("push/delete_invalid_msg/tech {push_id=502") } }
        assertNull(PushMsgDao.getInstance().queryByPubId(502))
        assertTrue(notifications.allNotifications.isEmpty())

        unlock()
        until { notifications.allNotifications.isNotEmpty() }
        assertEquals("New themes", shadowOf(notifications.getNotification(501)).contentTitle)
        assertNull(PushMsgDao.getInstance().queryByPubId(501))
    }
}
