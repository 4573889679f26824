package com.quaberia.diy

import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.keyboard.emoji.KeyboardSettings
import app.service.ServiceRouter
import app.service.ServiceType
import app.sound2.KeySound
import app.sound2.SoundManager
import app.theme.ThemeManager
import audio.SoundPlayer
import com.android.inputmethod.latin.InputController
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.res.sound.DiySoundFragment
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.installSoundApp
import testutil.keys
import testutil.startKeyboard
import testutil.tap
import testutil.waitFor
import testutil.waitWhileTimePasses
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiySoundTabTest {

    private val bubble get() = File(SoundManager.getInstance().getPathByName("diy_bubble"), "bubble_other.wav").absolutePath

    private fun played(pool: Any?) = shadowOf(pool as SoundPool).wasPathPlayed(bubble)

    /** The sound service keeps the first test's settings for the whole run: the saved theme turned key sounds on. */
    @After
    fun turnKeySoundsOff() = (ServiceRouter.get(ServiceType.SERVICE_SETTING) as KeyboardSettings).setSoundOn(false)

    /** The editor on its sound tab, the sound titled [title] picked there once listed. */
    private fun pickOnTheSoundTab(title: String): CreateThemeActivity {
        ContentServer.start()
        val editor = openEditorOnRed()
        val save = editor.findViewById<View>(R.id.tvSave)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        save.performClick()
        val pager = editor.findViewById<ViewPager2>(R.id.viewPager)
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sounds = editor.supportFragmentManager.fragments.filterIsInstance<DiySoundFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerList)
        fun row() = (0 until sounds.childCount).map { sounds.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvTitle).text == title }
        waitFor { row() != null }
        row()!!.performClick()
        return editor
    }

    private val previewPool get() = SoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(SoundPlayer.getInstance())

    @Test
    fun aServedSoundIsPickedHeardOnThePreviewKeysAndPlaysOnTheKeyboardOnceTheThemeIsSavedWithIt() {
        val editor = pickOnTheSoundTab("Bubble")
        val save = editor.findViewById<View>(R.id.tvSave)
        waitWhileTimePasses { SoundPlayer.getInstance().sound?.name == "diy_bubble" }

        val previewKeys = editor.findViewById<ViewGroup>(R.id.diySoundLayout).getChildAt(1) as ViewGroup
        previewKeys.getChildAt(0).performClick()
        shadowOf(previewPool as SoundPool).notifyPathLoaded(bubble, true)
        assertTrue(played(previewPool))

        save.performClick()
        val complete = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(editor).nextStartedActivity)
            .setup().visible().get()
        val action = complete.findViewById<TextView>(R.id.btnAction)
        waitFor { action.text == complete.getString(R.string.custom_save) }
        action.performClick()
        waitWhileTimePasses { action.text == complete.getString(R.string.action_apply_title) }
        startKeyboard().keys.tap('a'.code)
        assertTrue(played(KeySound::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(InputController.getInstance().keySound)))
        // applied, the theme is stored; the stored themes, read again, keep its sound
        action.performClick()
        waitWhileTimePasses { complete.isFinishing }
        val manager = ThemeManager.getInstance()
        manager.refresh()
        waitFor { !manager.isScanning() }
        assertEquals("diy_bubble", manager.customThemes[0].theme.sound?.name)
    }

    /** A sound-pack app's sound picked on the tab plays the app's notes in turn on the preview keys. */
    @Test
    fun aSoundPackAppsSoundPlaysItsNotesOnThePreviewKeys() {
        installSoundApp("com.example.sound.rain", "Rain")
        val editor = pickOnTheSoundTab("Rain")
        waitWhileTimePasses { SoundPlayer.getInstance().sound?.pkgName == "com.example.sound.rain" }

        val previewKeys = editor.findViewById<ViewGroup>(R.id.diySoundLayout).getChildAt(1) as ViewGroup
        val res = editor.createPackageContext("com.example.sound.rain", 0).resources
        val notes = listOf("c", "e").map { res.getIdentifier("note_$it", "raw", "com.example.sound.rain") }
        previewKeys.getChildAt(0).performClick()
        shadowOf(previewPool as SoundPool).notifyResourceLoaded(notes[0], true)
        previewKeys.getChildAt(0).performClick()
        assertEquals(listOf(true, true), notes.map { shadowOf(previewPool as SoundPool).wasResourcePlayed(it) })
    }
}
