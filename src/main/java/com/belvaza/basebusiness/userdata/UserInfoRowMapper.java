package com.belvaza.basebusiness.userdata;

import android.database.Cursor;

import com.beldatix.mobile.db.RowMapper;
import com.belvaza.basebusiness.model.LoginUserInfo;

/**
 * Maps a row of the userdatalist table (loginUserId, customPicPath, userpicurl, mobile) to a
 * LoginUserInfo.
 */
public class UserInfoRowMapper implements RowMapper<LoginUserInfo> {

	@Override
	public LoginUserInfo mapRow(Cursor cursor, int rowNum) {
		LoginUserInfo userInfo = new LoginUserInfo();
		int idIndex = cursor.getColumnIndex(UserDataDao.COL_LOGIN_USER_ID);
		if (idIndex >= 0 && !cursor.isNull(idIndex)) {
			// The column is declared TEXT; a value that is not a number leaves the id unset.
			try {
				userInfo.setId(Long.valueOf(cursor.getString(idIndex).trim()));
			} catch (NumberFormatException e) {
				userInfo.setId(null);
			}
		}
		userInfo.setMobile(getString(cursor, UserDataDao.COL_MOBILE));
		userInfo.setUserpicurl(getString(cursor, UserDataDao.COL_USER_PIC_URL));
		userInfo.setCustomPicPath(getString(cursor, UserDataDao.COL_CUSTOM_PIC_PATH));
		return userInfo;
	}

	private static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
	}
}
