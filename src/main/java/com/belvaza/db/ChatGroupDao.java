package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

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
    private static final String COLUMNS =
            "gid, name, pinyin, adminId, adminName, userId, status, itemCount, createTime";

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

    /** Inserts or replaces the group for the user. */
    public void saveGroup(ChatGroupInfo info, Long userId) {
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
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
