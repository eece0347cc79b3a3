/*
 * Looks up a user's friends stored as JSON rows, caching the parsed FriendInfo objects in a static
 * map shared by every FriendDao instance. getFriend checks the map first; on a miss it reads and
 * parses the row, then caches it. refresh rebuilds the whole map from the table, and clearFriends
 * drops the user's entries from both the map and the table. A cached entry is returned as is until
 * refresh or clearFriends removes it.
 */
package com.belvaza.db;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.my.FriendInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's friends, kept as JSON rows in table friend_info (userId, friendId, data)
 * with an in-memory copy that refresh() reloads.
 */
public class FriendDao extends BaseDao {

    private static final String TABLE = "friend_info";
    /**
     * Because the map is a ConcurrentHashMap, clearFriends can remove entries while iterating
     * keySet() without a ConcurrentModificationException.
     */
    private static final Map<String, FriendInfo> cache = new ConcurrentHashMap<String, FriendInfo>();

    private static String key(Long friendId, Long userId) {
        // The parameters are friendId first, but the key puts userId first: userId 7 and friendId
        // 42 give "7:42".
        return userId + ":" + friendId;
    }

    /** Reloads the in-memory copy from the table. */
    public void refresh() {
        cache.clear();
        Cursor cursor = getDatabase().query(TABLE, new String[]{"userId", "friendId", "data"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Rows whose JSON parses to null are skipped. Cursor column 1 is friendId and
                // column 0 is userId, matching the parameter order of key.
                FriendInfo info = JSON.parseObject(cursor.getString(2), FriendInfo.class);
                if (info != null) {
                    cache.put(key(cursor.getLong(1), cursor.getLong(0)), info);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** Deletes every friend of the user. */
    public int clearFriends(Long userId) {
        // The colon stops user 1 from removing user 12's entries: "12:5" does not start with "1:".
        String prefix = userId + ":";
        for (String key : cache.keySet()) {
            if (key.startsWith(prefix)) {
                cache.remove(key);
            }
        }
        return getDatabase().delete(TABLE, "userId=?", new String[]{String.valueOf(userId)});
    }

    /** The user's friend with this id, null when not stored. */
    public FriendInfo getFriend(Long friendId, Long userId) {
        FriendInfo info = cache.get(key(friendId, userId));
        if (info != null) {
            return info;
        }
        Cursor cursor = getDatabase().query(TABLE, new String[]{"data"}, "userId=? and friendId=?",
                new String[]{String.valueOf(userId), String.valueOf(friendId)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // If the JSON parses to null, nothing is cached and null is returned, so the row
                // is read again on the next call.
                info = JSON.parseObject(cursor.getString(0), FriendInfo.class);
                if (info != null) {
                    cache.put(key(friendId, userId), info);
                }
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    public FriendInfo findFriend(Long friendId, Long userId) {
        return getFriend(friendId, userId);
    }
}
