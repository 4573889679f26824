package app.effect

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
}
