/*
 * Stores and reads push messages in the push_msg_data table through a shared singleton. init must
 * run first to create the helper; before that, each data method ends by returning false or null.
 * insertMsg flattens a message into a row and packs five image URLs into one text column, and
 * readMsg rebuilds a message from a cursor row for both queries. The data methods are synchronized
 * on the instance, so calls from different threads run one at a time.
 */
package app.push;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.process.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Push msg dao.
 */
public class PushMsgDao {
    private static final String TAG = ErrorLogger.makeTag("FCM");

    private static PushMsgDao instance;
    /**
     * Null until init runs; init sets it once, and later calls keep the first helper.
     */
    private PushDbHelper dbHelper;
    //Columns
    private final String[] columns = {
            "_id",
            "pubId",
            "msgType",
            "trigCondition",
            "trigConditionExtra",
            "preConditionKB",
            "preConditionNetwork",
            "startTime",
            "endTime",
            "trigDelay",
            "title",
            "subTitle",
            "icon",
            "imgList",
            "remindShock",
            "remindRing",
            "force",
            "notiIntent"};
    private boolean initialized = false;

    /**
     * get push msg dao instance
     *
     * @return the instance
     */
    public static PushMsgDao getInstance() {
        if (instance == null) {
            synchronized (PushMsgDao.class) {
                if (instance == null) {
                    instance = new PushMsgDao();
                }
            }
        }
        return instance;
    }

    private PushMsgDao() {

    }

    /**
     * 读取消息
     *
     * @param cursor the cursor
     * @return push msg
     */
    @SuppressLint("all")
    private PushMessage readMsg(Cursor cursor) {
        // Builds a message from the cursor's current row, so the cursor must be positioned on a
        // row and must include every name in columns.
        PushMessage msg = new PushMessage();
        msg.pubId = cursor.getInt(cursor.getColumnIndex("pubId"));
        msg.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
        msg.trigCondition = cursor.getInt(cursor.getColumnIndex("trigCondition"));
        // The trigConditionExtra column holds the package name, which matches how insertMsg writes
        // packName.
        msg.packName = cursor.getString(cursor.getColumnIndex("trigConditionExtra"));
        msg.kbActive = cursor.getInt(cursor.getColumnIndex("preConditionKB"));
        msg.network = cursor.getInt(cursor.getColumnIndex("preConditionNetwork"));
        msg.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
        msg.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
        msg.trigDelay = cursor.getInt(cursor.getColumnIndex("trigDelay"));
        msg.title = cursor.getString(cursor.getColumnIndex("title"));
        msg.subTitle = cursor.getString(cursor.getColumnIndex("subTitle"));
        msg.iconUrl = cursor.getString(cursor.getColumnIndex("icon"));
        // images are stored as five comma-separated values, "null" for an empty one
        String imageUrlList = cursor.getString(cursor.getColumnIndex("imgList"));
        if (!TextUtils.isEmpty(imageUrlList)) {
            String[] split = imageUrlList.split(",");
            // Any count other than exactly five parts leaves all five image fields null; for
            // example, "a.png,null,null,null,null" gives img1Url "a.png" and null for the rest.
            if (split != null && split.length == 5) {
                msg.img1Url = split[0].equals("null") ? null : split[0];
                msg.img2Url = split[1].equals("null") ? null : split[1];
                msg.img3Url = split[2].equals("null") ? null : split[2];
                msg.img4Url = split[3].equals("null") ? null : split[3];
                msg.img5Url = split[4].equals("null") ? null : split[4];
            }
        }
        msg.remindShock = cursor.getInt(cursor.getColumnIndex("remindShock"));
        msg.remindRing = cursor.getInt(cursor.getColumnIndex("remindRing"));
        msg.force = cursor.getInt(cursor.getColumnIndex("force"));
        msg.intentUri = cursor.getString(cursor.getColumnIndex("notiIntent"));
        return msg;
    }

    /**
     * 删除消息
     *
     * @param pubId the message pubId
     * @return whether the message was deleted
     */
    public synchronized boolean deleteByPubId(int pubId) {
        // Ids of zero or below are rejected before any database access.
        if (pubId <= 0) {
            return false;
        }

        String[] whereArgs = new String[]{String.valueOf(pubId)};
        try {
            // delete the message from database
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Because pubId is UNIQUE, at most one row can match, so true means that row existed
            // and was removed, and zero matching rows gives false.
            return db.delete("push_msg_data", "pubId=?", whereArgs) == 1;
        } catch (Exception e) {
            // Any failure, including a missing helper before init, is logged and reported as
            // false.
            ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * 通过不同的pubId查询推送消息
     *
     * @param pubId the message pubId
     * @return push msg data
     */
    public synchronized PushMessage queryByPubId(int pubId) {
        // Uses the same id rule as deleteByPubId; a null result also means not found.
        if (pubId <= 0) {
            return null;
        }

        String[] selectionArgs = new String[]{String.valueOf(pubId)};
        String selection = "pubId=?";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("push_msg_data", columns, selection, selectionArgs, null, null, null);

            if (cursor == null) {
                Log.e(TAG, "getDataInfoByPubId() return null");
                return null;
            }
            // Only a single-row result is read; zero rows fall through to the null at the end.
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                return readMsg(cursor);
            }

        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early returns
            // inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 通过不同的trigCon查询推送消息
     *
     * @param trigCon 触发条件
     * @return push msg lists
     */
    public synchronized List<PushMessage> queryByTrigCondition(int trigCon) {
        // There is no lower bound here, unlike the pubId lookups, so 0 is queried like any other
        // value.
        String[] selectionArgs = new String[]{String.valueOf(trigCon)};
        String selection = "trigCondition=?";
        Cursor cursor = null;
        try {
            // Before init there is no helper, so the call returns null.
            if (dbHelper == null) {
                Log.e(TAG, "getDataByTrigCondition() return null because mDbHelper is null");
                return null;
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("push_msg_data", columns, selection, selectionArgs, null, null, null);
            if (cursor == null) {
                Log.e(TAG, "getDataByTrigCondition() return null");
                return null;
            }
            // An empty result skips this block and returns null, not an empty list, so callers
            // must check for null.
            if (cursor.getCount() >= 1) {
                List<PushMessage> msgList = new ArrayList<>();
                // A new cursor sits before the first row, so moveToNext visits every row, starting
                // with the first.
                while (cursor.moveToNext()) {
                    PushMessage msg = readMsg(cursor);
                    msgList.add(msg);
                }
                return msgList;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * init push msg dao
     *
     * @param context the context
     */
    public void init(Context context) {
        // Later calls return here, so the helper always keeps the first context passed in.
        if (initialized) {
            return;
        }

        synchronized (PushMsgDao.class) {
            // Creating the helper does not open the file; the database is created or upgraded on
            // the first getReadableDatabase or getWritableDatabase call.
            dbHelper = new PushDbHelper(context);
            initialized = true;
        }
    }

    /**
     * insert new message
     *
     * @param msg to insert into db.
     * @return Whether insert to db successfully.
     */
    public synchronized boolean insertMsg(PushMessage msg) {
        if (msg == null) {
            return false;
        }
        try {
            // save msg into database;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("pubId", msg.pubId);
            values.put("msgType", msg.msgType);
            values.put("trigCondition", msg.trigCondition);
            values.put("trigConditionExtra", msg.packName);
            values.put("preConditionKB", msg.kbActive);
            values.put("preConditionNetwork", msg.network);
            values.put("startTime", msg.startTime);
            values.put("endTime", msg.endTime);
            values.put("trigDelay", msg.trigDelay);
            values.put("title", msg.title);
            values.put("subTitle", msg.subTitle);
            values.put("icon", msg.iconUrl);
            // Empty or null URLs are written as the text "null", so the list always has the five
            // comma-separated parts that readMsg requires; for example, only img1Url "a" gives
            // "a,null,null,null,null".
            String image1 = TextUtils.isEmpty(msg.img1Url) ? "null" : msg.img1Url;
            String image2 = TextUtils.isEmpty(msg.img2Url) ? "null" : msg.img2Url;
            String image3 = TextUtils.isEmpty(msg.img3Url) ? "null" : msg.img3Url;
            String image4 = TextUtils.isEmpty(msg.img4Url) ? "null" : msg.img4Url;
            String image5 = TextUtils.isEmpty(msg.img5Url) ? "null" : msg.img5Url;
            String imgList = image1 + "," + image2 + "," + image3 + "," + image4 + "," + image5;
            values.put("imgList", imgList);
            values.put("remindShock", msg.remindShock);
            values.put("remindRing", msg.remindRing);
            values.put("force", msg.force);
            values.put("notiIntent", msg.intentUri);

            // With pubId UNIQUE, CONFLICT_REPLACE removes any existing row for that pubId and
            // inserts this one, so saving the same message twice keeps one row, under a new _id
            // because none is supplied.
            long result = db.insertWithOnConflict("push_msg_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // insertWithOnConflict reports failure as -1, and any other value is the new row id.
            return result != -1;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }
}
