package com.bralerix.app.db

import androidx.room.Room
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.ui.limit.LimitLockedDBSource
import com.bralerix.application.AppContext
import com.bralerix.handwriting.model.FontItemData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The DAOs' queries against the real Room database (schema of AppDatabase_Impl, version 2). */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun opensWithItsEightTablesAndTheQueriesSelectByTheirRules() {
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val sqlite = db.openHelper.writableDatabase
        assertEquals(2, sqlite.version)
        sqlite.query("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('room_master_table', 'android_metadata', 'sqlite_sequence')").use {
            it.moveToFirst()
            assertEquals(8, it.getInt(0))
        }

        val britenix = db.getBritenixDao()
        britenix.saveUnlockedBritenix(BritenixProfile("a", 1, "g1", true, "[]"))
        britenix.saveUnlockedBritenix(BritenixProfile("b", 1, "g1", false, null))
        britenix.saveUnlockedBritenix(BritenixProfile("c", 2, "g2", true, null))
        assertEquals(listOf("a"), britenix.getUnlockedList(1).map { it.key })
        assertNull(britenix.getUnlockedBritenix("b"))
        assertEquals(setOf("a", "b"), britenix.getProfilesInGroup("g1").map { it.key }.toSet())
        britenix.saveRecent(BritenixRecent("old", 1, "x", 10L))
        britenix.saveRecent(BritenixRecent("new", 1, "y", 20L))
        assertEquals(listOf("new", "old"), britenix.getRecentList(1).map { it.key })

        val fonts = db.getFontDao()
        fonts.insert(FontItemData("f1", "One", 1L, "{}"))
        fonts.insert(FontItemData("f2", "Two", 2L, "{}", 1, "e"))
        assertEquals(listOf("f2", "f1"), fonts.loadOrdered().map { it.key })
        fonts.delete(FontItemData("f1", "", -1L, ""))
        assertEquals(1, fonts.count())
        assertEquals("e", fonts.loadByKey("f2").extra)
        db.close()
    }

    @Test
    fun limitLockedRowsAreKeptThroughTheAppDatabase() = runBlocking {
        AppContext.getInstance().init(app)
        val row = LimitLockedData(key = "cool_fontk1", type = "cool_font", groupKey = "", status = 1)
        LimitLockedDBSource.insert(row)
        row.status = 0
        LimitLockedDBSource.updateAll(listOf(row))
        // Other tests in this process may have left rows of their own.
        assertEquals(listOf(row), LimitLockedDBSource.getList().filter { it.key == row.key })
        LimitLockedDBSource.deleteAll(listOf(row))
        assertEquals(emptyList<LimitLockedData>(), LimitLockedDBSource.getList().filter { it.key == row.key })
    }
}
