package com.bralerix.app.main.mine

import android.app.Activity
import app.theme.ThemeManager
import app.theme.pack.PackTheme
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardViewModel
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineKeyboardDeleteTest {

    private val server = ContentServer.start()
    private val pkg = "com.bralerix.theme.mine_test"

    @Test
    fun deletingADownloadedThemeRemovesItsFilesAndListEntry() {
        val themes = ThemeManager.getInstance()
        val dir = themes.themeDir(pkg).apply { mkdirs(); resolve("theme.json").writeText("{}") }
        themes.refreshLocalThemes()
        themes.applyTheme(themes.getLocalTheme(pkg)!!, false)

        val viewModel = MineDownloadKeyboardViewModel()
        val listed = viewModel.downloadedKeyboards.value!!.filter { (it as? PackTheme)?.packageName == pkg }
        assertEquals(1, listed.size)

        viewModel.deleteKeyboardTheme(Robolectric.buildActivity(Activity::class.java).setup().get(), listed[0])

        assertFalse(dir.exists())
        assertFalse(viewModel.downloadedKeyboards.value!!.any { (it as? PackTheme)?.packageName == pkg })
        assertFalse(themes.isThemeApplied(pkg))
    }
}
