package build

import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Fails when the build's joining breaks: pinned resource ids, library R classes read at run time. */
@RunWith(RobolectricTestRunner::class)
class BuildJoinTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun pinnedIdsKeepTheirValuesAndResolveAtRunTime() {
        assertEquals(0x7f0b059c, com.synovik.inputmethod.R.id.mbridgeAttached)
        assertEquals(0x7f0e024d, com.synovik.inputmethod.R.layout.mbridge_bt_container)
        assertEquals(0x7f1302e1, com.synovik.inputmethod.R.string.mbridge_cm_feedback_btn_text)
        assertEquals(0x7f140547, com.synovik.inputmethod.R.style.mbridge_reward_theme)
        assertEquals(2131429841, androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner)
        assertEquals(2131428397, androidx.recyclerview.R.id.item_touch_helper_previous_elevation)
        assertEquals(R.id.item, com.mbridge.msdk.video.R.id.item)
        val res = context.resources
        assertEquals("mbridgeAttached", res.getResourceEntryName(0x7f0b059c))
        assertEquals("reward install", res.getString(0x7f1302f3))
        assertNotNull(View.inflate(context, 0x7f0e024d, null))
    }

    @Test
    fun libraryCodeReadsItsOwnRAtRunTime() {
        val themed = ContextThemeWrapper(context, R.style.AppTheme)
        val list = RecyclerView(themed)
        list.layoutManager = LinearLayoutManager(themed)
        // appcompat and material resolve their attributes through their own R classes
        val button = com.google.android.material.button.MaterialButton(themed)
        button.text = context.getString(R.string.app_name)
        assertEquals("Cool Fonts Keyboard", button.text.toString())
    }
}
