package com.bralerix.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import drametec.ThemeLikeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class ThemeContentActivityTest {

    private val server = ContentServer.start()
    private val context = RuntimeEnvironment.getApplication()

    /** A non-payer is offered the unlock (VIP), not the download; the unlock opens the subscribe page. */
    @Test
    fun aLockedThemeOffersVipInsteadOfTheDownload() {
        val theme = Theme().apply { key = "lt_neon" }
        val activity = Robolectric.buildActivity(ThemeContentActivity::class.java,
            ThemeContentActivity.createThemeIntent(context, theme, "store")).setup().get()
        val unlock = activity.findViewById<View>(R.id.view_unlock_free)
        waitFor { unlock.visibility == View.VISIBLE }

        assertEquals("Neon Night", activity.findViewById<TextView>(R.id.tv_theme_name).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_theme_download).visibility)
        unlock.performClick()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The heart on a recommended theme stores the like. */
    @Test
    fun likingARecommendedThemeStoresTheLike() {
        val activity = Robolectric.buildActivity(ThemeRecommendMoreActivity::class.java,
            ThemeRecommendMoreActivity.newIntent(context, true)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.contentContainer)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)

        list.getChildAt(0).findViewById<View>(R.id.likeLayout).performClick()
        assertTrue(ThemeLikeManager.getInstance().isLiked("lt_neon"))
    }
}
