package com.bralerix.sound

import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.emoji.KeyboardSettings
import audio.SoundPlayer
import app.sound2.KeySound
import app.sound2.SoundManager
import com.android.inputmethod.latin.InputController
import com.bralerix.service.DownloadService
import com.bralerix.sound.ui.SoundContentActivity
import com.bralerix.sound.ui.adapter.holder.SoundItemViewHolder
import com.bralerix.sound.ui.fragment.CategorySoundFragment
import com.bralerix.widget.UltimateRecyclerView
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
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
import java.io.File
import java.time.Duration
import testutil.installSoundApp
import testutil.keys
import testutil.startKeyboard
import testutil.tap
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class SoundStoreTest {

    private val server = ContentServer.start()
    private val app = RuntimeEnvironment.getApplication()

    /** The store's sound tab, its rows laid out once the server's sounds have come. */
    private fun openSoundTab(): Pair<FragmentActivity, List<SoundItemViewHolder>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CategorySoundFragment()).commitNow()
        val list = activity.findViewById<UltimateRecyclerView>(R.id.recycler_view).recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return activity to (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as SoundItemViewHolder }
    }

    private fun openedPage(activity: FragmentActivity, row: SoundItemViewHolder): SoundContentActivity {
        row.itemView.performClick()
        return Robolectric.buildActivity(SoundContentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    }

    @Test
    fun aFreeOnlineSoundIsDownloadedAndApplied() {
        val (activity, rows) = openSoundTab()
        val page = openedPage(activity, rows[2])
        // the page fetches the sound's files in the background
        val download = shadowOf(app).nextStartedService
        Robolectric.buildService(DownloadService::class.java, download).create().get().onStartCommand(download, 0, 1)
        val bubble = Sound().apply { name = "Bubble"; type = 5 }
        waitFor { SoundManager.getInstance().isSoundDownloaded(bubble) }

        page.findViewById<View>(R.id.tv_sound_download).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Play's first tap plays the key's sample once the pool has loaded that one (a phone's pool loads
        // asynchronously and drops a play before that); the next plays it at once
        val play = page.findViewById<View>(R.id.tv_sound_play)
        play.performClick()
        val preview = shadowOf(SoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(SoundPlayer.getInstance()) as SoundPool)
        val sample = { name: String -> File(SoundManager.getInstance().getPathByName("Bubble"), name).absolutePath }
        val other = sample("bubble_other.wav")
        preview.notifyPathLoaded(sample("bubble_delete.wav"), true)
        assertEquals(0, preview.getPathPlaybacks(other).size)
        preview.notifyPathLoaded(other, true)
        play.performClick()
        val played = preview.getPathPlaybacks(other).map { it.soundId }
        assertEquals(2, played.size)
        assertEquals(1, played.toSet().size)
        page.findViewById<View>(R.id.tv_sound_apply).performClick()

        assertTrue(page.isFinishing)
        assertEquals("Bubble", KeyboardSettings.getKeyboardSoundName(app, "Sound Off"))

        // A key tap on the keyboard plays the pack's own sound for the key.
        val keys = startKeyboard().keys
        val pool = KeySound::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
            .get(InputController.getInstance().keySound) as SoundPool
        keys.tap('a'.code)
        assertTrue(shadowOf(pool).wasPathPlayed(other))
    }

    @Test
    fun defaultAndSoundOffShowPicturesOfTheirOwn() {
        val (_, rows) = openSoundTab()
        val pictures = rows.take(2).map { shadowOf(it.itemView.findViewById<ImageView>(R.id.image_view).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.sound_item_default, R.drawable.sound_item_off), pictures)
    }

    @Test
    fun aSoundPackAppInstalledBeforeTheStartIsListedFreeAfterTheBuiltInSounds() {
        installSoundApp("com.example.sound.rain", "Rain")
        // the sound service keeps an earlier test's key sound for the run; the current sound's tile takes no tap
        KeyboardSettings.setKeyPressSoundName(app, "Default")
        val (activity, rows) = openSoundTab()
        assertEquals(5, rows.size)
        assertEquals(View.GONE, rows[2].itemView.findViewById<View>(R.id.image_preview_hint).visibility)
        // the app's own picture (src/test/soundapp's ic_preview), not the placeholder of a sound without one
        val picture = rows[2].itemView.findViewById<ImageView>(R.id.image_view).drawable as GradientDrawable
        assertEquals(0xFFEF6C00.toInt(), picture.color!!.defaultColor)
        val started = openedPage(activity, rows[2]).intent.getParcelableExtra<Sound>("key_sound")!!
        assertEquals("com.example.sound.rain" to 3, started.pkgName to started.type)
    }

    @Test
    fun aSoundPackAppInstalledWhileTheAppRunsIsListed() {
        KeyboardSettings.setKeyPressSoundName(app, "Default")
        assertEquals(4, openSoundTab().second.size)
        installSoundApp("com.example.sound.rain", "Rain", whileRunning = true)
        shadowOf(Looper.getMainLooper()).idle()

        val (activity, rows) = openSoundTab()
        assertEquals("com.example.sound.rain", openedPage(activity, rows[2]).intent.getParcelableExtra<Sound>("key_sound")!!.pkgName)
    }

    @Test
    fun aVipSoundOpensLockedForANonPayer() {
        val (activity, rows) = openSoundTab()
        assertEquals(View.VISIBLE, rows[3].itemView.findViewById<View>(R.id.image_preview_hint).visibility)

        val page = openedPage(activity, rows[3])

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.view_unlock_free).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_sound_download).visibility)
    }
}
