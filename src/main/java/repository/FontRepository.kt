package repository

import app.process.PrefsUtils
import com.bralerix.application.AppContext
import com.bralerix.handwriting.model.other.FontOtherItem
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

/** The user's ready-made ("other") TTF fonts, newest first, kept as JSON in the app's preferences. */
object FontRepository {
    private const val KEY_FONT_OTHER_LIST = "key_font_other_list"
    private val listType = object : TypeToken<List<FontOtherItem>>() {}.type

    suspend fun loadFonts(): List<FontOtherItem> = withContext(Dispatchers.IO) {
        val json = PrefsUtils.getString(AppContext.getInstance().context, KEY_FONT_OTHER_LIST, "")
        if (json.isNullOrEmpty()) emptyList()
        else GsonHolder.getGson().fromJson<List<FontOtherItem>>(json, listType) ?: emptyList()
    }

    /** Stores the font at the front, replacing a stored font with the same fontKey. */
    suspend fun saveFont(font: FontOtherItem) {
        val fonts = listOf(font) + loadFonts().filter { it.fontKey != font.fontKey }
        withContext(Dispatchers.IO) {
            PrefsUtils.putString(AppContext.getInstance().context, KEY_FONT_OTHER_LIST, GsonHolder.getGson().toJson(fonts))
        }
    }
}
