package com.bralerix.emoticon

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.emoticon.ui.EmoticonContentActivity
import com.bralerix.emoticon.ui.adapter.holder.EmoticonHolder
import com.bralerix.emoticon.ui.fragment.EmoticonFragment
import com.bralerix.emoticon.ui.fragment.EmoticonManagementFragment
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bralerix.widget.UltimateRecyclerView
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.EmoticonStorage
import java.time.Duration
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class EmoticonStoreTest {

    private val server = ContentServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun clearSets() {
        EmoticonStorage.getDownloadedNames(true).forEach { EmoticonStorage.removeEmoticon(EmoticonEntity().apply { title = it }) }
    }

    private fun host(fragment: androidx.fragment.app.Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun rows(list: RecyclerView): List<EmoticonHolder> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as EmoticonHolder }
    }

    @Test
    fun aStoreSetIsDownloadedAndAddedFromItsPage() {
        val activity = host(EmoticonFragment())
        val list = activity.findViewById<UltimateRecyclerView>(R.id.recycler_view).recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 5 }
        val first = rows(list).first()
        assertEquals("Happy Days", first.title.text.toString())

        first.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(EmoticonContentActivity::class.java, opened).setup().get()
        page.findViewById<View>(R.id.tv_emoticon_download).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page.findViewById<View>(R.id.tv_emoticon_add).performClick()

        assertTrue(page.isFinishing)
        assertEquals(listOf("HAPPY DAYS"), EmoticonStorage.getDownloadedNames(true))
    }

    @Test
    fun deletingADownloadedSetInEditModeRemovesIt() {
        EmoticonStorage.save(EmoticonEntity().apply { title = "Bear Hugs"; arr = arrayListOf("ʕ•ᴥ•ʔ") })
        val fragment = EmoticonManagementFragment()
        val activity = host(fragment)
        fragment.setEditing(true)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val row = rows(list).first { it.title.text == "Bear Hugs" }
        assertEquals(View.VISIBLE, row.ivDel.visibility)

        row.ivDel.performClick()

        assertFalse(EmoticonStorage.getDownloadedNames(true).contains("BEAR HUGS"))
        assertFalse(rows(list).any { it.title.text == "Bear Hugs" })
    }
}
