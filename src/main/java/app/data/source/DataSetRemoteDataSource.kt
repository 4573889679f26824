/*
 * A singleton that fetches app content (theme packs, fonts, stickers, DIY resources, highlights,
 * pages) from a remote HTTP API through Retrofit with a Gson converter, and reads a few JSON
 * values from remote config. Each network method makes one API call and unwraps the response's
 * data field. When data is missing or the call throws, it returns a neutral value instead: null,
 * an EMPTY constant, an empty list, false, or the device clock. getCategories builds on
 * getPageData, and getDiyBackgroundData delegates to getDiyResource. Some methods switch to
 * Dispatchers.IO themselves, while the rest run on the caller's dispatcher.
 */
package app.data.source

import api2.ThemeApi
import app.process.RemoteConfig
import app.util2.LogUtil
import lorveno.AdConfigParser
import lorveno.AdManager
import com.google.gson.JsonObject
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.kk.adpack.config.AdConfig
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.highlight.HighlightDataSet
import com.bralerix.app.data.model.ins.HighlightResult
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixSectionData
import com.bralerix.app.data.model.britenix.BritenixSectionItem
import com.bralerix.app.data.model.sticker.ResStickerData
import com.bralerix.app.data.model.theme.pack.ThemePackData
import com.bralerix.app.data.model.theme.pack.ThemePackDetail
import com.bralerix.app.data.model.theme.pack.toSectionItem
import com.bralerix.coolfont.model.CoolFontApiItem
import com.bralerix.coolfont.model.CoolFontData
import config.AppConfig
import util.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ellazo.HttpClientProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DataSetRemoteDataSource {

    /**
     * Being lazy, the Retrofit client and the base URL from AppConfig are created on the first API
     * call, not when the object loads, and are kept from then on.
     */
    private val apiServiceLazy = lazy {
        Retrofit.Builder().baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(HttpClientProvider.createClient())
            .build()
            .create(ThemeApi::class.java)
    }

    /**
     * Every request goes through this getter, so the first call to any method triggers the lazy
     * build.
     */
    private val apiService: ThemeApi
        get() = apiServiceLazy.value

    private fun getBaseUrl(): String {
        return AppConfig.baseUrl()
    }

    suspend fun getResourceData(key: String): ResourceItem? {
        return try {
            val resultData = apiService.getThemeResource(key)
            // Gives null when data or item is absent, as well as on any exception.
            resultData.data?.item
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getServerTime(): Long {
        try {
            // Passes a full time-service URL instead of a path relative to the base URL.
            val serverTimeData =
                apiService.getServerTime("http://worldtimeapi.org/api/timezone/Etc/UTC")
            if (AppConfig.DEV) {
                LogUtil.debug("DataSetRemoteDataSource", "getServerTime: serverTime = $serverTimeData")
            }
            // unixtime is in seconds, so the fallback below divides the device clock in
            // milliseconds by 1000 to match; for example, 5,000 ms becomes 5.
            return serverTimeData.unixtime
        } catch (e: Exception) {
            e.printStackTrace()
            return System.currentTimeMillis() / 1000
        }
    }

    /**
     * Defaults fetch the first 100 resources; a null data field and a failure both give a list
     * with no resources.
     */
    suspend fun getStickerResList(id: String, offset: Int = 0, limit: Int = 100): ResStickerData {
        return try {
            val resultData = apiService.getStickerCategoryResources(id, offset, limit)
            resultData.data ?: ResStickerData(resources = emptyList())
        } catch (e: Exception) {
            LogUtil.logThrowable(e)
            ResStickerData(resources = emptyList())
        }
    }

    suspend fun getThemePackData(
        key: String,
        offset: Int,
        limit: Int = 20,
    ): ThemePackData {
        return try {
            val resultData = apiService.getPackCategoryResources(key, offset, limit)
            resultData.data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }.apply {
            sections?.forEach { section ->
                val sectionItem = section.toSectionItem()
                section.items?.forEach { item ->
                    item.sectionItem = sectionItem
                    // Unsupported widget types fall back to type 5
                    item.widgetContent?.widgetConfigs?.forEach {
                        // Types 1, 3, 4, 5 and 9 are kept; any other, such as 2 or 7, is rewritten
                        // to 5.
                        if (it.type != 1 && it.type != 9 && it.type !in 3..5) {
                            it.type = 5
                        }
                    }
                }
            }
        }
    }

    suspend fun getThemePackDetail(key: String): ThemePackDetail? {
        return try {
            val resultData = apiService.getPackResource(key)
            resultData.data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun reportContent(
        resourceType: Int,
        resourceKey: String,
        type: Int,
        reportReason: String
    ): Boolean {
        return try {
            // The report is sent as a JSON body with these four properties.
            val body = JsonObject().apply {
                addProperty("resourceType", resourceType)
                addProperty("resourceKey", resourceKey)
                addProperty("type", type)
                addProperty("reportReason", reportReason)
            }
            // The result is the response's success flag; any exception during the call gives
            // false.
            apiService.reportUser(body).hasSuccessful()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads the "ad_config" string on the IO dispatcher and parses it with AdManager's Gson
     * instance; this method catches no exceptions.
     */
    suspend fun getAdConfig(): AdConfig? = withContext(Dispatchers.IO) {
        val config = RemoteConfig.getInstance().getString("ad_config")
        val gson = AdManager.gson
        AdConfigParser.parseAdConfig(gson, config)
    }

    suspend fun getCategories(pageName: String, pageType: String): List<Category> {
        // A null page or null sections both give an empty list; otherwise each section becomes one
        // Category.
        return getPageData(pageName, pageType)
            ?.sections
            ?.map(Category::from)
            ?: emptyList()
    }

    suspend fun getCoolFontData(
        name: String,
        offset: Int,
        limit: Int = 20,
    ): CoolFontData? {
        return try {
            val resultData = apiService.getCoolFontCategoryResources(name, offset, limit)
            resultData.data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike most methods here, this prints the stack trace before returning null on failure.
     */
    suspend fun getCoolFontItemData(
        key: String,
    ): CoolFontApiItem? {
        return try {
            apiService.getCoolFontResource(key).data?.item
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * By default it reads the first 100 entries of the DIY page; missing data or a failure gives
     * DiyResourceApiData.EMPTY.
     */
    suspend fun getDiyResource(key: String, offset: Int = 0, limit: Int = 100): DiyResourceApiData {
        return try {
            val resultData = apiService.getDiyPage(key, offset, limit)
            resultData.data ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            e.printStackTrace()
            DiyResourceApiData.EMPTY
        }
    }

    /** A page of backgrounds from offset; a failure gives EMPTY. */
    suspend fun getDiyBackgroundData(key: String, offset: Int, limit: Int = 20): DiyResourceApiData =
        getDiyResource(key, offset, limit)

    /**
     * Uses the DIY category endpoint rather than the DIY page endpoint used by getDiyResource, and
     * logs failures through LogUtil.
     */
    suspend fun getFontStyleResList(key: String, offset: Int = 0, limit: Int = 100): DiyResourceApiData {
        return try {
            val resultData = apiService.getDiyCategoryResources(key, offset, limit)
            resultData.data ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            LogUtil.logThrowable(e)
            DiyResourceApiData.EMPTY
        }
    }


    /**
     * Missing data and failures both give HighlightDataSet.EMPTY, so callers never get null.
     */
    suspend fun getHighlightData(
        name: String,
        offset: Int,
        limit: Int = 20,
    ): HighlightDataSet {
        return try {
            apiService.getHighlightResources(
                name, offset, limit
            ).data ?: HighlightDataSet.EMPTY
        } catch (e: Exception) {
            HighlightDataSet.EMPTY
        }
    }

    /**
     * Reads the "highlight_list" JSON from remote config instead of the API, on the IO dispatcher.
     */
    suspend fun getHighlightList(): HighlightResult? = withContext(Dispatchers.IO) {
        try {
            val json = RemoteConfig.getInstance().getString("highlight_list")
            // A null or empty string returns null without attempting to parse.
            if (json.isNullOrEmpty()) return@withContext null

            // A malformed JSON string throws here and is turned into null by the catch below.
            return@withContext GsonHolder.getGson().fromJson(json, HighlightResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext null
        }
    }

    /**
     * Returns the same model as getThemePackData, but without its section linking or widget-type
     * rewriting.
     */
    suspend fun getIconData(key: String, offset: Int, limit: Int = 20): ThemePackData {
        return try {
            apiService.getIconPage(key, offset, limit)
                .data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
    }

    suspend fun getBritenixCategoryDataList(
        key: String,
        offset: Int,
        limit: Int
    ): Pair<Int, List<BritenixSectionItem>> =
        withContext(Dispatchers.IO) {
            // The result stays (-1, empty) on failure, on null data, or when there are no
            // sections; otherwise it pairs the server's offset with the sections. For example, an
            // empty sections list gives (-1, []).
            var resList: Pair<Int, List<BritenixSectionItem>> = Pair(-1, emptyList())
            try {
                val data = apiService.getBritenixPage(key, offset, limit)
                    .data

                if (data != null) {
                    val sectionList = data.sections

                    if (!sectionList.isNullOrEmpty()) {
                        resList = Pair(
                            data.offset,
                            sectionList
                        )
                    }
                }
            } catch (e: Exception) {
            }
            resList
        }

    suspend fun getBritenixDataList(key: String, offset: Int = 0, limit: Int = 100): List<BritenixDataItem> =
        withContext(Dispatchers.IO) {
            try {
                // Only the first section's items are returned, and any further sections are
                // dropped; no sections also gives an empty list.
                apiService.getBritenixPage(key, offset, limit)
                    .data
                    ?.sections
                    ?.firstOrNull()
                    ?.items ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

    suspend fun getBritenixResourceData(key: String): BritenixDataItem? {
        return try {
            val resultData = apiService.getBritenixResource(key)
            resultData.data?.item
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getBritenixSectionData(
        key: String,
        offset: Int,
        limit: Int = 20,
    ): BritenixSectionData? {
        return try {
            // Gives null both on failure and when the response has no data.
            apiService.getBritenixCategoryResources(key, offset, limit).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Also serves as the source for getCategories, whose empty-list fallback comes from the null
     * returned here.
     */
    suspend fun getPageData(pageName: String, pageType: String): PageDataSet? {
        return try {
            apiService.getPageByType(pageName, pageType).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getPageSectionData(
        key: String,
        offset: Int,
        limit: Int = 20,
    ): PageSectionItem? {
        return try {
            // getOrNull(0) takes the first section, or null when the sections list is empty.
            apiService.getThemeCategoryResources(key, offset, limit).data?.sections?.getOrNull(0)
        } catch (e: Exception) {
            null
        }
    }
}
