package com.bralerix.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.ui.fragment.ThemeManagementFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** The user's downloads, opened as the keyboard's menu opens them: through the store's host. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class MyDownloadsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val themes = ThemeManager.getInstance()

    private fun openDownloads(): MyDownloadsActivity {
        val nav = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, MyDownloadsActivity.newIntent(app, "theme"))).setup().get()
        val target = shadowOf(nav).nextStartedActivity
        val downloads = Robolectric.buildActivity(MyDownloadsActivity::class.java, target).setup().visible().get()
        // the page lists the themes once the theme scan it started has ended
        val end = System.currentTimeMillis() + 5000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        } while ((themes.isScanning() || !list(downloads).isShown) && System.currentTimeMillis() < end)
        assertTrue(list(downloads).isShown)
        return downloads
    }

    /** The theme page's list (the first page). */
    private fun list(activity: MyDownloadsActivity): RecyclerView =
        activity.supportFragmentManager.fragments.first { it is ThemeManagementFragment }
            .requireView().findViewById(R.id.recycler_view)

    /** The shown theme card named [name] on the theme page, or null. */
    private fun card(activity: MyDownloadsActivity, name: String): View? {
        val list = list(activity)
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.name)?.text == name }
    }

    @Test
    fun aDownloadedThemeIsListedAndDeletedInEditMode() {
        val pkg = "com.bralerix.theme.downloads_test"
        val dir = themes.themeDir(pkg).apply { mkdirs(); resolve("theme.json").writeText("{}") }
        themes.refreshLocalThemes()

        val activity = openDownloads()
        assertNotNull(card(activity, pkg))

        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_edit, 0)
        shadowOf(Looper.getMainLooper()).idle()
        card(activity, pkg)!!.findViewById<View>(R.id.delete_button_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dir.exists())
        assertNull(themes.getLocalTheme(pkg))
        assertNull(card(activity, pkg))
    }

    @Test
    fun withNothingDownloadedOnlyTheBuiltInThemesShowAndThereIsNothingToEdit() {
        themes.themeDir("x").parentFile!!.deleteRecursively()
        themes.refreshLocalThemes()

        val activity = openDownloads()
        val list = list(activity)
        val cards = (0 until list.childCount).map(list::getChildAt).filter { it.findViewById<View>(R.id.name) != null }
        assertEquals(themes.getThemes().size, cards.size)
        assertTrue(cards.all { card -> themes.getThemes().any { it.name == card.findViewById<TextView>(R.id.name).text } })
        assertNull(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_edit))
    }
}
