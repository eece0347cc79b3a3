package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.db.BaseDao;
import com.beldatix.mobile.db.RowMapper;
import com.drarara.fjykt.im.entities.MessageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The chat list of each signed-in user (table im_conversation: userId, peerId, chatId, isGroup,
 * updateTime). A conversation is updated (moved to the top) on each message.
 */
public class ConversationDao extends BaseDao {

    private static final String TABLE = "im_conversation";
    private static final String WHERE = "userId=? and peerId=? and isGroup=?";

    private static final RowMapper<MessageInfo> MAPPER = new RowMapper<MessageInfo>() {
        @Override
        public MessageInfo mapRow(Cursor cursor, int rowNum) {
            MessageInfo info = new MessageInfo();
            info.setId(cursor.getLong(0));
            info.setUserId(cursor.getString(1));
            info.setChatId(cursor.getString(2));
            info.setGroup(cursor.getInt(3) == 1);
            info.setSendTime(new Date(cursor.getLong(4)));
            return info;
        }
    };

    private static String[] args(long userId, String peerId, boolean group) {
        return new String[]{String.valueOf(userId), peerId, group ? "1" : "0"};
    }

    /** The user's latest conversations, newest first, at most limit of them. */
    public List<MessageInfo> getConversations(Long userId, int limit) {
        List<MessageInfo> result = new ArrayList<MessageInfo>();
        query("select id, peerId, chatId, isGroup, updateTime from " + TABLE
                        + " where userId=? order by updateTime desc limit " + limit, result, MAPPER,
                new String[]{String.valueOf(userId)});
        return result;
    }

    public boolean hasConversation(long userId, String peerId, boolean group) {
        Cursor cursor = getDatabase().query(TABLE, new String[]{"id"}, WHERE, args(userId, peerId, group),
                null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Adds the conversation; returns its row id, or -1 on failure. */
    public long insertConversation(String chatId, String peerId, Long userId, boolean group) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("peerId", peerId);
        values.put("chatId", chatId);
        values.put("isGroup", group ? 1 : 0);
        values.put("updateTime", System.currentTimeMillis());
        return getDatabase().insert(TABLE, null, values);
    }

    /** Moves the conversation to the top (updateTime = now). */
    public int updateConversation(String peerId, Long userId, boolean group) {
        ContentValues values = new ContentValues();
        values.put("updateTime", System.currentTimeMillis());
        return getDatabase().update(TABLE, values, WHERE, args(userId, peerId, group));
    }

    /** Removes the conversation from the list (its messages stay stored). */
    public int deleteConversation(String peerId, Long userId, boolean group) {
        return getDatabase().delete(TABLE, WHERE, args(userId, peerId, group));
    }
}
