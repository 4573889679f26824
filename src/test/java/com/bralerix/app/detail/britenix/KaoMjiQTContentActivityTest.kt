package com.bralerix.app.detail.britenix

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.britenix.BritenixType
import com.bralerix.app.detail.britenix.child.BriteNixChildActivity
import com.bralerix.application.AppContext
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KaoMjiQTContentActivityTest {

    init {
        ContentServer.start()
    }

    @Test
    fun textArtPageListsItsTextsAndATapOpensTheChildPageWithIt() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), KaoMjiQTContentActivity::class.java)
            .putExtra("res_key", "ta_love_1")
            .putExtra("res_type", BritenixType.TEXT_ART.value)
        val activity = Robolectric.buildActivity(KaoMjiQTContentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(
            coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.recyclerList
        )
        val end = System.currentTimeMillis() + 5000
        while (list.adapter?.itemCount != 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, list.adapter?.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        val row = list.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("♥‿♥", row.text.toString())
        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BriteNixChildActivity::class.java.name, started.component?.className)
        assertEquals("♥‿♥", started.getStringExtra("res_content"))
    }
}
