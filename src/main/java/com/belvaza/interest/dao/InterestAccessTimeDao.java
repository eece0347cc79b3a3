/*
 * Reads and writes the interest_access_time table through the application's shared SQLite
 * database, keyed by circle in the interestId column. getAccessTimes returns every row,
 * hasAccessTime checks one circle, and saveAccessTime keeps one row per circle by updating before
 * it inserts.
 */
package com.belvaza.interest.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.app.support.AbstractApplication;
import com.belvaza.interest.model.InterestAccessTimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * When the user last looked at each circle (table interest_access_time, one row per circle).
 * The times are sent with the red dot request.
 */
public class InterestAccessTimeDao {

    static final String TABLE = "interest_access_time";

    private SQLiteDatabase getDatabase() {
        return AbstractApplication.getInstance().getDatabase();
    }

    public List<InterestAccessTimeModel> getAccessTimes() {
        List<InterestAccessTimeModel> models = new ArrayList<InterestAccessTimeModel>();
        // Rows come back ordered by their own id column.
        Cursor cursor = getDatabase().query(TABLE, new String[]{"id", "interestId", "accessTime"},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                InterestAccessTimeModel model = new InterestAccessTimeModel();
                model.setId(cursor.getInt(0));
                model.setInterestId(cursor.getLong(1));
                model.setAccessTime(cursor.getLong(2));
                models.add(model);
            }
        } finally {
            // The cursor is closed even if reading a column throws.
            cursor.close();
        }
        return models;
    }

    public boolean hasAccessTime(long circleId) {
        Cursor cursor = getDatabase().query(TABLE, new String[]{"id"}, "interestId = ?",
                new String[]{String.valueOf(circleId)}, null, null, null);
        try {
            // True as soon as any row matches; the row's content is not read.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the time for the circle, replacing an earlier one.
     */
    public void saveAccessTime(long circleId, long millis) {
        ContentValues values = new ContentValues();
        values.put("accessTime", millis);
        int updated = getDatabase().update(TABLE, values, "interestId = ?", new String[]{String.valueOf(circleId)});
        // No row updated means the circle has none yet, so interestId is added and a row inserted;
        // e.g. the first save for circle 7 inserts, later saves only change accessTime.
        if (updated == 0) {
            values.put("interestId", circleId);
            getDatabase().insert(TABLE, null, values);
        }
    }
}
