package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.db.BaseDao;
import com.beldatix.mobile.db.RowMapper;
import com.drarara.fjykt.im.entities.ChatMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat messages of the old IM (table im_chat_message), stored per signed-in user. A one-to-one
 * message belongs to the peer it was sent to or received from; a group message to its group id.
 */
public class ChatMessageDao extends BaseDao {

    private static final String TABLE = "im_chat_message";
    private static final String COLUMNS = "id, userId, msgId, fromId, toId, isGroup, groupId, flg, "
            + "operateType, message, sendUsername, time, isRead, statusCall";
    /** One-to-one messages between the user and a peer, either way. */
    private static final String PEER_WHERE =
            " where userId=? and isGroup=0 and (fromId=? or toId=?)";
    private static final String GROUP_WHERE = " where userId=? and isGroup=1 and groupId=?";

    private static final RowMapper<ChatMessageInfo> MAPPER = new RowMapper<ChatMessageInfo>() {
        @Override
        public ChatMessageInfo mapRow(Cursor cursor, int rowNum) {
            ChatMessageInfo info = new ChatMessageInfo();
            info.setId(cursor.getLong(0));
            info.setUserId(cursor.getLong(1));
            info.setMsgId(cursor.getString(2));
            info.setFrom(cursor.getString(3));
            info.setTo(cursor.getString(4));
            info.setGroup(cursor.getInt(5) == 1);
            info.setGroupId(cursor.getString(6));
            info.setFlg(cursor.getInt(7));
            info.setOperateType(cursor.getInt(8));
            info.setMessage(cursor.getString(9));
            info.setSendUsername(cursor.getString(10));
            info.setTime(cursor.getLong(11));
            info.setRead(cursor.getInt(12) == 1);
            info.setStatusCall(cursor.getInt(13));
            return info;
        }
    };

    private static String[] peerArgs(Long userId, Long peerId) {
        String peer = String.valueOf(peerId);
        return new String[]{String.valueOf(userId), peer, peer};
    }

    private int count(String sql, String[] args) {
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private ChatMessageInfo last(String where, String[] args) {
        List<ChatMessageInfo> result = new ArrayList<ChatMessageInfo>();
        query("select " + COLUMNS + " from " + TABLE + where + " order by time desc, id desc limit 1",
                result, MAPPER, args);
        return result.isEmpty() ? null : result.get(0);
    }

    /** Unread messages from the peer. */
    public int countMessages(Long userId, Long peerId) {
        return count("select count(*) from " + TABLE + PEER_WHERE + " and isRead=0", peerArgs(userId, peerId));
    }

    /** Unread messages of the group. */
    public int countGroupMessages(Long userId, String gid) {
        return count("select count(*) from " + TABLE + GROUP_WHERE + " and isRead=0",
                new String[]{String.valueOf(userId), gid});
    }

    public ChatMessageInfo getLastMessage(Long userId, Long peerId) {
        return last(PEER_WHERE, peerArgs(userId, peerId));
    }

    public ChatMessageInfo getLastGroupMessage(Long userId, String gid) {
        return last(GROUP_WHERE, new String[]{String.valueOf(userId), gid});
    }

    /** The whole conversation with the peer, oldest first. */
    public List<ChatMessageInfo> getMessages(Long userId, Long peerId) {
        List<ChatMessageInfo> result = new ArrayList<ChatMessageInfo>();
        query("select " + COLUMNS + " from " + TABLE + PEER_WHERE + " order by time, id", result, MAPPER,
                peerArgs(userId, peerId));
        return result;
    }

    /** The whole group conversation, oldest first. */
    public List<ChatMessageInfo> getGroupMessages(Long userId, String gid) {
        List<ChatMessageInfo> result = new ArrayList<ChatMessageInfo>();
        query("select " + COLUMNS + " from " + TABLE + GROUP_WHERE + " order by time, id", result, MAPPER,
                new String[]{String.valueOf(userId), gid});
        return result;
    }

    /** Marks every message of the peer as read. */
    public int markRead(Long userId, Long peerId) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        return getDatabase().update(TABLE, values, PEER_WHERE.substring(" where ".length()),
                peerArgs(userId, peerId));
    }

    /** Marks every message of the group as read. */
    public int markGroupRead(Long userId, String gid) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        return getDatabase().update(TABLE, values, GROUP_WHERE.substring(" where ".length()),
                new String[]{String.valueOf(userId), gid});
    }

    /** Stores the message and returns its row id. */
    public long insert(ChatMessageInfo info) {
        ContentValues values = new ContentValues();
        values.put("userId", info.getUserId());
        values.put("msgId", info.getMsgId());
        values.put("fromId", info.getFrom());
        values.put("toId", info.getTo());
        values.put("isGroup", info.isGroup() ? 1 : 0);
        values.put("groupId", info.getGroupId());
        values.put("flg", info.getFlg());
        values.put("operateType", info.getOperateType());
        values.put("message", info.getMessage());
        values.put("sendUsername", info.getSendUsername());
        values.put("time", info.getSendTime());
        values.put("isRead", info.isRead() ? 1 : 0);
        values.put("statusCall", info.getStatusCall());
        return getDatabase().insert(TABLE, null, values);
    }

    /** Unread messages of the user, of all conversations. */
    public int countUnread(Long userId) {
        return count("select count(*) from " + TABLE + " where userId=? and isRead=0",
                new String[]{String.valueOf(userId)});
    }

    public ChatMessageInfo findByMsgId(String msgId) {
        List<ChatMessageInfo> result = new ArrayList<ChatMessageInfo>();
        query("select " + COLUMNS + " from " + TABLE + " where msgId=?", result, MAPPER, new String[]{msgId});
        return result.isEmpty() ? null : result.get(0);
    }

    /** The server took the sent message (statusCall 1). */
    public int updateSendStatus(String msgId) {
        return setStatus(msgId, 1);
    }

    /** The sent message failed (statusCall -1). */
    public int markSendFailed(long msgId) {
        return setStatus(String.valueOf(msgId), -1);
    }

    private int setStatus(String msgId, int statusCall) {
        ContentValues values = new ContentValues();
        values.put("statusCall", statusCall);
        return getDatabase().update(TABLE, values, "msgId=?", new String[]{msgId});
    }

    /** Stores a received message as read (its chat is open); returns its row id. */
    public long insertReadMessage(ChatMessageInfo info) {
        return insertReceived(info, true);
    }

    /** Stores a received message as unread; returns its row id. */
    public long insertUnreadMessage(ChatMessageInfo info) {
        return insertReceived(info, false);
    }

    /** A received message belongs to the user it was sent to. */
    private long insertReceived(ChatMessageInfo info, boolean read) {
        info.setUserId(Long.parseLong(info.getTo()));
        info.setRead(read);
        return insert(info);
    }
}
