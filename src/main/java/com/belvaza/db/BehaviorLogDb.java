package com.belvaza.db;

import android.content.ContentValues;

import com.beldatix.mobile.db.BaseDao;

/**
 * Local log of user actions on the home page (banner and module clicks), table behavior_log.
 */
public class BehaviorLogDb extends BaseDao {

    private static final String TABLE = "behavior_log";

    /**
     * Adds one action.
     *
     * @param type action kind (0 banner click, 5 module click)
     * @return the row id, -1 when the insert failed
     */
    public long insertLog(String userId, long time, int type, String moduleCode, String moduleName,
                          String logCode, String ext) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("time", time);
        values.put("type", type);
        values.put("moduleCode", moduleCode);
        values.put("moduleName", moduleName);
        values.put("logCode", logCode);
        values.put("ext", ext);
        return getDatabase().insert(TABLE, null, values);
    }
}
