package com.quaberia.diy

import ads.admob.AdMobAdSource
import adstore.AdConfigStore
import android.graphics.Bitmap
import com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
import com.google.gson.GsonBuilder
import lorveno.AdConfigParser
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.font.FontInfo
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.DiyFontAdapter
import com.xinmei365.fontsdk.bean.Font
import org.robolectric.annotation.GraphicsMode
import testutil.drawnFonts
import testutil.keys
import testutil.startKeyboard
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.MainActivity
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.robolectric.Robolectric
import java.time.Duration
import android.os.Looper
import app.theme.ThemeManager
import app.sound2.SoundManager
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.button.DiyButtonViewModel
import com.quaberia.diy.theme.res.sound.DiySoundViewModel
import com.quaberia.diy.theme.complete.DiyUnlockSharedViewModel
import androidx.lifecycle.ViewModelProvider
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

private fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** From the DIY tab, the editor with the server's first free background (red) picked. */
internal fun openEditorOnRed(): CreateThemeActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    main.findViewById<View>(R.id.ivNaviDiy).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    main.findViewById<View>(R.id.diyKeyboard).performClick()
    val editor = Robolectric.buildActivity(CreateThemeActivity::class.java, shadowOf(main).nextStartedActivity)
        .setup().visible().get()
    // the background step lists the server's backgrounds; the first one (red) is free
    val list = editor.findViewById<View>(R.id.flBackground).findViewById<RecyclerView>(R.id.recyclerList)
    waitFor { (list.adapter?.itemCount ?: 0) > 3 }
    val red = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == 2 }
    list.findViewHolderForAdapterPosition(red)!!.itemView.performClick()
    val save = editor.findViewById<View>(R.id.tvSave)
    waitFor { save.isSelected }
    assertTrue(save.isSelected)
    return editor
}

@RunWith(RobolectricTestRunner::class)
class CreateDiyThemeTest {

    private val app = RuntimeEnvironment.getApplication()

    init {
        ContentServer.start()
    }

    private fun settle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun fromTheDiyTabAPickedBackgroundIsSavedAndAppliedAndLeavingAsksFirst() {
        val editor = openEditorOnRed()
        val save = editor.findViewById<View>(R.id.tvSave)
        settle(1)
        save.performClick()
        // back closes the preview, goes from the tabs to the background step, then asks before discarding
        repeat(3) {
            if (editor.supportFragmentManager.findFragmentByTag("ExitDialog") == null) editor.onBack()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val exit = editor.supportFragmentManager.findFragmentByTag("ExitDialog") as DialogFragment
        assertFalse(editor.isFinishing)
        exit.dismiss()
        settle(1)
        save.performClick()
        settle(1)
        save.performClick()

        val complete = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(editor).nextStartedActivity)
            .setup().visible().get()
        val action = complete.findViewById<TextView>(R.id.btnAction)
        waitFor { action.text == complete.getString(R.string.custom_save) }
        assertEquals(complete.getString(R.string.custom_save), action.text)
        action.performClick()
        waitFor { action.text == complete.getString(R.string.action_apply_title) }
        assertEquals(complete.getString(R.string.action_apply_title), action.text)
        action.performClick()
        waitFor { complete.isFinishing }
        assertTrue(complete.isFinishing)
        val manager = ThemeManager.getInstance()
        assertSame(manager.customThemes[0], manager.currentTheme)
        assertTrue(File(app.filesDir, "custom_theme_json_new").isFile)
    }

    @Test
    fun thePreviewShowsTheKeyboardOnThePickedBackgroundAndTheSoundStepsKeys() {
        val editor = openEditorOnRed()
        // picking a background opens the preview: the keyboard on it, with the blur control
        val preview = editor.findViewById<View>(R.id.flPreviewContent)
        waitFor { preview.findViewById<ImageView>(R.id.background)?.drawable != null }
        assertTrue(preview.findViewById<View>(R.id.keyboardView).isShown)
        assertTrue(preview.findViewById<View>(R.id.diyBlurLayout).isShown)
        preview.findViewById<View>(R.id.ivClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(preview.isShown)

        settle(1)
        editor.findViewById<View>(R.id.tvSave).performClick()
        val pager = editor.findViewById<ViewPager2>(R.id.viewPager)
        pager.currentItem = pager.adapter!!.itemCount - 1
        settle(1)
        editor.findViewById<View>(R.id.fbPreview).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(preview.findViewById<View>(R.id.diySoundLayout).isShown)
        assertFalse(preview.findViewById<View>(R.id.diyBlurLayout).isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun aSavedThemeKeepsItsFontAndTheKeyboardDrawsWithIt() {
        val file = File(app.filesDir, "bg.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val editor = CreateThemeViewModel(app)
        editor.setBgImageUri(Uri.fromFile(file), "", true, true, Lock.DEFAULT)
        waitFor { editor.adjustBitmapEvent.value != null }
        editor.setFontInfoItem(DiyFontInfoItem(FontInfo("Mono", "fonts/Mono.ttf", null, null, true, 1), Lock.DEFAULT))
        val intent = DiyThemeCompleteActivity.createIntent(app, editor.getCustomThemeResult(TrackSpec()))
        val complete = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, intent).setup().visible().get()
        val action = complete.findViewById<TextView>(R.id.btnAction)
        waitFor { action.text == complete.getString(R.string.custom_save) }
        action.performClick()
        waitFor { action.text == complete.getString(R.string.action_apply_title) }
        action.performClick()
        waitFor { complete.isFinishing }

        // the stored themes, read again, keep the font; the keyboard draws its keys in it
        val manager = ThemeManager.getInstance()
        manager.refresh()
        waitFor { !manager.isScanning() }
        val saved = manager.customThemes[0]
        assertEquals("fonts/Mono.ttf", saved.font?.path)
        manager.applyThemeItem(saved, false)
        assertEquals(setOf("Mono.ttf"), drawnFonts(startKeyboard().keys::draw).toSet())
    }

    @Test
    fun lockedButtonAsksToUnlockBeforeSaving() {
        val file = File(app.filesDir, "bg.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val json = app.resources.openRawResource(R.raw.ad_config).bufferedReader().readText()
        AdConfigStore.save(AdConfigParser.parseAdConfig(GsonBuilder().setFieldNamingPolicy(LOWER_CASE_WITH_UNDERSCORES).create(), json)!!)
        AdConfigStore.setSources(listOf(AdMobAdSource(null)))
        val editor = CreateThemeViewModel(app)
        editor.setBgImageUri(Uri.fromFile(file), "", true, true, Lock.DEFAULT)
        waitFor { editor.adjustBitmapEvent.value != null }
        val buttons = DiyButtonViewModel(app)
        waitFor { buttons.buttons.value != null }
        val glow = buttons.buttons.value!!.first { it.key == "btn_glow" }
        buttons.downloadButton(glow)
        waitFor { buttons.downloadItems.value != null }
        editor.setButtonItem(glow)
        val complete = openUnlockSheet(editor)
        val action = complete.findViewById<TextView>(R.id.btnAction)
        val dialog = complete.supportFragmentManager.findFragmentByTag("UnlockDialog") as DialogFragment
        val items = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerList)
        waitFor { items.findViewHolderForAdapterPosition(0) != null }
        settle(1)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // the rewarded ad stand-in rewards and closes after two seconds; the last unlock saves the theme
        repeat(3) { settle(1) }
        waitFor { action.text == complete.getString(R.string.action_apply_title) }
        assertEquals(complete.getString(R.string.action_apply_title), action.text)
    }

    /** Opens the save page of the edited theme and taps its Unlock button. */
    private fun openUnlockSheet(editor: CreateThemeViewModel): DiyThemeCompleteActivity {
        val intent = DiyThemeCompleteActivity.createIntent(app, editor.getCustomThemeResult(TrackSpec()))
        val complete = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, intent).setup().visible().get()
        val action = complete.findViewById<TextView>(R.id.btnAction)
        waitFor { action.text == complete.getString(R.string.unlock) }
        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return complete
    }

    @Test
    fun aLockedSoundIsAskedForOnTheUnlockSheet() {
        val editor = CreateThemeViewModel(app)
        val sounds = DiySoundViewModel(app)
        waitFor { sounds.sounds.value != null && editor.getCustomThemeResult(TrackSpec()).imageBitmap != null }
        editor.setSoundItem(sounds.sounds.value!!.first { it.sound.title == "Typewriter" })
        val complete = openUnlockSheet(editor)
        val action = complete.findViewById<TextView>(R.id.btnAction)
        assertTrue(complete.supportFragmentManager.findFragmentByTag("UnlockDialog") is DialogFragment)
        // the sheet asks for the sound (type 3) and the theme is not saved before
        assertEquals(listOf(3), ViewModelProvider(complete)[DiyUnlockSharedViewModel::class.java].unlockItems.value!!.map { it.type })
        assertEquals(complete.getString(R.string.unlock), action.text)
    }

    @Test
    fun aLockedSoundStoredForItsPreviewIsStillAskedForAndDefaultIsListedOnce() {
        val first = DiySoundViewModel(app)
        waitFor { first.sounds.value != null }
        first.downloadSoundItem(first.sounds.value!!.first { it.sound.title == "Typewriter" }.sound)
        waitFor { first.downloadItems.value != null }
        // stored, it is not a sound the user owns (SoundManager's, free on the tab); a new theme's tab lists Default once
        assertTrue(SoundManager.getInstance().soundList.none { it.name == "diy_typewriter" })
        val editor = CreateThemeViewModel(app)
        val sounds = DiySoundViewModel(app)
        waitFor { sounds.sounds.value != null && editor.getCustomThemeResult(TrackSpec()).imageBitmap != null }
        assertEquals(1, sounds.sounds.value!!.count { it.sound.name == "Default" })
        editor.setSoundItem(sounds.sounds.value!!.first { it.sound.title == "Typewriter" })
        val complete = openUnlockSheet(editor)
        assertEquals(listOf(3), ViewModelProvider(complete)[DiyUnlockSharedViewModel::class.java].unlockItems.value!!.map { it.type })
    }

    /** A second font tapped while the first downloads: the finished download selects its own font, not the one tapped since. */
    @Test
    fun aFinishedFontDownloadSelectsItsOwnFont() {
        val fonts = listOf("a", "b").map { key -> Font().apply { fontKey = key } }
        val adapter = DiyFontAdapter(app)
        adapter.setList(fonts.map { DiyFontInfoItem(FontInfo(it, null), Lock.DEFAULT) })
        adapter.showDownloadLoading(0)
        adapter.showDownloadLoading(1)
        adapter.selectItemUpdateFont(fonts[0])
        assertEquals(0, adapter.getSelectItemPosition())
    }

    @Test
    fun backgroundThatCannotBeReadLeavesNoImage() {
        val file = File(app.filesDir, "gone.png")
        val editor = CreateThemeViewModel(app)
        val image = { editor.getCustomThemeResult(TrackSpec()).imageBitmap }
        waitFor { image() != null } // the bundled background a new theme starts on
        assertNotNull(image())
        editor.setBgImageUri(Uri.parse(file.path), "", true, true, Lock.DEFAULT)
        waitFor { image() == null }
        assertNull(image())
    }
}
