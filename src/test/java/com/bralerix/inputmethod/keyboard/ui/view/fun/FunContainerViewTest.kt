package com.bralerix.inputmethod.keyboard.ui.view.`fun`

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.emoji.EmojiLoader
import app.service.ServiceRouter
import app.service.ServiceType
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel.FunType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FunContainerViewTest {

    /** The emoji page's item list, under its tab row. */
    private fun items(container: FunContainerView): RecyclerView =
        ((container.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1) as RecyclerView

    private fun emojiPage(edit: EditText?): FunContainerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        if (edit != null) {
            activity.setContentView(edit)
            val info = EditorInfo()
            ime.inputMethodImpl.startInput(edit.onCreateInputConnection(info), info)
        }
        val loader = ServiceRouter.get<EmojiLoader>(ServiceType.SERVICE_EMOJI)
        val container = FunContainerView(activity)
        activity.addContentView(container, ViewGroup.LayoutParams(1080, 800))
        container.setup(null)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loader.isLoaded && items(container).childCount > 0) break
            Thread.sleep(20)
        }
        return container
    }

    private fun tapFirst(container: FunContainerView) {
        val list = items(container)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tappingAnEmojiCommitsItToTheEditorAndPutsItFirstNextTime() {
        val edit = EditText(Robolectric.buildActivity(Activity::class.java).setup().get())
        val container = emojiPage(edit)
        assertEquals(FunType.FUN_TYPE_EMOJI, container.currentFunType)
        val list = items(container)
        val last = list.getChildAt(list.childCount - 1)
        last.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val committed = (last as android.widget.TextView).text.toString()
        assertTrue(committed.isNotEmpty())
        assertEquals(committed, edit.text.toString())
        container.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(committed, (items(container).getChildAt(0) as android.widget.TextView).text.toString())
    }

    @Test
    fun withNoEditorBoundATapCommitsNothing() {
        val container = emojiPage(null)
        val loader = ServiceRouter.get<EmojiLoader>(ServiceType.SERVICE_EMOJI)
        val recents = loader.recentEmojis
        assertTrue(items(container).childCount > 0)
        tapFirst(container)
        assertEquals(recents, loader.recentEmojis)
    }
}
