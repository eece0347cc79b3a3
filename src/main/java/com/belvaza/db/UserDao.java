package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.db.BaseDao;
import com.beldatix.mobile.db.RowMapper;
import com.drarara.fjykt.im.entities.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's school-directory contacts (table im_user: userId, contactId, name, sex,
 * icon, groupName, chatId).
 */
public class UserDao extends BaseDao {

    private static final String TABLE = "im_user";

    private static final RowMapper<UserInfo> MAPPER = new RowMapper<UserInfo>() {
        @Override
        public UserInfo mapRow(Cursor cursor, int rowNum) {
            UserInfo info = new UserInfo();
            info.setID(cursor.getLong(0));
            info.setName(cursor.getString(1));
            info.setSex(cursor.getString(2));
            info.setIcon(cursor.getString(3));
            info.setGroupName(cursor.getString(4));
            info.setChatId(cursor.getString(5));
            return info;
        }
    };

    private static final String COLUMNS = "contactId, name, sex, icon, groupName, chatId";

    /** The contact with this id in the user's directory, null when not stored. */
    public UserInfo getUser(Long contactId, Long userId) {
        List<UserInfo> result = new ArrayList<UserInfo>();
        query("select " + COLUMNS + " from " + TABLE + " where userId=? and contactId=?", result, MAPPER,
                new String[]{String.valueOf(userId), String.valueOf(contactId)});
        return result.isEmpty() ? null : result.get(0);
    }

    /** All the user's contacts, ordered by group then name. */
    public List<UserInfo> getUsers(Long userId) {
        List<UserInfo> result = new ArrayList<UserInfo>();
        query("select " + COLUMNS + " from " + TABLE + " where userId=? order by groupName, name", result,
                MAPPER, new String[]{String.valueOf(userId)});
        return result;
    }

    /** Inserts or replaces the contact in the user's directory. */
    public void saveUser(UserInfo info, Long userId) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("contactId", info.getID());
        values.put("name", info.getName());
        values.put("sex", info.getSex());
        values.put("icon", info.getIcon());
        values.put("groupName", info.getGroupName());
        values.put("chatId", info.getChatId());
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Same as {@link #getUser(Long, Long)}. */
    public UserInfo findUser(Long contactId, Long userId) {
        return getUser(contactId, userId);
    }

    /** The chat id stored with the contact, null when the contact is not stored. */
    public String findChatId(Long userId, Long contactId) {
        UserInfo user = getUser(contactId, userId);
        return user == null ? null : user.getChatId();
    }
}
