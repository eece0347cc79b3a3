package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The last loaded page of notices per user, kept as JSON rows (table notice_info: userId, position,
 * data) so the notice list can show them before the network answers.
 */
public class NoticeDao extends BaseDao {

    private static final String TABLE = "notice_info";

    /** Replaces the user's stored notices with these, in order. */
    public void saveNotices(Long userId, List<BbsNoticeInfo> notices) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, "userId=?", new String[]{String.valueOf(userId)});
            if (notices != null) {
                int position = 0;
                for (BbsNoticeInfo notice : notices) {
                    ContentValues values = new ContentValues();
                    values.put("userId", userId);
                    values.put("position", position++);
                    values.put("data", JSON.toJSONString(notice));
                    db.insert(TABLE, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The user's stored notices in saved order; empty, never null, when there are none. */
    public List<BbsNoticeInfo> getNotices(Long userId) {
        List<BbsNoticeInfo> result = new ArrayList<BbsNoticeInfo>();
        Cursor cursor = getDatabase().query(TABLE, new String[]{"data"}, "userId=?",
                new String[]{String.valueOf(userId)}, null, null, "position");
        try {
            while (cursor.moveToNext()) {
                BbsNoticeInfo notice = JSON.parseObject(cursor.getString(0), BbsNoticeInfo.class);
                if (notice != null) {
                    result.add(notice);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
