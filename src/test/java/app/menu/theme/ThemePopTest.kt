package app.menu.theme

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import app.theme.pack.PackTheme
import com.bralerix.menu.view.pop.PopViewGroup
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemePopTest {

    init {
        // the page asks the content server for recommended themes
        ContentServer.start()
    }

    @After
    fun restore() {
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.blue").deleteRecursively()
        manager.refreshLocalThemes()
        manager.applyTheme(manager.getDefaultTheme(0), false)
    }

    /** The theme page opens in a pop container as the theme board opens it; a tapped downloaded theme is applied. */
    @Test
    fun aThemeTappedOnTheThemePageIsApplied() {
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.blue").mkdirs()
        manager.refreshLocalThemes()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = PopViewGroup(activity)
        activity.setContentView(container, ViewGroup.LayoutParams(1080, 800))
        ThemeTabAnimator().start(activity, container, R.id.tab_animation_container, "Theme")
        shadowOf(Looper.getMainLooper()).idle()

        val myThemes = container.findViewById<RecyclerView>(R.id.rvMyTheme)
        // the create tile leads, then the downloaded theme
        assertEquals(2, myThemes.adapter!!.itemCount)
        myThemes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(manager.isThemeApplied("com.example.theme.blue"))
        assertEquals("com.example.theme.blue", (manager.currentTheme as PackTheme).packageName)
    }
}
