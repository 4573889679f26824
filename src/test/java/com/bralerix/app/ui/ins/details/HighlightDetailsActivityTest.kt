package com.bralerix.app.ui.ins.details

import ads.admob.AdMobAdSource
import adstore.AdConfigStore
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.highlight.HighlightDataSetKt
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.details.select.AddItem
import com.bralerix.app.ui.ins.details.select.HighlightSelectAdapter
import com.bralerix.app.track.TrackSpec
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import lorveno.AdConfigParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A cover set from the content server opens with its covers as options; a locked cover is saved only after a rewarded ad, and only with the gallery permission. */
@RunWith(RobolectricTestRunner::class)
class HighlightDetailsActivityTest {

    private val server = ContentServer.start()
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): HighlightDetailsActivity {
        val data = runBlocking { DataSetRemoteDataSource.getHighlightData("hl_daily", 0) }
        val item = HighlightDataSetKt.getAllItems(data).first()
        val intent = HighlightDetailsActivity.createIntent(app, item, TrackSpec())
        val activity = Robolectric.buildActivity(HighlightDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Taps "save to photos" and watches the sheet's rewarded ad (stand-in: shows, rewards, dismisses). */
    private fun saveThroughTheRewardedAd(activity: HighlightDetailsActivity): UnlockBottomSheetFragment {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val json = app.resources.openRawResource(R.raw.ad_config).bufferedReader().readText()
        AdConfigStore.save(AdConfigParser.parseAdConfig(gson, json)!!)
        AdConfigStore.setSources(listOf(AdMobAdSource(null)))
        activity.findViewById<View>(R.id.tvSaveToPhoto).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().single()
        // Locked: nothing is saved before the ad.
        assertNull(viewModel(activity).itemState.value)
        sheet.requireView().findViewById<View>(R.id.btnUnlockAd).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        return sheet
    }

    private fun viewModel(activity: HighlightDetailsActivity) =
        ViewModelProvider(activity)[HighlightDetailTotalUnlockViewModel::class.java]

    private fun savedRows() = shadowOf(app.contentResolver).insertStatements
        .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    @Test
    fun opensWithTheCoverSetsOptions() {
        val activity = open()
        val options = activity.findViewById<RecyclerView>(R.id.optionList)
        assertEquals(viewModel(activity).highlightItem!!.highlightContent!!.hlConfigs!!.size, options.adapter!!.itemCount)
    }

    @Test
    fun aLockedCoverIsSavedToTheGalleryAfterTheRewardedAd() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open()
        saveThroughTheRewardedAd(activity)
        val end = System.currentTimeMillis() + 8000
        while (viewModel(activity).itemState.value != HighlightDetailTotalUnlockViewModel.ITEM_STATE_DOWNLOADED &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals(HighlightDetailTotalUnlockViewModel.ITEM_STATE_DOWNLOADED, viewModel(activity).itemState.value)
        val row = savedRows().single().contentValues
        assertEquals("Pictures/highlight", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertTrue(activity.findViewById<View>(R.id.tvSaveAgain).isShown)
    }

    @Test
    fun aTappedCoverIsSavedWithTheFirstAndOneTappedTwiceIsNot() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open()
        val options = activity.findViewById<RecyclerView>(R.id.optionList)
        options.measure(0, 0)
        options.layout(0, 0, 1080, 1920)
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        options.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        options.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        saveThroughTheRewardedAd(activity)
        // The first cover (selected on opening) and the second are saved; the third, tapped twice, is not.
        val saved = { savedRows().map { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) }.toSet() }
        val end = System.currentTimeMillis() + 8000
        while (saved() != setOf("red.png", "blue.png") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals(setOf("red.png", "blue.png"), saved())
    }

    /** A cover tapped off takes every chosen row with its picture out, and only those. */
    @Test
    fun aCoverTappedOffRemovesEachRowWithItsPicture() {
        val adapter = HighlightSelectAdapter(app)
        val (first, other, same) = listOf("a" to "x.png", "b" to "y.png", "c" to "x.png").map { HighlightOptionItem(it.second, it.first, it.first) }
        adapter.setData(listOf(first, other, same, AddItem()))
        adapter.removeSelectItem("x.png")
        assertEquals(listOf(other), adapter.getOptionList())
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun savingIsRefusedWithoutTheGalleryPermission() {
        val activity = open()
        val sheet = saveThroughTheRewardedAd(activity)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel(activity).itemState.value)
        assertTrue(savedRows().isEmpty())
        // The sheet offers "save again" and a dialog points to the app settings.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.btnDownload).visibility)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PermissionDialog") != null)
    }
}
