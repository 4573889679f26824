package com.bralerix.app.db

import androidx.room.Room
import com.bralerix.application.AppContext

/**
 * The app's one Room database (AppDatabase), opened on first use.
 */
object AppDbHelper {

    private const val DB_NAME = "app_database.db"

    private val instance: AppDatabase by lazy {
        Room.databaseBuilder(AppContext.getInstance().context, AppDatabase::class.java, DB_NAME).build()
    }

    @JvmStatic
    fun getDatabase(): AppDatabase = instance
}
