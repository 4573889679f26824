package com.wallo.gwp

import android.content.Context
import com.bralerix.application.AppContext
import com.wallo.jbox2d.BoxElements
import java.util.concurrent.CopyOnWriteArraySet
import util.GsonHolder

/** The gravity scene the live wallpaper shows, kept in the app's preferences. */
object GravityWallpaperConfig {
    private const val PREFS = "gravity_wallpaper"
    private const val KEY = "elements"

    /** The running gravity wallpapers' reloads. */
    val listeners = CopyOnWriteArraySet<() -> Unit>()

    private fun prefs() =
        AppContext.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun setElements(elements: BoxElements) {
        prefs().edit().putString(KEY, GsonHolder.gson.toJson(elements)).apply()
    }

    fun getElements(): BoxElements? =
        prefs().getString(KEY, null)?.let { GsonHolder.gson.fromJson(it, BoxElements::class.java) }

    /** Tells a running gravity wallpaper to show the scene set last. */
    fun notifyChanged(context: Context) {
        listeners.forEach { it() }
    }
}
