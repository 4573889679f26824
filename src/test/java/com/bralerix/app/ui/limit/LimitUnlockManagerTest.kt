package com.bralerix.app.ui.limit

import android.os.Looper
import app.process.RemoteConfig
import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.ui.subscribe.SubscribeManager
import contentserver.ContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The limited-time unlock's rules, with the server time from the content-server stand-in: a day's
 * unlock expires by server time, watching the configured number of ads unlocks for a day, and
 * subscribing resets the state.
 */
@RunWith(RobolectricTestRunner::class)
class LimitUnlockManagerTest {

    private val server = ContentServer.start()

    /** Retrofit and the timer answer on the main looper, so it is run while waiting. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> call(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 5000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @Suppress("DEPRECATION_ERROR", "OPT_IN_USAGE")
        return job.getCompleted()
    }

    /** Other tests in this process may have started the manager and left rows: start afresh. */
    private fun startAfresh() {
        // Lets a start that an earlier test's MainActivity left running finish first.
        Thread.sleep(300)
        LimitUnlockManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
        LimitUnlockManager.lockedList.clear()
        call { LimitLockedDBSource.deleteAll(LimitLockedDBSource.getList()) }
    }

    @Test
    fun expiredUnlockResetsThenTheTargetCountUnlocksForADayAndSubscribingResets() {
        RemoteConfig.getInstance().setValues(mapOf("twentyfourhours_unlock" to "2"))
        // A day's unlock won by watching that started a day and a second ago, by server time.
        val dayAgo = System.currentTimeMillis() / 1000 - 86401
        File(RuntimeEnvironment.getApplication().filesDir, "coolFontsUnlock.json")
            .writeText("""{"mode":1,"watchCount":2,"startCountDownTime":$dayAgo,"totalTime":86400}""")
        startAfresh()
        call { LimitLockedDBSource.insert(LimitLockedData("cool_fontcf_1", "cool_font", "", 1)) }

        call { LimitUnlockManager.initialize() }
        val cache = LimitUnlockManager.cache
        assertEquals(0, cache.mode)
        assertEquals(0, cache.watchCount)
        // Back to locked: the entry unlocked during the day is locked again.
        assertEquals(0, LimitUnlockManager.lockedList.single().status)

        LimitUnlockManager.onWatched()
        call { LimitUnlockManager.increaseUnlockState() }
        assertEquals(0, cache.mode)
        assertEquals(listOf(true, false), LimitUnlockManager.getWatchStates())

        LimitUnlockManager.onWatched()
        call { LimitUnlockManager.increaseUnlockState() }
        assertTrue(LimitUnlockManager.isUnlockedByWatch())
        assertTrue(System.currentTimeMillis() / 1000 - cache.startCountDownTime in 0..5)

        // Set right before the reset: a billing refresh an earlier test left pending answers unpaid.
        call { SubscribeManager.onSubscribedChanged(true); LimitUnlockManager.resetOnSubscribe() }
        assertEquals(0, cache.mode)
        assertTrue(LimitUnlockManager.lockedList.isEmpty())
        assertTrue(call { LimitLockedDBSource.getList() }.isEmpty())
    }
}
