/*
 * Caches contact profiles in the im_user_info SQLite table by userId and stamps each row with the
 * time it was saved. A save writes each contact in one transaction, updating an existing row or
 * inserting a new one. A lookup returns the stored contact, or a bare model carrying only the id.
 * isExpired counts a contact as stale when no row for it was saved in the last 24 hours, so a
 * caller can tell when to fetch it again.
 */
package com.belvaza.imnew.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.imnew.model.ContactModel;

import java.util.Calendar;
import java.util.List;

public class ImUserInfoDao extends BaseDao {

    private static final String TABLE_NAME = "im_user_info";

    private static final String ID = "id";

    private static final String USER_ID = "userId";

    private static final String USER_NAME = "userName";

    private static final String NICK_NAME = "nickName";

    private static final String SEX = "sex";

    private static final String CUSTOM_PIC = "customPic";

    private static final String CUSTOMER_ID = "customerId";

    private static final String CUSTOMER_NAME = "customerName";

    private static final String UPDATE_DATE = "updateDate";

    /**
     * Obtained once from BaseDao in the constructor and reused by every query and write.
     */
    private SQLiteDatabase db;

    public ImUserInfoDao() {
        this.db = getDatabase();
    }

    /**
     * 保存联系人信息
     */
    public void saveUserInfos(List<ContactModel> users) {
        db.beginTransaction();
        ContentValues values = null;
        try {
            // One timestamp is shared by the whole batch, so every contact saved together gets the
            // same updateDate.
            long updateDate = Calendar.getInstance().getTimeInMillis();
            for (ContactModel user : users) {
                values = new ContentValues();
                values.put(USER_ID, user.getUserId());
                values.put(USER_NAME, user.getUserName());
                values.put(NICK_NAME, user.getNickName());
                values.put(SEX, user.getSex());
                values.put(CUSTOM_PIC, user.getCustomPic());
                values.put(CUSTOMER_ID, user.getCustomerId());
                values.put(CUSTOMER_NAME, user.getCustomerName());
                values.put(UPDATE_DATE, updateDate);
                // Checked per contact inside the open transaction, so if a userId appears twice in
                // the list, the second entry updates the row the first inserted.
                if (existsUser(user.getUserId())) {
                    db.update(TABLE_NAME, values, USER_ID + "=?", new String[]{user.getUserId()});
                } else {
                    db.insert(TABLE_NAME, null, values);
                }
            }
            // An exception in any contact skips this call, so endTransaction rolls back the whole
            // batch; the exception is only printed, not rethrown.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public ContactModel findUserByUserId(String userId) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, USER_ID + "=?", new String[]{userId}, null, null, null);
            // Only the first matching row is mapped.
            if (cursor.moveToFirst()) {
                return new UserInfoCursorMapper().readUser(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A missing row still yields a model carrying only the userId, so callers never get null.
        ContactModel obj = new ContactModel();
        obj.setUserId(userId);
        return obj;
    }

    public boolean existsUser(String userId) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, USER_ID + "=?", new String[]{userId}, null, null, null);
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 判断当前用户信息是否过期(没有保存时间大于当前时间向前推1天的记录)
     */
    public boolean isExpired(String userId) {
        Cursor cursor = null;
        try {
            // The cutoff is 86,400,000 ms before now; for example, with now at 1,000,000,000 the
            // cutoff is 913,600,000, so a row saved at 950,000,000 counts as fresh.
            long endDate = Calendar.getInstance().getTimeInMillis() - 1000 * 60 * 60 * 24;
            cursor = db.query(TABLE_NAME, null, USER_ID + "=? and " + UPDATE_DATE + " > ?", new String[]{userId, String.valueOf(endDate)}, null, null, null);
            if (cursor.moveToFirst()) {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns true both when no row exists and when the only rows are older than the cutoff.
        return true;
    }

    /**
     * Maps the current cursor row to a ContactModel; transfer delegates to readUser so the mapper
     * can be used wherever a CursorTransferable is expected.
     */
    private class UserInfoCursorMapper implements CursorTransferable {

        public ContactModel readUser(Cursor cursor) {
            ContactModel user = new ContactModel();
            user.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
            user.setUserName(cursor.getString(cursor.getColumnIndex(USER_NAME)));
            user.setCustomerId(cursor.getString(cursor.getColumnIndex(USER_ID)));
            user.setNickName(cursor.getString(cursor.getColumnIndex(NICK_NAME)));
            user.setSex(cursor.getString(cursor.getColumnIndex(SEX)));
            user.setCustomPic(cursor.getString(cursor.getColumnIndex(CUSTOM_PIC)));
            user.setCustomerId(cursor.getString(cursor.getColumnIndex(CUSTOMER_ID)));
            user.setCustomerName(cursor.getString(cursor.getColumnIndex(CUSTOMER_NAME)));
            return user;
        }

        @Override
        public Object transfer(Cursor cursor) {
            return readUser(cursor);
        }
    }

}
