package com.bralerix.app.ui.subscribe

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Font tab's banner opens the subscribe screen: the plans at the store's prices; subscribing ends unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubscribeActivityTest {

    @Test
    fun plansShowAndASubscribeAttemptEndsUnpaid() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<android.view.View>(R.id.clUnlock).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPlans)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) > 1) break
            Thread.sleep(20)
        }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val texts = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertTrue(texts.toString(), texts.any { it.contains("2.99") })

        activity.findViewById<android.view.View>(R.id.btnSubscribe).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SubscribeManager.isSubscribed())
        assertFalse(SubscribeManager.isVip())
    }
}
