/*
 * Opens the local SQLite store for push messages and defines its single table. The constructor
 * only records the name and version, and SQLiteOpenHelper calls onCreate or onUpgrade when the
 * database is first opened.
 */
package app.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.process.ErrorLogger;

public class PushDbHelper extends SQLiteOpenHelper {
    private static final String TAG = ErrorLogger.makeTag("FCM");
    /**
     * Raising this number makes the next open run onUpgrade.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "pushmsg.db";
    private static final String PUSH_MSG_DATA_TABLE_NAME = "push_msg_data";

    public PushDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (ErrorLogger.isLoggable(TAG)){
            Log.i(TAG, "Create push database, version is: " + DB_VERSION);
        }
        // pubId is UNIQUE, so an insert that uses conflict replacement overwrites the row with the
        // same pubId instead of adding a second one; columns left out of an insert take the listed
        // defaults or null.
        String sql = "CREATE TABLE " + PUSH_MSG_DATA_TABLE_NAME + " (" +
                "_id"  + " INTEGER PRIMARY KEY," +
                "pubId" + " INTEGER UNIQUE," +
                "msgType" + " INTEGER default 0," +
                "trigCondition" + " INTEGER default 0," +
                "trigConditionExtra" + " TEXT, " +
                "preConditionKB" + " INTEGER default 0," +
                "preConditionNetwork" + " INTEGER default 0," +
                "startTime" + " TEXT, " +
                "endTime" + " TEXT, " +
                "trigDelay" + " INTEGER default 0, " +
                "title" + " TEXT, " +
                "subTitle" + " TEXT, " +
                "icon" + " TEXT, " +
                "imgList" + " TEXT, " +
                "remindShock" + " INTEGER default 0, " +
                "remindRing" + " INTEGER default 0, " +
                "force" + " INTEGER default 0, " +
                "notiIntent" + " TEXT, " +
                "data1" + " TEXT, " +
                "data2" + " TEXT, " +
                "data3" + " TEXT, " +
                "data4" + " TEXT" +
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (ErrorLogger.isLoggable(TAG)) {
            Log.i(TAG, "Upgrade push database, oldVersion: " + oldVersion + " newVersion: " + newVersion);
        }
        // Any version change drops the table and rebuilds it empty, so every stored message is
        // lost; reusing onCreate gives both paths the same schema.
        db.execSQL("DROP TABLE IF EXISTS " + PUSH_MSG_DATA_TABLE_NAME + ";");
        onCreate(db);
    }
}
