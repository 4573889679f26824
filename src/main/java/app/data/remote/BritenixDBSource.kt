/*
 * Wraps the app database's Britenix DAO in suspend functions that all run on the IO dispatcher.
 * Around each DAO call, reads turn exceptions into an empty list or null, and writes log them
 * under the "Britenix" tag and return normally. Profiles store their content as JSON text. Reads
 * parse contentJson into content, and saving serializes content back into contentJson before the
 * row is written. Removing a group's last profile leaves a bare group row behind.
 */
package app.data.remote

import app.process.ErrorLogger
import com.google.gson.reflect.TypeToken
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.db.AppDbHelper
import com.bralerix.app.ui.limit.LimitUnlockManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

object BritenixDBSource {

    private val database = AppDbHelper.getDatabase()
    /**
     * TypeToken keeps the generic element type, so Gson builds a List of BritenixContent rather
     * than untyped maps.
     */
    private val contentListType = object : TypeToken<List<BritenixContent>>() {}.type

    /**
     * Sets content on each profile in place and returns the same list. One bad JSON string throws
     * out of the loop, so the caller's catch returns an empty list for the whole query.
     */
    private fun parseContentJson(list: List<BritenixProfile>): List<BritenixProfile> {
        list.forEach {
            it.content = GsonHolder.getGson().fromJson(it.contentJson, contentListType)
        }
        return list
    }


    /*
        Keyboard groups
     */
    suspend fun getKbGroups(lang: Int): List<BritenixKbGroup> = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.getKbGroups(lang)
        } catch (e: Exception) {
            // Failures read as an empty list, so callers cannot tell a database error from a
            // language with no groups.
            emptyList()
        }
    }

    /*
        Recents
     */
    suspend fun saveRecent(recent: BritenixRecent) = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.saveRecent(recent)
        } catch (e: Exception) {
            ErrorLogger.log("Britenix", e.toString())
        }
    }

    suspend fun getRecentList(lang: Int): List<BritenixRecent> = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.getRecentList(lang)
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun removeRecent(recent: BritenixRecent) = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.removeRecent(recent)
        } catch (e: Exception) {
            ErrorLogger.log("Britenix", e.toString())
        }
    }


    /*
        Keyboard data
     */
    suspend fun getProfilesInGroup(kbGroupKey: String) = withContext(Dispatchers.IO) {
        try {
            parseContentJson(database.britenixDao.getProfilesInGroup(kbGroupKey))
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getUnlockedList(lang: Int) = withContext(Dispatchers.IO) {
        try {
            parseContentJson(database.britenixDao.getUnlockedList(lang))
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getUnlockedBritenix(britenixKey: String) = withContext(Dispatchers.IO) {
        try {
            val unlockedBritenix = database.britenixDao.getUnlockedBritenix(britenixKey)
            // The lock check gets the raw row, which may be null. A locked profile is returned as
            // null, the same as a missing one.
            if (!LimitUnlockManager.isBritenixLocked(unlockedBritenix)) {
                unlockedBritenix?.let {
                    it.content = GsonHolder.getGson().fromJson(it.contentJson, contentListType)
                }
                unlockedBritenix
            } else null
        } catch (e: Exception) {
            null
        }
    }

    suspend fun saveUnlockedBritenix(profile: BritenixProfile, kbGroup: BritenixKbGroup) = withContext(Dispatchers.IO) {
        // Runs before the try, so a Gson failure here reaches the caller rather than the log. When
        // content is null, the stored contentJson is left as it is.
        profile.content?.let { profile.contentJson = GsonHolder.getGson().toJson(it) }

        try {
            // If updateKbGroup throws, the profile write before it has already been issued, and
            // only a log entry records the failure.
            database.britenixDao.saveUnlockedBritenix(profile)
            database.britenixDao.updateKbGroup(kbGroup)
        } catch (e: Exception) {
            ErrorLogger.log("Britenix", e.toString())
        }
    }

    /**
     * Removes the profile and inserts a bare kbGroup entry if its group has no profiles left
     */
    suspend fun removeUnlockedBritenix(profile: BritenixProfile) = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.removeUnlockedBritenix(profile)
            // Checked after the delete, so an empty result means the removed profile was the
            // group's last. The new row keeps that group's key and the profile's type, with both
            // other fields null.
            if (database.britenixDao.getProfilesInGroup(profile.kbGroupKey).isEmpty()) {
                database.britenixDao.insertKbGroup(
                    BritenixKbGroup(profile.kbGroupKey, profile.type, null, null)
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log("Britenix", e.toString())
        }
    }

}
