/*
 * Stores ad request records in the SQLite table log_ad_db and reads them back as LogADInfo
 * objects. The constructor takes the database handle from the base DAO once, and every method
 * below uses that same handle. insertAd adds a row, updateAd and updateById change the row whose
 * id matches, clearAds deletes every row, and queryAllAds turns each row into a LogADInfo through
 * cursorToInfo.
 */
package com.belvaza.splashscreen.Log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.db.BaseDao;
import com.belvaza.utils.AppLog;

import java.util.ArrayList;

public class LogADDao extends BaseDao {
    public static final int DB_VERSION = 1;

    private static final String TABLE_NAME = "log_ad_db";

    private static final String KEY_ID = "id";

    public static final String KEY_AD_TYPE = "adType";

    private static final String KEY_TYPE = "type";

    private static final String KEY_IFLY_ID = "iflyId";

    private static final String KEY_REQ_TIME = "reqTime";

    private static final String KEY_RESULT = "result";

    private static final String KEY_AD_CONTENT = "adContent";

    private SQLiteDatabase database;

    public LogADDao() {
        database = getDatabase();

    }

    /**
     * Copies the current row into a new LogADInfo, looking each column up by name, so the cursor
     * must already sit on a row. The id column is not read, and a null cursor gives null.
     */
    private LogADInfo cursorToInfo(Cursor cursor) {
        LogADInfo info = null;
        if (cursor != null) {
            info = new LogADInfo();
            info.setAdType(cursor.getString(cursor.getColumnIndex(KEY_AD_TYPE)));
            info.setIflyId(cursor.getString(cursor.getColumnIndex(KEY_IFLY_ID)));
            info.setDate(cursor.getLong(cursor
                .getColumnIndex(KEY_REQ_TIME)));
            info.setResult(cursor.getString(cursor.getColumnIndex(KEY_RESULT)));
            info.setAdContent(cursor.getString(cursor
                .getColumnIndex(KEY_AD_CONTENT)));
            info.setType(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
        }
        return info;
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insertAd(String adType, long reqTime, String type,
                         String iflyId, String result, String adContent) {
        ContentValues values = new ContentValues();
        values.put(KEY_AD_TYPE, adType);
        values.put(KEY_TYPE, type);
        values.put(KEY_REQ_TIME, reqTime);
        values.put(KEY_IFLY_ID, iflyId);
        values.put(KEY_RESULT, result);
        values.put(KEY_AD_CONTENT, adContent);

        return database.insert(TABLE_NAME, null, values);
    }

    /**
     * The id is bound as a query argument rather than spliced into the SQL; the result is the
     * number of rows changed, 0 when no row has that id.
     */
    public int updateById(String id, ContentValues values) {
        return database.update(TABLE_NAME, values, KEY_ID + " = ?", new String[]{id});

    }

    public int clearAds() {

        return database.delete(TABLE_NAME, null, null);
    }

    /**
     * Unlike insertAd, this puts no type value, so the stored type column keeps what it had.
     */
    public int updateAd(String adType, long reqTime, String id, String iflyId,
                        String result, String adContent) {
        ContentValues values = new ContentValues();
        values.put(KEY_AD_TYPE, adType);
        values.put(KEY_REQ_TIME, reqTime);
        values.put(KEY_IFLY_ID, iflyId);
        values.put(KEY_RESULT, result);
        values.put(KEY_AD_CONTENT, adContent);
        return updateById(id, values);

    }

    /**
     * Reads every column of every row in whatever order SQLite returns them, since no selection or
     * ordering is given. If reading throws, the error is logged and the rows gathered so far are
     * returned.
     */
    public ArrayList<LogADInfo> queryAllAds(long timeInterval) {
        ArrayList<LogADInfo> logADInfos = new ArrayList<LogADInfo>();
        Cursor cursor = null;
            cursor = database.query(TABLE_NAME, new String[]{"*"}, null, null, null, null,
                    null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        LogADInfo info = cursorToInfo(cursor);
                        logADInfos.add(info);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            AppLog.debug("获取广告数据异常:" + ex);

        } finally {
            cursor.close();
        }
        return logADInfos;
    }


}
