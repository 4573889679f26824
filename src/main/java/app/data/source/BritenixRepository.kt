/*
 * Serves category lists, item lists and item details from a remote data source, plus unlocked
 * profiles, keyboard groups and recents from a database source. Every list it returns goes through
 * a sync step that sets `unlocked` on items whose key matches a profile from
 * `LimitUnlockManager.filterBritenix`. Only the first page of the category list is cached in
 * memory, for a single key at a time. The fields `cachedCategories`, `cachedKey` and `cacheTime`
 * are written together, and only after a non-empty first page is fetched.
 */
package app.data.source

import app.data.remote.BritenixDBSource
import app.britenix.BritenixPageCategory
import app.britenix.BritenixType
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.main.britenix.list.BritenixCategoryViewItem
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.ui.limit.LimitUnlockManager

object BritenixRepository {

    // compared against the time elapsed since the first page of categories was cached
    private val CACHE_DURATION = 21600L * 1000L

    private val defaultCategories =
        listOf<BritenixType>(BritenixType.TEXT_ART, BritenixType.BRITENIX, BritenixType.QUOTE)

    /**
     * Holds the total count reported for the first page together with that page's items, for
     * the key in cachedKey.
     */
    private var cachedCategories: Pair<Int, List<BritenixCategoryViewItem>>? = null
    private var cachedKey: String? = null
    /**
     * Stores a `System.currentTimeMillis()` value. Its starting value of 0 never produces a cache
     * hit, because `cachedCategories` is still null at that point.
     */
    private var cacheTime: Long = 0L

    /**
     * For each unlocked profile, this checks every category and sets `unlocked` on the first item
     * in that category with the same key. The items are changed in place, so a cached list keeps
     * these flags between calls. The work grows as profiles times categories times items.
     */
    private suspend fun syncBritenixCategoryStatus(
        categories: List<BritenixCategoryViewItem>, type: Int
    ) {
        val unlockedProfiles = getUnlockedProfiles(type)
        unlockedProfiles.forEach { profile ->
            categories.forEach { category ->
                val item = category.list.find { item -> item.key == profile.key }
                item?.unlocked = true
            }
        }
    }

    /**
     * Works like the category sync but on a flat list: for each unlocked profile, it marks the
     * first item with a matching key.
     */
    private suspend fun syncBritenixStatus(items: List<BritenixViewItem>, type: Int) {
        val unlockedProfiles = getUnlockedProfiles(type)
        unlockedProfiles.forEach { profile ->
            items.find { item -> item.key == profile.key }?.unlocked = true
        }
    }

    suspend fun getUnlockedProfiles(type: Int): List<BritenixProfile> {
        return LimitUnlockManager.filterBritenix(type)
    }

    suspend fun getKbGroups(type: BritenixType): List<BritenixKbGroup> {
        return BritenixDBSource.getKbGroups(type.value)
    }

    suspend fun saveUnlocked(profile: BritenixProfile, group: BritenixKbGroup) {
        BritenixDBSource.saveUnlockedBritenix(profile, group)
    }

    suspend fun removeUnlocked(profile: BritenixProfile) {
        BritenixDBSource.removeUnlockedBritenix(profile)
    }

    suspend fun getProfiles(key: String, type: BritenixType): List<BritenixProfile> {
        return BritenixDBSource.getProfilesInGroup(key)
    }

    suspend fun getProfile(profileKey: String): BritenixProfile? {
        return BritenixDBSource.getUnlockedBritenix(profileKey)
    }

    /**
     * Removal runs on the same object before the save.
     */
    suspend fun saveRecent(recent: BritenixRecent) {
        BritenixDBSource.removeRecent(recent)
        BritenixDBSource.saveRecent(recent)
    }

    suspend fun getRecentList(type: BritenixType): List<BritenixRecent> {
        return BritenixDBSource.getRecentList(type.value)
    }

    /**
     * Reads only the last section of the page data. If there is no page data or no section, it
     * falls back to the type's `defaultName` with an empty key.
     */
    suspend fun getOnlineBritenixCategory(type: BritenixType, key: String): BritenixPageCategory {
        val pageData = DataSetRemoteDataSource.getPageData("britenix", key)

        val item = pageData?.sections?.let {
            it.lastOrNull()
        }
        if (item == null) {
            return BritenixPageCategory(type, type.defaultName, "")
        } else {
            return BritenixPageCategory(type, item.title, item.key)
        }

    }

    /**
     * Builds items from the last section only. It returns an empty list when the data, the section
     * or its items are null.
     */
    suspend fun getOnlineBritenixList(key: String, type: Int, page: Int): List<BritenixViewItem> {
        val data = DataSetRemoteDataSource.getBritenixSectionData(key, page)
        val item = data?.sections?.lastOrNull()
        if (item != null) {
            val list = item.items?.map { BritenixViewItem.from(it, type) }
            if (list != null) {
                syncBritenixStatus(list, type)
                return list
            }
        }
        return emptyList()
    }

    suspend fun getOnlineBritenixDetail(key: String, type: Int): BritenixViewItem? {
        val data = DataSetRemoteDataSource.getBritenixResourceData(key)
        return if (data != null) {
            BritenixViewItem.from(data, type)
        } else {
            null
        }
    }

    suspend fun getBritenixCategoryList(
        key: String, type: Int, page: Int = 0, limit: Int = 1000
    ): Pair<Int, List<BritenixCategoryViewItem>> {
        val cache = cachedCategories
        // A cache hit needs page 0, a cache age of at most six hours, a non-null cache and an
        // equal key. For example, the same key requested two hours after caching returns the
        // cached list. Any page other than 0 always goes remote.
        if (page == 0 && System.currentTimeMillis() - cacheTime <= CACHE_DURATION && cache != null && cachedKey == key) {
            val list = cache.second
            syncBritenixCategoryStatus(list, type)
            return Pair(cachedCategories?.first ?: -1, list)
        } else {
            val pageDataList = DataSetRemoteDataSource.getBritenixCategoryDataList(key, page, limit)
            val count = pageDataList.first
            val pageItemList = pageDataList.second
            val list = pageItemList.map { BritenixCategoryViewItem.from(it, type) }
            // Empty first pages are not cached, so the next call fetches again.
            if (page == 0 && list.isNotEmpty()) {
                cachedCategories = Pair(count, list)
                cachedKey = key
                cacheTime = System.currentTimeMillis()
            }
            syncBritenixCategoryStatus(list, type)
            return Pair(count, list)
        }
    }

    /**
     * Always returns the same three types, in the order TEXT_ART, BRITENIX, QUOTE.
     */
    fun getCategories(): List<BritenixType> {
        return defaultCategories
    }

}
