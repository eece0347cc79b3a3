package com.beldatix.mobile.core.sql;

import android.database.Cursor;

/**
 * Turns the current row of a cursor into an object; the caller positions and closes the cursor.
 */
public interface CursorTransferable {
    Object transfer(Cursor cursor);
}
