package com.bralerix.app.track

import activityutil.extractPageName
import android.content.Intent
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackSpecTest {

    @Test
    fun specTravelsInAnIntentWithItsExtras() {
        val spec = TrackSpec().apply {
            pageName = "keyboard_page_hot"
            tp = "Summer"
            costCnt = 3
            putExtra("source", "icon").putExtra("cnt", "2")
        }
        val parcel = Parcel.obtain()
        Intent().putExtra("track_spec", spec).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(TrackSpec::class.java.classLoader) }
            .getParcelableExtra<TrackSpec>("track_spec")!!
        parcel.recycle()
        assertEquals(spec.toString(), copy.toString())
        assertEquals(listOf("source", "cnt"), copy.extras.keys.toList())
    }

    @Test
    fun pageNameComesFromThePageNameExtra() {
        assertEquals("mine_page", Intent().putExtra("page_name", "mine_page").extractPageName())
        assertEquals("", Intent().extractPageName())
    }
}
