package com.bralerix.coolfont

import android.content.Context
import app.process.PrefsUtils
import com.bralerix.application.AppContext
import com.bralerix.coolfont.model.CoolFontResouce
import com.google.gson.reflect.TypeToken
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import util.GsonHolder

/**
 * The cool fonts the user added, the one applied to the keyboard, and the letter mapping that turns
 * plain text into a font's styled letters. Both lists are kept in the app's preferences.
 */
class CoolFontManager private constructor() {

    private val added = mutableListOf<CoolFontResouce>()
    private var applied: CoolFontResouce? = null
    private var loaded = false

    val addedCoolFonts: List<CoolFontResouce>
        get() {
            load()
            return added.toList()
        }

    fun getApplyCoolFont(): CoolFontResouce? {
        load()
        return applied
    }

    /**
     * The added font with this key, null when none is. The key "" is the plain font, which leaves letters as they are.
     */
    fun findResource(id: String): CoolFontResouce? = if (id.isEmpty()) {
        AppContext.getInstance().context?.let { CoolFontResouce("", it.getString(R.string.cool_font_plain)) }
    } else {
        addedCoolFonts.firstOrNull { it.mID == id }
    }

    /** Adds the font once (a font added again keeps its place) and marks it added. */
    @Synchronized
    fun addFont(resource: CoolFontResouce) {
        load()
        resource.isAdded = true
        if (!added.contains(resource)) {
            added.add(resource)
            save(KEY_ADDED, GsonHolder.gson.toJson(added))
        }
    }

    /**
     * Applies the font to the keyboard; a font not yet added is added first. The plain font takes the applied one off.
     */
    fun applyCoolFontTo(context: Context, resource: CoolFontResouce): Boolean {
        if (resource.mID.isEmpty()) {
            load()
            applied = null
            PrefsUtils.remove(context, KEY_APPLIED)
            return true
        }
        addFont(resource)
        applied = resource
        PrefsUtils.putString(context, KEY_APPLIED, GsonHolder.gson.toJson(resource))
        return true
    }

    /**
     * Each letter A..Z and a..z becomes the font's styled letter; a font with only one case maps
     * both cases to it. Any other character is kept.
     */
    fun getCoolFontString(text: String, resource: CoolFontResouce): String {
        val upper = resource.upperLetters?.takeIf { it.size == 26 }
        val lower = resource.lowerLetters?.takeIf { it.size == 26 }
        val builder = StringBuilder()
        for (c in text) {
            val letter = when (c) {
                in 'A'..'Z' -> (upper ?: lower)?.get(c - 'A')
                in 'a'..'z' -> (lower ?: upper)?.get(c - 'a')
                else -> null
            }
            if (letter != null) builder.append(letter) else builder.append(c)
        }
        return builder.toString()
    }

    @Synchronized
    private fun load() {
        if (loaded) return
        val context = AppContext.getInstance().context ?: return
        loaded = true
        val type = object : TypeToken<List<CoolFontResouce>>() {}.type
        val list: List<CoolFontResouce>? = runCatching {
            GsonHolder.gson.fromJson<List<CoolFontResouce>>(PrefsUtils.getString(context, KEY_ADDED, null), type)
        }.getOrNull()
        list?.forEach { it.isAdded = true }
        added.addAll(list.orEmpty())
        applied = runCatching {
            GsonHolder.gson.fromJson(PrefsUtils.getString(context, KEY_APPLIED, null), CoolFontResouce::class.java)
        }.getOrNull()
    }

    private fun save(key: String, json: String) {
        val context = AppContext.getInstance().context ?: return
        PrefsUtils.putString(context, key, json)
    }

    companion object {
        private const val KEY_ADDED = "cool_font_added"
        private const val KEY_APPLIED = "cool_font_applied"
        private val instance = CoolFontManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
