package selretra

import com.bralerix.app.data.model.ins.story.SelreTraTemplate
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import app.listitem.StoryFontStyle
import app.process.RemoteConfig

object SelreTraRepository {

    // Only the first category and its first section are used.
    suspend fun getStoryFontStyleList(): List<StoryFontStyle> {
        // An empty category list returns an empty result before any further network request is
        // made.
        val category = DataSetRemoteDataSource.getCategories(
            "diy",
            "story_font"
        ).firstOrNull() ?: return emptyList()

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

    suspend fun getStoryColorList(): List<StoryTextureListItem> {
        val colors = RemoteConfig.getInstance().getString("ins_story_color")
        return LocalDataSource.getSelreTraFontTextures(colors)
    }

    // Only the first category is used.
    suspend fun getStoryStickerList(): List<ResStickerItem> {
        val category = DataSetRemoteDataSource.getCategories(
            "sticker",
            "story_sticker"
        ).firstOrNull() ?: return emptyList()

        // Only one page of 50 is requested. Later pages are never fetched here.
        return DataSetRemoteDataSource.getStickerResList(category.key, limit = 50).
        resources ?: emptyList()
    }

    suspend fun getStoryTemplateList(): List<SelreTraTemplate> {
        val stories = RemoteConfig.getInstance().getString("ins_story_list")
        return LocalDataSource.getSelreTraTemplates(stories)
    }
}
