package app.theme

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme2.ThemeItem
import com.bralerix.font.Font
import com.bralerix.font.FontInfo
import com.bralerix.font.ui.FontDetailActivity
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import com.bralerix.model.CustomTheme2
import com.bralerix.service.PackThemeDownloadService
import contentserver.ContentServer
import download.DownloadManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testutil.ShownKeyboard
import testutil.chooseThisKeyboard
import testutil.drawnFonts
import testutil.keys
import testutil.startKeyboard
import testutil.waitFor
import java.io.File
import kotlin.math.abs
import com.xinmei365.fontsdk.bean.Font as OnlineFont

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppliedThemeKeyboardTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = ThemeManager.getInstance()

    @After
    fun restore() {
        manager.customThemes.toList().forEach(manager::deleteThemeItem)
        listOf("kb_hot_1", "kb_hot_2").forEach { manager.themeDir("com.bralerix.theme.$it").deleteRecursively() }
        manager.refreshLocalThemes()
        manager.applyTheme(manager.getDefaultTheme(0), false)
    }

    /** A DIY theme on a background of [color], in [font] when given. */
    private fun diy(color: Int, font: FontInfo? = null): ThemeItem {
        val file = File(app.filesDir, "bg$color.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return manager.createCustomTheme(CustomTheme2().apply { timeStamp = color.toLong(); backgroundImagePath = file.path; this.font = font })
    }

    /** The colour the shown keyboard draws beside its first key. */
    private fun besideTheKeys(shown: ShownKeyboard): Int {
        val root = shown.ime.viewManager.rootView.findViewById<View>(R.id.input_frame)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val keys = shown.keys
        return bitmap.getPixel(1, keys.top + keys.keyboard.keyboardHeight / 2)
    }

    /** As a new process starts: no theme or font read yet. */
    private fun restart() {
        ThemeManager::class.java.getDeclaredField("currentTheme").apply { isAccessible = true }.set(manager, null)
        listOf("typeface", "typefacePath").forEach { Font::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    }

    @Test
    fun theKeysStandOnTheAppliedThemesBackgroundAndOnTheNextOnes() {
        manager.applyThemeItem(diy(Color.GREEN), false)
        val shown = startKeyboard()
        assertEquals(Color.GREEN, besideTheKeys(shown))
        // as the keyboard's theme page applies one
        manager.applyTheme(diy(Color.RED), true)
        assertEquals(Color.RED, besideTheKeys(shown))
    }

    /** A DIY theme left on the Button tab's Default draws no key under its labels, as its preview shows: they stand out from its background. */
    @Test
    fun aDiyThemeOnTheDefaultButtonDrawsItsLabelsOnItsBackground() {
        manager.applyThemeItem(diy(Color.RED), false)
        val shown = startKeyboard()
        val keys = shown.keys
        val root = shown.ime.viewManager.rootView.findViewById<View>(R.id.input_frame)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val key = keys.keyboard.rows[1][0]
        // inside the key, off its centred label
        val behind = bitmap.getPixel(key.x + key.width / 6, keys.top + key.y + key.height / 6)
        val label = manager.currentTheme.getColorStateListByName("keyTextColor")!!.defaultColor
        assertTrue(abs(Color.luminance(label) - Color.luminance(behind)) > 0.4f)
    }

    /** The served theme pack [key], downloaded as its card's Download button does. */
    private fun download(key: String): KeyboardTheme {
        val url = ContentServer.start().baseUrl() + "theme/zip/$key.zip"
        PackThemeDownloadService.startDownload(app, "theme", url, "com.bralerix.theme.$key", false)
        Robolectric.buildService(PackThemeDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor { DownloadManager.getInstance().findTask(url) == null }
        manager.refreshLocalThemes()
        return manager.getPackTheme("com.bralerix.theme.$key")!!
    }

    /** Each served pack brings its own background; under it, under a theme app and under Wind the menu's words and the Clip entry stand out. */
    @Test
    fun theServedPacksThemeAppsAndWindKeepTheMenuAndTheClipEntryReadable() {
        val dark = 0xFF202124.toInt()
        for ((theme, background) in listOf(download("kb_hot_1") to 0xFFD0306A.toInt(), download("kb_hot_2") to 0xFF3A66C8.toInt(),
                themeApp() to dark, manager.getDefaultTheme(1) to dark)) {
            manager.applyTheme(theme, false)
            val shown = startKeyboard()
            assertEquals(background, besideTheKeys(shown))
            val toolbar = shown.ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
            val clip = toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_CLIPBOARD)).findViewById<ImageView>(R.id.entryIV).imageTintList!!.defaultColor
            toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_MENU)).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val grid = shown.ime.viewManager.rootView.findViewById<RecyclerView>(R.id.recycler_view).apply { layout(0, 0, 1080, 800) }
            val words = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text).currentTextColor
            for (colour in listOf(clip, words)) {
                assertTrue(abs(Color.luminance(colour) - Color.luminance(background)) > 0.4f)
            }
        }
    }

    @Test
    fun theAppliedThemeIsTheKeyboardsAgainAfterARestart() {
        manager.applyThemeItem(diy(Color.GREEN), false)
        restart()
        assertEquals(Color.GREEN, besideTheKeys(startKeyboard()))
    }

    /** The theme of an installed theme app that ships no resources of its own. */
    private fun themeApp(): KeyboardTheme {
        val themeApp = "com.example.themeapp"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = themeApp; applicationInfo = ApplicationInfo().apply { packageName = themeApp } })
        return manager.loadApkThemes(app.createPackageContext(themeApp, 0)).second
    }

    @Test
    fun eachKindOfThemeIsKeptOverARestart() {
        val kinds = listOf(manager.getDefaultTheme(1), manager.createPackTheme("Blue", app.filesDir.path, "com.example.theme.blue"), themeApp())
        for (theme in kinds) {
            manager.applyTheme(theme, false)
            restart()
            assertEquals(theme, manager.currentTheme)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun theKeysAreDrawnInTheFontAppliedInTheStoreAlsoAfterARestart() {
        chooseThisKeyboard()
        val server = ContentServer.start()
        val font = OnlineFont().apply { fontKey = "font_round"; fontName = "Round"; downloadUr = server.baseUrl() + "font/arvo.ttf" }
        val page = Robolectric.buildActivity(FontDetailActivity::class.java, FontDetailActivity.newIntent(app, font, "font")).setup().get()
        val button = page.findViewById<TextView>(R.id.button_download)
        button.performClick()
        waitFor { page.findViewById<View>(R.id.download_progress_circle).visibility != View.VISIBLE }
        button.performClick()
        val file = File(font.enLocalPath).name
        assertEquals(setOf(file), drawnFonts(startKeyboard().keys::draw).toSet())
        restart()
        assertEquals(setOf(file), drawnFonts(startKeyboard().keys::draw).toSet())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun aThemesOwnFontWinsOverTheAppliedFont() {
        val applied = File(app.filesDir, "Condensed.ttf")
        app.assets.open("fonts/Condensed.ttf").use { input -> applied.outputStream().use { input.copyTo(it) } }
        com.bralerix.modularization.Font.writeFontSettingPath(applied.path)
        manager.applyThemeItem(diy(Color.GREEN, FontInfo("Mono", "fonts/Mono.ttf", null, null, true, 1)), false)
        assertEquals(setOf("Mono.ttf"), drawnFonts(startKeyboard().keys::draw).toSet())
        manager.applyThemeItem(diy(Color.RED), false)
        assertEquals(setOf("Condensed.ttf"), drawnFonts(startKeyboard().keys::draw).toSet())
    }
}
