package lorveno

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.kk.adpack.config.AdConfig

object AdConfigParser {
    /** Null for a blank or malformed text, or one without placements. */
    fun parseAdConfig(gson: Gson, json: String?): AdConfig? {
        if (json.isNullOrBlank()) return null
        val config = try {
            gson.fromJson(json, AdConfig::class.java)
        } catch (e: JsonParseException) {
            null
        }
        return config?.takeIf { it.adPositions != null }
    }
}
