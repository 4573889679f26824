package app.process

import android.content.Context
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.bralerix.application.AppContext
import com.bralerix.widget.gone
import com.bralerix.widget.show
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.GsonHolder

@RunWith(RobolectricTestRunner::class)
class ProcessUtilsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun fileStringRoundTripAndDelete() {
        assertNull(FileUtils.readString(context, "theme_keys"))
        assertTrue(FileUtils.writeString(context, "theme_keys", "[\"a\"]"))
        assertEquals("[\"a\"]", FileUtils.readString(context, "theme_keys"))
        assertTrue(FileUtils.delete(context, "theme_keys"))
        assertNull(FileUtils.readString(context, "theme_keys"))
    }

    @Test
    fun alphaReplacesOnlyTheAlphaChannel() {
        assertEquals(0x30123456, BitmapUtils.applyAlpha(48, 0xff123456.toInt()))
        assertEquals(0xff000000.toInt(), BitmapUtils.withAlpha(0x1ff, 0))
    }

    @Test
    fun gsonHolderKeepsValuesInPrefs() {
        AppContext.getInstance().init(context)
        assertFalse(GsonHolder.getBoolean("location_lm_timeout", false))
        GsonHolder.putBoolean("location_lm_timeout", true)
        GsonHolder.saveLong("weather_last_time", 1234L)
        assertTrue(GsonHolder.getBoolean("location_lm_timeout", false))
        assertEquals(1234L, GsonHolder.getLong("weather_last_time", 0L))
        assertFalse(PackageUtils.isInstalled(context, "no.such.package"))
    }

    @Test
    fun visibilityHelpers() {
        val view = View(context)
        view.gone()
        assertEquals(View.GONE, view.visibility)
        view.show()
        assertEquals(View.VISIBLE, view.visibility)
    }
}
