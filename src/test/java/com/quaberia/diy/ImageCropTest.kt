package com.quaberia.diy

import android.app.Activity
import android.net.Uri
import android.os.Looper
import com.quaberia.diy.theme.crop.ImageCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real: the legacy shadow makes a bitmap of any file
class ImageCropTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Idles the main looper until [done], while the view model decodes off the main thread. */

    private fun crop(file: File): ImageCropActivity {
        val intent = ImageCropActivity.newIntent(app, Uri.fromFile(file))
        return Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().get()
    }

    @Test
    fun badImageClosesTheCropWithoutResult() {
        val file = File(app.filesDir, "broken.jpg").apply { writeText("not an image") }
        val activity = crop(file)
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
