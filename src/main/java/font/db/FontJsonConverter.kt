package font.db

import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.google.gson.reflect.TypeToken
import fonts.FontRepository

/** Turns the JSON columns of the font tables back into models. */
object FontJsonConverter {

    fun parseCharInfo(json: String?): MutableList<CharInfo> {
        if (json.isNullOrEmpty()) return ArrayList()
        val type = object : TypeToken<ArrayList<CharInfo>>() {}.type
        return FontRepository.gson.fromJson<ArrayList<CharInfo>>(json, type) ?: ArrayList()
    }

    fun parseSvgPaths(json: String?): List<CharacterSvg> {
        if (json.isNullOrEmpty()) return emptyList()
        val type = object : TypeToken<ArrayList<CharacterSvg>>() {}.type
        return FontRepository.gson.fromJson<ArrayList<CharacterSvg>>(json, type) ?: emptyList()
    }

    fun parseFontInfoExtra(json: String?): FontInfoExtra? =
        if (json.isNullOrEmpty()) null else FontRepository.gson.fromJson(json, FontInfoExtra::class.java)

    fun parseFontOtherExtra(json: String?): FontOtherExtra? =
        if (json.isNullOrEmpty()) null else FontRepository.gson.fromJson(json, FontOtherExtra::class.java)
}
