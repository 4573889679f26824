package com.bralerix.app.ui.ins.story.edit

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.ui.ins.story.edit.sticker.StoryStickerFragment
import com.bralerix.app.ui.ins.story.edit.sticker.StoryStickerViewModel
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.waitFor

/** The story editor's sticker panel loads its groups from the server; only a loaded sticker is placed. */
@RunWith(RobolectricTestRunner::class)
class StoryStickerFragmentTest {

    private val server = ContentServer.start()

    @Test
    fun groupsLoadAndOnlyALoadedStickerIsPicked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val fragment = StoryStickerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val viewModel = ViewModelProvider(activity)[StoryStickerViewModel::class.java]
        viewModel.loadStickerResource()
        waitFor { viewModel.stickerGroupList.value != null }
        shadowOf(Looper.getMainLooper()).idle()

        val groups = viewModel.stickerGroupList.value!!
        assertEquals(listOf("Smiles", "Animals", "Food", "Party"), groups.map { it.title })
        assertEquals(4, fragment.binding.tabLayout.tabCount)

        val sticker = groups[0].stickers!![0]
        fragment.onClickSticker(ResStickerElement(sticker.url), groups[0])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("sticker loading", ShadowToast.getTextOfLatestToast())
        assertNull(viewModel.stickerPick.value)

        sticker.isDownloaded = true
        fragment.onClickSticker(sticker, groups[0])
        waitFor { viewModel.stickerPick.value != null }
        val picked = viewModel.stickerPick.value?.getContentIfNotHandled()
        assertEquals(groups[0], picked?.first)
        assertNotNull(picked?.second)
    }
}
