package com.bralerix.app.main.theme

import ads.admob.AdMobAdSource
import adstore.AdConfigStore
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.theme.ThemePackDetailActivity
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.MainActivity
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import contentserver.ContentServer
import lorveno.AdConfigParser
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Themes tab as a user reaches it, for the theme-pack, icon and wallpaper tests. */
object ThemeTab {

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The ad configuration the splash would have loaded, with the AdMob stand-in as source. */
    fun loadAds() {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val json = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.ad_config).bufferedReader().readText()
        AdConfigStore.save(AdConfigParser.parseAdConfig(gson, json)!!)
        AdConfigStore.setSources(listOf(AdMobAdSource(null)))
    }

    /** Opens the main screen with the content-server stand-in answering and taps the Themes tab. */
    fun open(): MainActivity {
        ContentServer.start()
        loadAds()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.naviThemes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun findList(view: View, adapter: Class<*>, count: Int): RecyclerView? = when {
        view is RecyclerView && adapter.isInstance(view.adapter) && view.adapter!!.itemCount > count -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it), adapter, count) }
        else -> null
    }

    /** Taps the item at [position] of the shown list whose adapter is an [adapter]; returns the activity it starts. */
    fun tap(activity: Activity, adapter: Class<*>, position: Int): Intent {
        var list: RecyclerView? = null
        idleUntil {
            list = findList(activity.window.decorView, adapter, position)
            list?.findViewHolderForAdapterPosition(position) != null
        }
        list!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /** From the tab's first pack through its preview (download, install) to the pack's detail page. */
    fun openFirstPackDetail(): ThemePackDetailActivity = openPackDetail(0)

    /** From the tab's pack at [position] through its preview (download, install) to the pack's detail page. */
    fun openPackDetail(position: Int): ThemePackDetailActivity {
        val main = open()
        val intent = tap(main, ThemePackListAdapter::class.java, position)
        val preview = Robolectric.buildActivity(ThemePackPreviewActivity::class.java, intent).setup().get()
        preview.findViewById<View>(R.id.btnDownload).performClick()
        val install = preview.findViewById<View>(R.id.tvInstall)
        idleUntil { install.visibility == View.VISIBLE }
        install.performClick()
        return Robolectric.buildActivity(ThemePackDetailActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
    }
}
