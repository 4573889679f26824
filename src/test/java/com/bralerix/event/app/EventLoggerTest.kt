package com.bralerix.event.app

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class EventLoggerTest {

    @Test
    fun paramsStoreValuesAsTextAndSkipNulls() {
        val params = EventLogger.newParams()
            .put("n", 3)
            .put("on", true)
            .put("missing", null)
        assertEquals("{n=3, on=true}", params.toString())
        assertNull(params.get("missing"))
    }

    @Test
    fun bundleHandedOutIsACopy() {
        val params = EventLogger.newParams().put("a", "1")
        // AnalyticsReporter adds its own keys to the bundle it gets; the params must not change.
        params.toBundle().putString("kl", "false")
        assertFalse(params.toBundle().containsKey("kl"))
        assertEquals(1, params.size())
    }

    @Test
    fun extraWrapsACopyOfTheSpecBundle() {
        val bundle = Bundle().apply { putString("page_name", "home") }
        val extra = EventLogger.Extra(bundle)
        bundle.putString("type", "font")
        assertEquals("{page_name=home}", extra.toString())
    }

    @Test
    fun eventLineGoesToLogcat() {
        ShadowLog.clear()
        val context = RuntimeEnvironment.getApplication()
        EventLogger.logEventWithKey(context, "settings", "sound_on", "item", "n", "1")
        EventLogger.logRealtime(context, "push", "notify_rt", "tech")
        val lines = ShadowLog.getLogsForTag(EventLogger.TAG).map { it.msg }
        assertEquals(listOf("settings/sound_on/item {n=1}", "[rt] push/notify_rt/tech"), lines)
    }
}
