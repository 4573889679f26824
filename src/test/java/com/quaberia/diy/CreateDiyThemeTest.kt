package com.quaberia.diy

import android.net.Uri
import android.os.Looper
import app.theme.ThemeManager
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.bg.BackgroundViewModel
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.DiyButtonViewModel
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreateDiyThemeTest {

    private val app = RuntimeEnvironment.getApplication()

    init {
        ContentServer.start()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun pickedBackgroundAndButtonAreSavedAsAListedAppliedTheme() {
        // the background page: a free server background, downloaded to the device
        val backgrounds = BackgroundViewModel(app)
        waitFor { backgrounds.backgrounds.value != null }
        val red = backgrounds.backgrounds.value!!.filterIsInstance<DiyBackgroundItem>().first { it.key == "bg_1" }
        backgrounds.onBgItemClick(red)
        waitFor { backgrounds.downloadItems.value != null }
        val picked = backgrounds.downloadItems.value!!
        assertTrue(File(picked.imgLocalUri.path!!).isFile)

        val editor = CreateThemeViewModel(app)
        assertFalse(editor.isChangedResource)
        editor.setBgImageUri(picked.imgLocalUri, picked.downloadUrl, true, true, red.lock)
        waitFor { editor.adjustBitmapEvent.value != null }

        // a downloaded (new style) button after the built-in one: opacity goes from 48 to 255
        val buttons = DiyButtonViewModel(app)
        waitFor { buttons.buttons.value != null }
        val round = buttons.buttons.value!!.first { it.key == "btn_round" }
        buttons.downloadButton(round)
        waitFor { buttons.downloadItems.value != null }
        editor.setButtonItem(round)
        assertTrue(editor.isChangedResource)

        val result = editor.getCustomThemeResult(TrackSpec())
        assertNotNull(result.imageBitmap)
        val theme = result.theme
        assertEquals(picked.imgLocalUri.toString(), theme.originalImagePath)
        assertEquals(red.diyContent.resourceURL, theme.downloadUrl)
        assertEquals(2, theme.keyBorderStyle)
        assertEquals(255, theme.keyBorderOpacity)

        val manager = ThemeManager.getInstance()
        val item = manager.createCustomTheme(theme)
        manager.applyThemeItem(item, false)
        assertSame(item, manager.customThemes[0])
        assertSame(item, manager.currentTheme)
        assertTrue(File(app.filesDir, "custom_theme_json_new").isFile)
    }

    @Test
    fun backgroundThatCannotBeReadLeavesNoImage() {
        val file = File(app.filesDir, "gone.png")
        val editor = CreateThemeViewModel(app)
        var shown = false
        editor.adjustBitmapEvent.observeForever { shown = true }
        editor.setBgImageUri(Uri.parse(file.path), "", true, true, Lock.DEFAULT)
        waitFor { shown }
        assertTrue(shown)
        assertNull(editor.getCustomThemeResult(TrackSpec()).imageBitmap)
    }
}
