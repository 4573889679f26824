package app.board

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.effect.BannerEventSender
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.model.Sticker2
import com.bralerix.ui.MojitokSinglePurchaseActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.extras.StickerGroupTasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.startKeyboard

/**
 * The Mojitok group detail panel over the running keyboard (BoardModule.BOARD_MOJITOK_GROUP_DETAIL;
 * no code of the app opens it, so the test launches the module as the board manager would).
 */
@RunWith(RobolectricTestRunner::class)
class MojitokGroupDetailPanelTest {

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /** Shows the keyboard for an EditText and opens the group's detail panel; gives its title row's button. */
    private fun openDetail(group: Sticker2.StickerGroup): Pair<LatinIME, TextView> {
        val ime = startKeyboard("com.example.chat").ime
        BannerEventSender.send(BoardModule.BOARD_MOJITOK_GROUP_DETAIL,
            Intent().putExtra("group", group).putExtra("contains", false))
        val list = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.rv_mojitok_detail)
        waitFor { list.childCount > 1 }
        return Pair(ime, list.getChildAt(0).findViewById(R.id.action))
    }

    private fun group(key: String, paid: Boolean) = Sticker2.StickerGroup().apply {
        this.key = key
        name = "Mojitok"
        mojitokPaid = paid
        stickers = listOf(Sticker2().apply { this.key = "s1"; image = Sticker2.Image().apply { url = "http://localhost/s1.png" } })
    }

    private fun addedKeys() =
        StickerGroupTasks.getInstance().loadGroups(RuntimeEnvironment.getApplication()).map { it.key }

    @Test
    fun aFreeGroupsAddButtonSavesItToTheUsersStickerGroups() {
        val (ime, action) = openDetail(group("mojitok_free", paid = false))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.action_add_title), action.text.toString())

        action.performClick()
        waitFor { !action.isEnabled && action.text == app.getString(R.string.action_added_title) }
        assertTrue(addedKeys().contains("mojitok_free"))
        assertEquals(app.getString(R.string.action_added_title), action.text.toString())
        assertFalse(action.isEnabled)
        ime.viewManager.rootView.findViewById<android.view.View>(R.id.iv_mojitok_detail_back).performClick()
        assertEquals(null, ime.viewManager.rootView.findViewById<RecyclerView>(R.id.rv_mojitok_detail))
    }

    @Test
    fun aPaidGroupOpensItsPurchaseScreenAndStaysUnaddedWhenTheBuyIsNotPaid() {
        val group = group("mojitok_paid", paid = true)
        val (_, action) = openDetail(group)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.mojitok_default_price), action.text.toString())

        action.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MojitokSinglePurchaseActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(MojitokSinglePurchaseActivity::class.java, started).setup().get()
        assertEquals("Mojitok", screen.findViewById<TextView>(R.id.title).text.toString())
        screen.findViewById<TextView>(R.id.action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(addedKeys().contains("mojitok_paid"))
        assertFalse(screen.isFinishing)
    }
}
