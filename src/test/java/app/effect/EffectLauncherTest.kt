package app.effect

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.theme.ThemeManager
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView
import com.bralerix.model.CustomTheme2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.keys
import testutil.startKeyboard
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EffectLauncherTest {

    @Test
    fun aKeyEffectDrawsOverTheContainerAndGoesWhenItsParticlesDie() {
        val context = RuntimeEnvironment.getApplication()
        val container = FrameLayout(context)
        val key = View(context)
        container.addView(key)
        val swarm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

        EffectLauncher.showOnView(container, 6, swarm, key)
        assertEquals(2, container.childCount)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(1, container.childCount)

        EffectLauncher.showOnView(container, 99, swarm, key)
        assertEquals("an unknown effect type shows nothing", 1, container.childCount)
    }

    @Test
    fun aKeyPressedOnADiyThemeWithAButtonEffectPlaysTheEffectOverIt() {
        val context = RuntimeEnvironment.getApplication()
        val image = File(context.filesDir, "effect.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val theme = CustomTheme2.createDefaultTheme().apply { buttonEffectType = 6; buttonEffectImagePath = image.path }
        ThemeManager.getInstance().applyThemeItem(ThemeManager.getInstance().createCustomTheme(theme), false)
        try {
            val shown = startKeyboard()
            val key = shown.keys.keyboard.findKey('h'.code)
            val now = SystemClock.uptimeMillis()
            shown.keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f, 0))
            val content = shown.activity.findViewById<ViewGroup>(android.R.id.content)
            val placer = (0 until content.childCount).map(content::getChildAt).filterIsInstance<PreviewPlacerView>().single()
            assertEquals("one effect layer beside the key preview", 1, (0 until placer.childCount).count { placer.getChildAt(it) !is TextView })
        } finally {
            ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getDefaultTheme(0), false)
        }
    }
}
