/*
 * Keeps the app's unlocked items and saved wall contents as JSON arrays in files under the app's
 * private files directory, and loads bundled JSON from raw resources. Every getter reads a whole
 * file and parses it with Gson, falling back to an empty list when anything fails. Every writer
 * does read, modify and write while holding one shared mutex: it loads the current list through
 * the matching getter, adds or removes one element, and writes the full list back. Changes to
 * saved wall contents also post updateEvent.
 */
package app.data.source

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.util2.Event
import app.util2.readRawResource
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.kk.widget.model.Widget
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.ins.HighlightResult
import com.bralerix.app.data.model.ins.story.StoryTemplate
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.sticker.StickerColorItem
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.application.AppContext
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.io.File
import java.io.InputStreamReader
import util.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object LocalDataSource {
    // Posted whenever the saved wall contents are added to or removed from.
    val updateEvent = MutableLiveData<Event<Unit>>()

    private val gson: Gson = GsonHolder.gson()

    /**
     * Serializes every read-modify-write in this object, so two concurrent unlocks cannot both
     * read the old list and then overwrite each other's addition. Kotlin's Mutex is not reentrant,
     * which is why the getters that writers call while holding it must never take it themselves.
     */
    private val writeMutex = Mutex()

    /**
     * Each category has its own fixed file name. Writers and getters reach the same file only
     * through these helpers, so renaming one silently orphans previously stored data.
     */
    private fun getSavedWallContentsFile() =
        File(AppContext.getInstance().context.filesDir, "saved_wall_contents")

    private fun getUnlockedDiyBackgroundFile() =
        File(AppContext.getInstance().context.filesDir, "unlocked_diy_background")

    private fun getUnlockedIconsFile() =
        File(AppContext.getInstance().context.filesDir, "unlocked_icons")

    private fun getUnlockedStickerFontFile() =
        File(AppContext.getInstance().context.filesDir, "unlocked_sticker_font")

    private fun getUnlockedWallContentsFile() =
        File(AppContext.getInstance().context.filesDir, "unlocked_wall_contents")

    private fun getUnlockedWidgetsFile() =
        File(AppContext.getInstance().context.filesDir, "unlocked_widgets")

    /**
     * The key picks a separate file per bio group, for example key "love" uses
     * "unlocked_bio_love". Adding an item that is already present changes nothing on disk.
     */
    suspend fun unlockBioItem(key: String, item: String) = writeMutex.withLock { withContext(Dispatchers.IO) {
        try {
            val file = File(AppContext.getInstance().context.filesDir, "unlocked_bio_$key")
            val list = getUnlockedBioList(key).toMutableList()
            // Returning from withContext still leaves withLock normally, so the mutex is released
            // on this early exit as well.
            if (list.contains(item)) return@withContext
            list.add(item)
            // writeText replaces the file's entire contents, so the file always holds exactly the
            // serialized list built above.
            file.writeText(gson.toJson(list))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } }

    suspend fun unlockDiyBackgroundItem(item: String) = writeMutex.withLock { withContext(Dispatchers.IO) {
        try {
            val file = getUnlockedDiyBackgroundFile()
            val list = getUnlockedDiyBackgroundList().toMutableList()
            if (list.contains(item)) return@withContext
            list.add(item)
            file.writeText(gson.toJson(list))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } }

    /**
     * Duplicate detection relies on Icon's equals, and any exception is swallowed without logging.
     */
    suspend fun unlockIcon(icon: Icon) = writeMutex.withLock { withContext(Dispatchers.IO) {
        try {
            val file = getUnlockedIconsFile()
            val list = getUnlockedIcons().toMutableList()
            if (list.contains(icon)) return@withContext
            list.add(icon)
            file.writeText(gson.toJson(list))
        } catch (e: Exception) {
        }
    } }

    suspend fun unlockWallContent(wallContent: WallContent) = writeMutex.withLock { withContext(Dispatchers.IO) {
        try {
            val file = getUnlockedWallContentsFile()
            val list = getUnlockedWallContents().toMutableList()
            if (list.contains(wallContent)) return@withContext
            list.add(wallContent)
            file.writeText(gson.toJson(list))
        } catch (e: Exception) {
        }
    } }

    suspend fun unlockWidget(widget: Widget) = writeMutex.withLock { withContext(Dispatchers.IO) {
        try {
            val file = getUnlockedWidgetsFile()
            val list = getUnlockedWidgets().toMutableList()
            if (list.contains(widget)) return@withContext
            list.add(widget)
            file.writeText(gson.toJson(list))
        } catch (e: Exception) {
        }
    } }

    /**
     * Does nothing if the item is not present, and then posts no event. The event is posted only
     * after the shrunken list has been written.
     */
    suspend fun deleteWallContent(wallContent: WallContent) = writeMutex.withLock { withContext(Dispatchers.IO) {
        try {
            val file = getSavedWallContentsFile()
            val list = getSavedWallContents().toMutableList()
            if (!list.contains(wallContent)) return@withContext
            list.remove(wallContent)
            file.writeText(gson.toJson(list))
            // postValue is used because this runs on an IO thread, where LiveData's setValue is
            // not allowed.
            updateEvent.postValue(Event(Unit))
        } catch (e: Exception) {
        }
    } }

    /**
     * Returns null both when the raw resource is empty and when reading or parsing fails, so
     * callers cannot tell these cases apart.
     */
    suspend fun getHighlightList() = withContext(Dispatchers.IO) {
        try {
            val result =
                readRawResource(AppContext.getInstance().context, R.raw.highlight_list)
            if (result.isEmpty()) return@withContext null
            gson.fromJson(result, HighlightResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A non-empty jsonString takes precedence; null or "" falls back to the bundled story_texture
     * resource. Any failure yields an empty list.
     */
    suspend fun getStoryFontTextures(
        jsonString: String?
    ): List<StoryTextureListItem> = withContext(Dispatchers.IO) {
        try {
            val result = if (!jsonString.isNullOrEmpty()) {
                jsonString
            } else {
                val context = AppContext.getInstance().context
                        ?: return@withContext emptyList()
                val resources = context.resources
                        ?: return@withContext emptyList()
                val inputStream = resources.openRawResource(R.raw.story_texture)
                        ?: return@withContext emptyList()
                // use closes the reader and with it the resource stream, even when readText
                // throws.
                InputStreamReader(inputStream).use { it.readText() }
            }
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds StoryTextureListItem objects rather than untyped maps.
            val type = object : TypeToken<List<StoryTextureListItem>>() {}.type
            GsonBuilder().serializeNulls().create()
                .fromJson<List<StoryTextureListItem>>(result, type)
        } catch (e: Exception) {
            Log.e("Story", "getStoryTemplates: error", e)
            emptyList()
        }
    }

    /**
     * Same source precedence and failure handling as getStoryFontTextures, but reads the
     * story_template resource.
     */
    suspend fun getStoryTemplates(
        jsonString: String?
    ): List<StoryTemplate> = withContext(Dispatchers.IO) {
        try {
            val result = if (!jsonString.isNullOrEmpty()) {
                jsonString
            } else {
                val context = AppContext.getInstance().context
                        ?: return@withContext emptyList()
                val resources = context.resources
                        ?: return@withContext emptyList()
                val inputStream = resources.openRawResource(R.raw.story_template)
                        ?: return@withContext emptyList()
                InputStreamReader(inputStream).use { it.readText() }
            }
            val type = object : TypeToken<List<StoryTemplate>>() {}.type
            GsonBuilder().serializeNulls().create()
                .fromJson<List<StoryTemplate>>(result, type)
        } catch (e: Exception) {
            Log.e("Story", "getStoryTemplates: error", e)
            emptyList()
        }
    }

    /**
     * A missing file makes readText throw, which ends in the empty-list fallback, so the first
     * save starts from an empty list.
     */
    suspend fun getSavedWallContents() = withContext(Dispatchers.IO) {
        try {
            val json = getSavedWallContentsFile().readText()
            val type = object : TypeToken<List<WallContent>>() {}.type
            // Gson returns null for empty input, so a zero-length file gives emptyList() here
            // instead of null.
            return@withContext gson.fromJson<List<WallContent>>(json, type) ?: emptyList()
        } catch (e: Exception) {
        }
        emptyList()
    }

    /**
     * Takes no lock itself, which lets unlockBioItem call it while holding writeMutex without
     * deadlocking.
     */
    suspend fun getUnlockedBioList(
        bio: String
    ) = withContext(Dispatchers.IO) {
        try {
            val json =
                File(AppContext.getInstance().context.filesDir, "unlocked_bio_$bio")
                    .readText()
            val type = object : TypeToken<List<String>>() {}.type
            return@withContext gson.fromJson<List<String>>(json, type) ?: emptyList()
        } catch (e: Exception) {
        }
        emptyList()
    }

    suspend fun getUnlockedDiyBackgroundList() = withContext(Dispatchers.IO) {
        try {
            val json = getUnlockedDiyBackgroundFile().readText()
            val type = object : TypeToken<List<String>>() {}.type
            return@withContext gson.fromJson<List<String>>(json, type) ?: emptyList()
        } catch (e: Exception) {
        }
        emptyList()
    }

    suspend fun getUnlockedIcons() = withContext(Dispatchers.IO) {
        try {
            val json = getUnlockedIconsFile().readText()
            val type = object : TypeToken<List<Icon>>() {}.type
            return@withContext gson.fromJson<List<Icon>>(json, type) ?: emptyList()
        } catch (e: Exception) {
        }
        emptyList()
    }

    /**
     * Parses the sticker font file as StickerColorItem entries. It follows the same missing-file
     * and empty-file fallbacks as the other getters.
     */
    suspend fun getUnlockedStickerFont() = withContext(Dispatchers.IO) {
        try {
            val json = getUnlockedStickerFontFile().readText()
            val type = object : TypeToken<List<StickerColorItem>>() {}.type
            return@withContext gson.fromJson<List<StickerColorItem>>(json, type)
                ?: emptyList()
        } catch (e: Exception) {
        }
        emptyList()
    }

    suspend fun getUnlockedWallContents() = withContext(Dispatchers.IO) {
        try {
            val json = getUnlockedWallContentsFile().readText()
            val type = object : TypeToken<List<WallContent>>() {}.type
            return@withContext gson.fromJson<List<WallContent>>(json, type) ?: emptyList()
        } catch (e: Exception) {
        }
        emptyList()
    }

    suspend fun getUnlockedWidgets() = withContext(Dispatchers.IO) {
        try {
            val json = getUnlockedWidgetsFile().readText()
            val type = object : TypeToken<List<Widget>>() {}.type
            return@withContext gson.fromJson<List<Widget>>(json, type) ?: emptyList()
        } catch (e: Exception) {
        }
        emptyList()
    }

    /**
     * Appends the item only if an equal one is not already saved. updateEvent is posted only after
     * a successful write, so observers never see a change that is not on disk.
     */
    suspend fun saveWallContent(wallContent: WallContent) = writeMutex.withLock { withContext(Dispatchers.IO) {
        try {
            val file = getSavedWallContentsFile()
            val list = getSavedWallContents().toMutableList()
            if (list.contains(wallContent)) return@withContext
            list.add(wallContent)
            file.writeText(gson.toJson(list))
            updateEvent.postValue(Event(Unit))
        } catch (e: Exception) {
        }
    } }
}
