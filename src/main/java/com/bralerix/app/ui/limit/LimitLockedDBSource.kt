/*
 * Runs database work for limit-locked records on the IO dispatcher through the DAO from
 * getLimitLockedDao. Every call catches any exception, prints its stack trace and swallows it, so
 * callers never see a database failure. The database handle is fetched once, when the object is
 * first used.
 */
package com.bralerix.app.ui.limit

import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LimitLockedDBSource {

    /**
     * Set once at object initialization; every method reads it through getDatabase.
     */
    private val database: AppDatabase = AppDbHelper.getDatabase()

    @JvmStatic
    fun getDatabase(): AppDatabase {
        return database
    }

    suspend fun delete(limitLockedData: LimitLockedData) {
        withContext(Dispatchers.IO) {
            try {
                getDatabase().getLimitLockedDao().delete(limitLockedData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rows are deleted one at a time. An exception stops the loop, so rows before the failing one
     * stay deleted and the rest remain.
     */
    suspend fun deleteAll(list: List<LimitLockedData>) {
        withContext(Dispatchers.IO) {
            try {
                list.forEach {
                    getDatabase().getLimitLockedDao().delete(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun getList(): List<LimitLockedData> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext getDatabase().getLimitLockedDao().all
            } catch (e: Exception) {
                e.printStackTrace()
                // Because failures return an empty mutable list, an empty result can mean either
                // no rows or an error.
                return@withContext mutableListOf<LimitLockedData>()
            }
        }
    }

    suspend fun insert(limitLockedData: LimitLockedData) {
        withContext(Dispatchers.IO) {
            try {
                getDatabase().getLimitLockedDao().insert(limitLockedData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Updates stop at the first failing row, leaving earlier updates applied.
     */
    suspend fun updateAll(list: List<LimitLockedData>) {
        withContext(Dispatchers.IO) {
            try {
                list.forEach {
                    getDatabase().getLimitLockedDao().update(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
