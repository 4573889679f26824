package com.bralerix.app.main.mine

import android.os.Looper
import android.view.View
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import keyboard.extras.ThemeAppWatcher
import push.PackageScanner
import com.bralerix.app.main.MainActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.google.android.material.tabs.TabLayout
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import testutil.installThemeApp
import testutil.themeApp
import testutil.waitWhileTimePasses

/** The mine icon opens Mine; its keyboard page lists the installed theme apps, and edit mode deletes a downloaded theme. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class MineKeyboardDeleteTest {

    private val server = ContentServer.start()
    private val pkg = "com.bralerix.theme.mine_test"

    @Test
    fun deletingADownloadedThemeInMineRemovesItsFilesAndRow() {
        val themes = ThemeManager.getInstance()
        val dir = themes.themeDir(pkg).apply { mkdirs(); resolve("theme.json").writeText("{}") }
        themes.refreshLocalThemes()

        val mine = openMineKeyboard()
        mine.findViewById<View>(R.id.imgToolbarDelete).performClick()

        waitWhileTimePasses { inDownloaded(mine, R.id.imgDelete) != null }
        inDownloaded(mine, R.id.imgDelete)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dir.exists())
        assertNull(themes.getLocalTheme(pkg))
    }

    @Test
    fun aThemeAppInstalledBeforeTheStartIsListedInMineWithItsOwnPictureAndAppliesFromThere() {
        installThemeApp()
        val mine = openMineKeyboard()
        waitWhileTimePasses { (inDownloaded(mine, R.id.imgThemeItem) as ImageView?)?.drawable != null }
        val tile = inDownloaded(mine, R.id.imgThemeItem) as ImageView
        // the theme app's keyboard_preview_screenshot
        assertEquals(0xFF2E7D32.toInt(), (tile.drawable as GradientDrawable).color!!.defaultColor)

        tile.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(themeApp, ThemeManager.getInstance().currentTheme.packageName)
    }

    @Test
    fun aThemeAppInstalledWhileTheAppRunsIsListedWhenMineOpensAgain() {
        openMineKeyboard()
        waitWhileTimePasses { ThemeAppWatcher.getInstance().scanState == PackageScanner.ScanState.DONE }
        installThemeApp()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$themeApp")))
        val mine = openMineKeyboard()
        waitWhileTimePasses { (inDownloaded(mine, R.id.imgThemeItem) as ImageView?)?.drawable != null }
    }

    @Test
    fun theKeyboardPagesCreateCellOpensThemeCreation() {
        val mine = openMineKeyboard()
        val list = mine.findViewById<RecyclerView>(R.id.rvKeyboardList)
        val create = { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<View>(R.id.tvAction)?.isShown == true } }
        waitWhileTimePasses { create() != null }
        create()!!.performClick()
        assertEquals(CreateThemeActivity::class.java.name, shadowOf(mine).nextStartedActivity?.component?.className)
    }

    /** The main screen's mine icon opens Mine, on its keyboard page. */
    private fun openMineKeyboard(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        main.findViewById<View>(R.id.ivMine).performClick()
        val mineIntent = shadowOf(main).nextStartedActivity
        assertEquals(MineActivity::class.java.name, mineIntent.component?.className)
        val mine = Robolectric.buildActivity(MineActivity::class.java, mineIntent).setup().visible().get()
        mine.findViewById<TabLayout>(R.id.tabDownload).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return mine
    }

    /** The first shown [id] view of the keyboard page's "Downloaded" group. */
    private fun inDownloaded(mine: Activity, id: Int): View? {
        val list = mine.findViewById<RecyclerView>(R.id.rvKeyboardList)
        val rows = (0 until list.childCount).map(list::getChildAt)
        val header = rows.indexOfFirst { row -> ArrayList<View>().also { row.findViewsWithText(it, "Downloaded", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        if (header < 0) return null
        return rows.drop(header + 1).firstNotNullOfOrNull { row -> row.findViewById<View>(id)?.takeIf { it.isShown } }
    }
}
