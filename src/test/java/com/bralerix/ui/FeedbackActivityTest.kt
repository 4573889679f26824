package com.bralerix.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Feedback, opened from the store host's user tab: written, then handed to an e-mail app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class FeedbackActivityTest {

    @Test
    fun feedbackFromTheUserTabIsSentByEmailOnlyOnceWritten() {
        val app = RuntimeEnvironment.getApplication()
        val nav = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, "theme_more")).setup().visible().get()
        nav.findViewById<View>(R.id.user_tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = nav.findViewById<RecyclerView>(R.id.rv_settings)
        (0 until settings.childCount).map(settings::getChildAt)
            .first { it.findViewById<TextView>(R.id.tv_item_setting)?.text == app.getString(R.string.title_feedback) }
            .performClick()
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(nav).nextStartedActivity)
            .setup().visible().get()

        // Nothing written: nothing is sent.
        page.findViewById<View>(R.id.sent).performClick()
        assertNull(shadowOf(page).nextStartedActivity)
        assertFalse(page.isFinishing)

        page.findViewById<View>(R.id.rbIdea).performClick()
        page.findViewById<EditText>(R.id.etContent).setText("A darker theme, please")
        page.findViewById<EditText>(R.id.etEmail).setText("me@example.com")
        page.findViewById<View>(R.id.sent).performClick()
        val mail = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@app-support.example", mail.dataString)
        assertEquals("Feedback: Idea", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("A darker theme, please\n\nme@example.com", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(page.isFinishing)
    }
}
