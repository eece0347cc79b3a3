package com.beldatix.mobile.db;

import android.database.Cursor;

/**
 * Turns the cursor's current row into an object (BaseDao.query calls it once per row).
 */
public interface RowMapper<T> {

    T mapRow(Cursor cursor, int rowNum);
}
