package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.db.BaseDao;

/**
 * Keeps the home tab's last index answer (JSON) in the app database (table index_info, one row),
 * so the home page can show it before the fresh answer arrives.
 */
public class DbHelper extends BaseDao {

    private static final String TABLE = "index_info";
    private static final int ROW_ID = 1;
    private static DbHelper instance;

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    /** Replaces the stored index JSON. */
    public void saveIndexInfo(String json) {
        ContentValues values = new ContentValues();
        values.put("id", ROW_ID);
        values.put("data", json);
        values.put("updateTime", System.currentTimeMillis());
        getDatabase().replace(TABLE, null, values);
    }

    /** The stored index JSON, null when nothing is stored. */
    public String getIndexData() {
        Cursor cursor = getDatabase().query(TABLE, new String[]{"data"}, "id=?",
                new String[]{String.valueOf(ROW_ID)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
