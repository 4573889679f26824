package com.kk.parallax.wallpaper

import android.content.Context
import com.kk.parallax3d.model.Parallax
import util.GsonHolder

/** The parallax scene the live wallpaper shows, kept in the app's preferences. */
object ParallaxWallpaperConfig {
    private const val PREFS = "parallax_wallpaper"
    private const val KEY = "parallax"

    fun setParallax(context: Context, parallax: Parallax) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY, GsonHolder.gson.toJson(parallax)).apply()
    }

    fun getParallax(context: Context): Parallax? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
        return json?.let { GsonHolder.gson.fromJson(it, Parallax::class.java) }
    }
}
