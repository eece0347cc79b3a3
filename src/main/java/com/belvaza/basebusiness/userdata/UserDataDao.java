/*
 * Reads and writes rows of the userdatalist table, which holds a login user's id, mobile number,
 * picture URL and custom picture path, using the database handle BaseDao supplies. Inserts and
 * updates build the same ContentValues from a LoginUserInfo, updates match rows on the user id,
 * and lookups by mobile go through BaseDao's query with a row mapper.
 */
package com.belvaza.basebusiness.userdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.db.BaseDao;
import com.belvaza.basebusiness.model.LoginUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDataDao extends BaseDao {

	public String databaseFileName = "loginUserData.db";
	
	public String databaseAlias;
	
	private SQLiteDatabase database;
	
	private Context context;
	
	private UserInfoRowMapper rowMapper = new UserInfoRowMapper();
	
	private static final String SQL_DELETE_USER = "delete usindexerdatalist where loginUserId=?";
	
	private static final String SQL_SELECT_BY_MOBILE = "select * from userdatalist where mobile=? ";
	
	public static final String COL_LOGIN_USER_ID = "loginUserId";
	
	public static final String COL_MOBILE = "mobile";
	
	public static final String COL_USER_PIC_URL = "userpicurl";
	
	public static final String COL_CUSTOM_PIC_PATH = "customPicPath";
	
	public static final String TABLE_USER_DATA = "userdatalist";
	
	public static final String SQL_INSERT_USER = "insert into userdatalist(loginUserId,customPicPath,userpicurl,mobile) values(?,?,?,?)";
	
	public static final String SQL_UPDATE_USER = "update userdatalist set customPicPath=?,userpicurl=?,mobile=?" + "where loginUserId=?";
	
	
	/**
	 * The handle is fetched once here and reused by insert and update.
	 */
	public UserDataDao() {
		database = getDatabase();
	}
	
	public long insertUserInfo(LoginUserInfo userInfo) {
		
		ContentValues values = new ContentValues();
		
		values.put(COL_LOGIN_USER_ID, userInfo.getId());
		values.put(COL_MOBILE, userInfo.getMobile());
		values.put(COL_USER_PIC_URL, userInfo.getUserpicurl());
		values.put(COL_CUSTOM_PIC_PATH, userInfo.getCustomPicPath());
		// Returns the new row id, or -1 when SQLite rejects the insert.
		return database.insert(TABLE_USER_DATA, null, values);
	}
	
	/**
	 * Clears every row of the table and returns how many were removed.
	 */
	public int deleteAll() {
		return getDatabase().delete(TABLE_USER_DATA, null, null);
	}
	
	/**
	 * Returns how many rows matched the user id; 0 means no row exists for that id, so nothing is
	 * written and no row is created.
	 */
	public long updateUserInfo(LoginUserInfo userInfo) {
		
		ContentValues values = new ContentValues();
		values.put(COL_LOGIN_USER_ID, userInfo.getId());
		values.put(COL_MOBILE, userInfo.getMobile());
		values.put(COL_USER_PIC_URL, userInfo.getUserpicurl());
		values.put(COL_CUSTOM_PIC_PATH, userInfo.getCustomPicPath());
		
		// The id column is also written again with the same value, because these values repeat the
		// insert set.
		return database.update(TABLE_USER_DATA, values, COL_LOGIN_USER_ID + "=?", new String[]{String.valueOf(userInfo.getId())});
	}

	public LoginUserInfo findByMobile(String mobile) {
		
		List<LoginUserInfo> resList = new ArrayList<LoginUserInfo>();
		
		this.query(SQL_SELECT_BY_MOBILE, resList, rowMapper,new String[]{mobile});
		
		// With several rows for one mobile, the first one the query returns wins; with none, an
		// empty LoginUserInfo comes back instead of null, so callers must check its fields rather
		// than test for null.
		if(resList.size() > 0) {
			
			return resList.get(0);
		} else {
			return new LoginUserInfo();
		}
	}
}
