package com.bralerix.ikeyboarduirestruct

import android.content.Intent
import android.os.Looper
import android.view.View
import com.bralerix.ui.WebPageActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A wrapped screen (as the keyboard's toolbar link builds it) opens above the store, in its task. */
    @Test
    fun wrappedTargetOpensAboveTheStore() {
        val target = WebPageActivity.newIntent(app, "http://127.0.0.1/help", "Help", "kb_toolbar")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, target)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1/help", started.getStringExtra(WebPageActivity.EXTRA_URL))
        assertEquals(0, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.store_tab_indicator).visibility)
        assertFalse(activity.findViewById<View>(R.id.user_tab).isSelected)
    }
}
