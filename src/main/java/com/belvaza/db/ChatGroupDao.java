/*
 * Keeps each user's chat groups in SQLite through BaseDao. Reads run query with MAPPER, which
 * turns each row into a ChatGroupInfo by column position. Writes build ContentValues and run
 * against getDatabase(). The update and delete methods, and exists, match on both userId and gid,
 * so the same group id can be stored once per user. getGroupById and findByGid match on gid alone.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.db.BaseDao;
import com.beldatix.mobile.db.RowMapper;
import com.drarara.fjykt.im.entities.ChatGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat groups each user belongs to (table im_chat_group, one row per user and group id).
 */
public class ChatGroupDao extends BaseDao {

    private static final String TABLE = "im_chat_group";
    /**
     * The order here must match the cursor indexes in MAPPER (0 gid through 8 createTime). Adding
     * or reordering a column means changing MAPPER too.
     */
    private static final String COLUMNS =
            "gid, name, pinyin, adminId, adminName, userId, status, itemCount, createTime";

    /**
     * Reads by position, not by column name. The gid column becomes the info's index field.
     */
    private static final RowMapper<ChatGroupInfo> MAPPER = new RowMapper<ChatGroupInfo>() {
        @Override
        public ChatGroupInfo mapRow(Cursor cursor, int rowNum) {
            ChatGroupInfo info = new ChatGroupInfo();
            info.setIndex(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setPinyin(cursor.getString(2));
            info.setAdmin_id(cursor.getLong(3));
            info.setAdmin_name(cursor.getString(4));
            info.setUserId(cursor.getLong(5));
            info.setStatus(cursor.getInt(6));
            info.setItemCount(cursor.getInt(7));
            info.setCreateTime(cursor.getLong(8));
            return info;
        }
    };

    /** The group with this id, null when not stored. */
    public ChatGroupInfo getGroupById(String gid) {
        List<ChatGroupInfo> result = new ArrayList<ChatGroupInfo>();
        // Filters by gid only. When two users hold the same group, this returns whichever matching
        // row the database yields first, not necessarily the current user's.
        query("select " + COLUMNS + " from " + TABLE + " where gid=?", result, MAPPER, new String[]{gid});
        return result.isEmpty() ? null : result.get(0);
    }

    /** The user's groups, oldest first. */
    public List<ChatGroupInfo> getGroups(Long userId) {
        List<ChatGroupInfo> result = new ArrayList<ChatGroupInfo>();
        query("select " + COLUMNS + " from " + TABLE + " where userId=? order by createTime", result, MAPPER,
                new String[]{String.valueOf(userId)});
        return result;
    }

    /** Same as {@link #getGroupById(String)}. */
    public ChatGroupInfo findByGid(String gid) {
        return getGroupById(gid);
    }

    /**
     * True when at least one row matches this user and group. It maps the matched rows and only
     * checks whether the list is empty.
     */
    public boolean exists(long userId, String gid) {
        List<ChatGroupInfo> result = new ArrayList<ChatGroupInfo>();
        query("select " + COLUMNS + " from " + TABLE + " where userId=? and gid=?", result, MAPPER,
                new String[]{String.valueOf(userId), gid});
        return !result.isEmpty();
    }

    /** Forgets every group of the user. */
    public int clearGroups(long userId) {
        // Returns the number of rows deleted, 0 when the user had none.
        return getDatabase().delete(TABLE, "userId=?", new String[]{String.valueOf(userId)});
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, and that result is dropped here. Nothing checks
     * exists() first.
     */
    public void insertGroup(ChatGroupInfo info, long userId) {
        getDatabase().insert(TABLE, null, values(info, userId));
    }

    /**
     * Rewrites every column, including gid from info.getIndex(). The Long userId is unboxed when
     * passed on, so a null userId throws NullPointerException.
     */
    public int updateGroup(ChatGroupInfo info, Long userId) {
        return update(info.getIndex(), userId, values(info, userId));
    }

    /**
     * Only itemCount changes, and the other columns keep their stored values. Returns the rows
     * changed, 0 when the user has no such group.
     */
    public int updateItemCount(ChatGroupInfo info, long userId) {
        ContentValues values = new ContentValues();
        values.put("itemCount", info.getItemCount());
        return update(info.getIndex(), userId, values);
    }

    public int updateName(ChatGroupInfo info, long userId) {
        ContentValues values = new ContentValues();
        values.put("name", info.getName());
        return update(info.getIndex(), userId, values);
    }

    /** The new admin and the member count. */
    public int updateAdmin(ChatGroupInfo info, long userId) {
        ContentValues values = new ContentValues();
        values.put("adminId", info.getAdmin_id());
        values.put("adminName", info.getAdmin_name());
        values.put("itemCount", info.getItemCount());
        return update(info.getIndex(), userId, values);
    }

    /** The server confirmed the group the user created (status 1). */
    public int confirmCreated(String gid, long userId) {
        // Other status values come only from info.getStatus() when insertGroup or updateGroup
        // writes the full row.
        ContentValues values = new ContentValues();
        values.put("status", 1);
        return update(gid, userId, values);
    }

    public int deleteGroup(String gid, long userId) {
        return getDatabase().delete(TABLE, "userId=? and gid=?", new String[]{String.valueOf(userId), gid});
    }

    /**
     * Shared by every partial update, so each one touches only this user's row for the group.
     */
    private int update(String gid, long userId, ContentValues values) {
        return getDatabase().update(TABLE, values, "userId=? and gid=?", new String[]{String.valueOf(userId), gid});
    }

    /**
     * userId comes from the argument, not from the info's own userId, so the row is filed under
     * the caller's user.
     */
    private static ContentValues values(ChatGroupInfo info, long userId) {
        ContentValues values = new ContentValues();
        values.put("gid", info.getIndex());
        values.put("name", info.getName());
        values.put("pinyin", info.getPinyin());
        values.put("adminId", info.getAdmin_id());
        values.put("adminName", info.getAdmin_name());
        values.put("userId", userId);
        values.put("status", info.getStatus());
        values.put("itemCount", info.getItemCount());
        values.put("createTime", info.getCreateTime());
        return values;
    }
}
