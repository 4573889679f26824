package com.bralerix.app.ui.ins.story.edit

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.story.edit.emoji.StoryEmojiFragment
import com.bralerix.app.ui.ins.story.edit.emoji.StoryEmojiViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The story editor's emoji panel shows one tab per emoji group; tapping an emoji picks it. */
@RunWith(RobolectricTestRunner::class)
class StoryEmojiFragmentTest {

    @Test
    fun tappingAnEmojiPicksIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val fragment = StoryEmojiFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val viewModel = ViewModelProvider(activity)[StoryEmojiViewModel::class.java]
        viewModel.loadEmojiResource()
        val end = System.currentTimeMillis() + 5000
        while (viewModel.emojiGroupList.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val groups = viewModel.emojiGroupList.value!!
        assertTrue(groups.size >= 5)
        assertEquals(groups.size, fragment.binding.tabLayout.tabCount)

        fragment.binding.root.measure(1080, 1920)
        fragment.binding.root.layout(0, 0, 1080, 1920)
        val page = (fragment.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        page.measure(1080, 1920)
        page.layout(0, 0, 1080, 1920)
        page.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("😁", viewModel.emojiPick.value?.getContentIfNotHandled())
    }
}
