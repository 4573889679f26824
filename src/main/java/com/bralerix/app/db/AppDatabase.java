/*
 * Room database definition at schema version 2 that lists eight entity classes. Room generates the
 * implementation, and each abstract getter returns the DAO that the generated code provides for
 * those tables.
 */
package com.bralerix.app.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bralerix.app.data.model.britenix.BritenixKbGroup;
import com.bralerix.app.data.model.britenix.BritenixProfile;
import com.bralerix.app.data.model.britenix.BritenixRecent;
import com.bralerix.app.data.model.limit.LimitLockedData;
import com.bralerix.handwriting.model.FontItemData;
import com.bralerix.handwriting.model.FontItemSvgData;
import com.bralerix.handwriting.model.other.FontOtherData;
import com.bralerix.handwriting.model.svg.StandardSvgData;

import app.data.dao.FontItemDao;
import app.data.dao.FontItemSvgDao;
import app.data.dao.FontOtherDao;
import app.data.dao.StandardSvgDao;

import app.data.remote.BritenixDao;

import limit.db.LimitLockedDao;

/**
 * Because autoMigrations is empty, opening a version 1 database needs a migration supplied when
 * the database is built, or a destructive fallback.
 */
@Database(
        version = 2,
        entities = {FontItemData.class, StandardSvgData.class, FontItemSvgData.class, BritenixProfile.class, BritenixKbGroup.class, BritenixRecent.class, FontOtherData.class, LimitLockedData.class},
        autoMigrations = {}
)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FontItemDao getFontDao();

    public abstract StandardSvgDao standardDao();

    public abstract FontItemSvgDao getFontSvgDao();

    public abstract BritenixDao getBritenixDao();

    public abstract FontOtherDao getFontOtherDao();

    public abstract LimitLockedDao getLimitLockedDao();
}
