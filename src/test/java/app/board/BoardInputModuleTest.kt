package app.board

import app.keyboard.emoji.KeyboardSettings
import com.android.inputmethod.latin.LatinIME
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.keys
import testutil.startKeyboard

/** The input board's keys as the shown keyboard lays them out. */
@RunWith(RobolectricTestRunner::class)
class BoardInputModuleTest {

    @Test
    fun eachKeyRowTakesItsShareOfTheKeyboardsHeight() {
        val layout = startKeyboard().keys.keyboard
        val height = KeyboardSettings.getKeyboardHeightForMode(RuntimeEnvironment.getApplication())
        val rows = layout.rows
        for ((index, row) in rows.withIndex()) {
            for (key in row) {
                assertEquals(height / rows.size, key.height)
                assertEquals(index * (height / rows.size), key.y)
            }
        }
        assertEquals(height / rows.size * rows.size, layout.keyboardHeight)
    }
}
