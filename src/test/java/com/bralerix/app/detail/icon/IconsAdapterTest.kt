package com.bralerix.app.detail.icon

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.icon.Icon
import com.synovik.inputmethod.databinding.ItemIconsDetailBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IconsAdapterTest {

    /** A07: a locked icon's button asks to unlock it and it can be checked for a batch unlock; once unlocked it leaves the batch. */
    @Test
    fun lockedIconUnlocksAloneOrInTheBatch() {
        val context = RuntimeEnvironment.getApplication()
        val locked = Icon(url = "http://127.0.0.1/img/red.png", title = "Mail", target = "com.example.mail")
        val adapter = IconsAdapter(context)
        adapter.submitList(listOf(locked))
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val binding = ItemIconsDetailBinding.bind(list.getChildAt(0))

        binding.actionTV.performClick()
        assertEquals(locked, adapter.unlockClickEvent.value!!.peekContent())
        binding.checkCB.performClick()
        assertEquals(listOf(locked), adapter.checkIconsChanged.value)

        locked.unlocked = true
        adapter.onIconUnlocked(locked)
        assertEquals(emptyList<Icon>(), adapter.checkIconsChanged.value)
        assertFalse(adapter.hasLockedIcons())
    }
}
