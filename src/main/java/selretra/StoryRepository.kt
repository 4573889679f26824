/*
 * Supplies the story editor with font styles, a typeface per font, colors, stickers and templates.
 * Fonts and stickers come from the first category of a remote data set, while colors and templates
 * are built by LocalDataSource from remote-config strings. Each call stands alone, except that
 * loadStoryFont works from a style whose filePath was filled in by getStoryFontStyleList.
 */
package selretra

import com.bralerix.app.data.model.ins.story.StoryTemplate
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import app.listitem.StoryFontStyle
import app.process.FileUtils
import app.process.RemoteConfig
import android.graphics.Typeface
import com.bralerix.application.AppContext
import com.quaberia.diy.theme.res.DiyResourceDownloader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StoryRepository {

    // Only the first category and its first section are used.
    suspend fun getStoryFontStyleList(): List<StoryFontStyle> {
        val category = DataSetRemoteDataSource.getCategories(
            "diy",
            "story_font"
        ).firstOrNull() ?: return emptyList()

        // A null sections or items list gives an empty result. Every style gets categoryIndex 3
        // and starts unselected.
        return DataSetRemoteDataSource.getFontStyleResList(category.key)
            .sections?.firstOrNull()?.items?.map {
                StoryFontStyle(
                    key = it.key,
                    title = it.title,
                    thumbnailURL = it.thumbUrl,
                    filePath = it.diyContent?.resourceURL,
                    categoryIndex = 3,
                    lock = it.lock,
                    isSelected = false
                )
            } ?: emptyList()
    }

    /** A story font's typeface: its file is fetched once and kept; null when it can't be had or read. */
    suspend fun loadStoryFont(style: StoryFontStyle): Typeface? {
        val url = style.filePath ?: return null
        // The file name comes from the style key alone, so styles sharing a key share one cached
        // file.
        val file = File(FileUtils.getAppDir(AppContext.getInstance().context, "story_font"), "${style.key}.ttf")
        // An existing file is used without downloading again. A failed download returns null.
        if (!file.exists() && !DiyResourceDownloader.download(url, file)) return null
        // Reading runs on the IO dispatcher, and a font that fails to load gives null rather than
        // an exception.
        return withContext(Dispatchers.IO) {
            try {
                Typeface.createFromFile(file)
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    suspend fun getStoryColorList(): List<StoryTextureListItem> {
        val colors = RemoteConfig.getInstance().getString("ins_story_color")
        return LocalDataSource.getStoryFontTextures(colors)
    }

    // Only the first category is used.
    suspend fun getStoryStickerList(): List<ResStickerItem> {
        val category = DataSetRemoteDataSource.getCategories(
            "sticker",
            "story_sticker"
        ).firstOrNull() ?: return emptyList()

        // At most 50 stickers are asked for, and null resources become an empty list.
        return DataSetRemoteDataSource.getStickerResList(category.key, limit = 50).
        resources ?: emptyList()
    }

    suspend fun getStoryTemplateList(): List<StoryTemplate> {
        val stories = RemoteConfig.getInstance().getString("ins_story_list")
        return LocalDataSource.getStoryTemplates(stories)
    }
}
