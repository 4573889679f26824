package app.ui.themepopup

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.effect.BannerEventSender
import app.theme.ThemeManager
import board.BoardModule
import com.bralerix.service.PackThemeDownloadService
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testutil.startKeyboard
import testutil.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemePicturesTest {

    private val pkg = "com.bralerix.theme.kb_hot_1"

    @After
    fun restore() {
        ThemeManager.getInstance().themeDir(pkg).deleteRecursively()
        ThemeManager.getInstance().refreshLocalThemes()
    }

    /** The theme board's own themes: a downloaded pack shows its preview, a built-in theme its picture. */
    @Test
    fun theThemeBoardShowsEachThemesPicture() {
        val app = RuntimeEnvironment.getApplication()
        PackThemeDownloadService.startDownload(app, "theme", ContentServer.start().baseUrl() + "theme/zip/kb_hot_1.zip", pkg, false)
        Robolectric.buildService(PackThemeDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor { ThemeManager.getInstance().isThemeInstalled(pkg) }
        val ime = startKeyboard().ime
        BannerEventSender.openBoard(BoardModule.BOARD_THEME)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val myThemes = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.myThemesRV)
        myThemes.layout(0, 0, 1080, 200)
        fun colour(position: Int) = (myThemes.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<ImageView>(R.id.card_image).drawable as BitmapDrawable).bitmap.getPixel(1, 1)
        // the store card leads, then the pack and the built-in Default
        assertEquals(0xFFD0306A.toInt(), colour(1))
        assertEquals(0xFF202124.toInt(), colour(2))
    }
}
