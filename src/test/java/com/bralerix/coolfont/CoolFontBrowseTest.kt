package com.bralerix.coolfont

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import app.process.RemoteConfig
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import lorveno.AdManager
import java.util.concurrent.TimeUnit
import testutil.waitWhileTimePasses

/** The Fonts tab (shown first): its cool fonts open their content and letter pages. */
@RunWith(RobolectricTestRunner::class)
class CoolFontBrowseTest {

    private val server = ContentServer.start()

    private fun <T : Activity> open(type: Class<T>, intent: Intent) = Robolectric.buildActivity(type, intent).setup().visible().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The row of the cool font whose preview is [name] on the Fonts tab, once shown. */
    private fun fontRow(main: Activity, name: String): View? =
        main.findViewById<RecyclerView>(R.id.recyclerView)?.let { (0 until it.childCount).map(it::getChildAt) }
            ?.firstOrNull { it.findViewById<TextView>(R.id.tvPreview)?.text == name }

    /** Taps the cool font whose preview is [name] on the Fonts tab of [main] (a new MainActivity unless given). */
    private fun tapFont(name: String, main: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()): Activity {
        waitWhileTimePasses { fontRow(main, name) != null }
        fontRow(main, name)!!.performClick()
        return open(CoolFontContentActivity::class.java, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aFontFromTheTabTransformsTypedTextIsAddedAndAppliedAndItsLetterPageAppliesIt() {
        val content = tapFont("Bold Serif")
        content.findViewById<EditText>(R.id.etTry).setText("Hi 2")
        assertEquals("𝐇𝐢 2", content.text(R.id.tvTry))

        waitWhileTimePasses { content.text(R.id.tvAction) == "Add" }
        content.findViewById<View>(R.id.tvAction).performClick()
        waitWhileTimePasses { content.text(R.id.tvAction) == "Apply" }
        content.findViewById<View>(R.id.tvAction).performClick()
        waitWhileTimePasses { content.text(R.id.tvAction) == "Applied" }

        val letters = content.findViewById<RecyclerView>(R.id.recyclerList)
        letters.measure(0, 0)
        letters.layout(0, 0, 1080, 1920)
        letters.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val letter = open(CoolFontLetterActivity::class.java, shadowOf(content).nextStartedActivity)
        assertEquals("𝐀𝐚", letter.text(R.id.tvCoolFontLetter))
        waitWhileTimePasses { letter.text(R.id.tvAction) == "Apply all letters" }
        letter.findViewById<View>(R.id.tvAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(letter).nextStartedActivity.component?.className)
    }

    @Test
    fun aLockedVipFontIsAddedAfterARewardedAd() {
        runBlocking { AdManager.init(RuntimeEnvironment.getApplication()) } // as the launcher does
        val content = tapFont("Bubble")
        waitWhileTimePasses { content.text(R.id.tvAction) == "Unlock" }
        content.findViewById<View>(R.id.tvAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = (content as CoolFontContentActivity).supportFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().single()

        // A rewarded ad unlocks it; it is then added.
        sheet.requireView().findViewById<View>(R.id.btnUnlockAd).performClick()
        waitWhileTimePasses { content.text(R.id.tvAction) == "Apply" }
    }

    /** The limited unlock's lock period (two rewarded ads unlock the VIP fonts for a day), started afresh. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun startLockPeriod() {
        RemoteConfig.getInstance().setValues(mapOf("twentyfourhours_unlock" to "2"))
        // MainActivity of earlier tests in this process started the limited unlock: let it settle, then start afresh.
        Thread.sleep(300)
        LimitUnlockManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
        LimitUnlockManager.lockedList.clear()
        val start = GlobalScope.async(Dispatchers.IO) { LimitUnlockManager.initialize() }
        waitWhileTimePasses { start.isCompleted }
        assertTrue(LimitUnlockManager.isInLockPeriod())
    }

    @Test
    fun inTheLockPeriodALockedFontOffersTheLimitedUnlockWhoseTwoAdsLetTheTabAddIt() {
        runBlocking { AdManager.init(RuntimeEnvironment.getApplication()) } // as the launcher does
        startLockPeriod()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val label = { fontRow(main, "Double Struck")?.findViewById<TextView>(R.id.tvStatus)?.text?.toString() }
        waitWhileTimePasses { label() == "Unlock" }

        val content = tapFont("Double Struck", main) as CoolFontContentActivity
        waitWhileTimePasses { content.text(R.id.tvAction) == "Unlock" }
        content.findViewById<View>(R.id.tvAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = content.supportFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().single()
        sheet.requireView().findViewById<View>(R.id.flTemUnlock).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = content.supportFragmentManager.findFragmentByTag("temUnlock") as LimitUnlockDialogFragment
        repeat(2) {
            dialog.requireView().findViewById<View>(R.id.btn_unlock_ad).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        }
        waitWhileTimePasses { LimitUnlockManager.isUnlockedByWatch() }
        // the tab's list follows the unlock as the font's page does
        waitWhileTimePasses { label() == "Add" }
    }

    @Test
    fun anEmptyCategoryFromTheServerShowsTheErrorPage() {
        val route = "/v1/api/coolFont/category/cf_popular/resources"
        server.routeFirst(route) { ContentServer.Response.json(ContentServer.result(JsonObject().apply { add("sections", JsonArray()) })) }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
            waitWhileTimePasses { main.findViewById<View>(R.id.statusPage)?.findViewById<View>(R.id.errorGroup)?.isShown == true }
            assertTrue(!main.findViewById<View>(R.id.recyclerView).isShown)
        } finally {
            server.unroute(route)
        }
    }
}
