package com.beldatix.mobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.app.support.AbstractApplication;

import java.util.List;

/**
 * Base of the DAOs: the app database (made from the SQL script asset) and a query helper.
 */
public abstract class BaseDao {

    protected SQLiteDatabase getDatabase() {
        return AbstractApplication.getInstance().getDatabase();
    }

    /**
     * Runs the select and adds one mapped object per row to result, in cursor order.
     *
     * @return the number of rows added
     */
    protected <T> int query(String sql, List<T> result, RowMapper<T> mapper, String[] args) {
        Cursor cursor = getDatabase().rawQuery(sql, args);
        int count = 0;
        try {
            while (cursor.moveToNext()) {
                result.add(mapper.mapRow(cursor, count));
                count++;
            }
        } finally {
            cursor.close();
        }
        return count;
    }
}
