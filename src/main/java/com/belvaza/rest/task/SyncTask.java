package com.belvaza.rest.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.app.support.AbstractApplication;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.FriendDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.rest.entities.my.FriendListReqData;
import com.belvaza.rest.entities.my.FriendListResponseData;
import com.belvaza.ui.fragment.FragmentChat;
import com.belvaza.utils.AppLog;

import java.util.List;

/**
 * Fetches the signed-in user's friend list from the server (FriendListReqData) on a worker
 * thread, stores it in table friend_info (the rows FriendDao reads) and reloads FriendDao's copy.
 * When friends were stored, the chat list is told to refresh its names
 * (FragmentChat.actionUpdateRecentContacts).
 */
public class SyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final String FRIEND_TABLE = "friend_info";

    @Override
    protected Boolean doInBackground(Void... params) {
        LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        if (loginUser == null || loginUser.getId() == null || remoteAccessor == null) {
            return false;
        }
        List<FriendInfo> friends;
        try {
            FriendListReqData request = new FriendListReqData();
            friends = remoteAccessor.request(request.getRequestMethod(), null,
                    request.toJsonString(), new FriendListResponseData());
        } catch (Exception e) {
            AppLog.debug("friend sync failed: " + e.getMessage());
            return false;
        }
        if (friends == null) {
            return false;
        }
        Long userId = loginUser.getId();
        SQLiteDatabase db = AbstractApplication.getInstance().getDatabase();
        db.beginTransaction();
        try {
            for (FriendInfo friend : friends) {
                if (friend == null || friend.getFriendId() == null) {
                    continue;
                }
                friend.setUserId(userId);
                ContentValues values = new ContentValues();
                values.put("userId", userId);
                values.put("friendId", friend.getFriendId());
                values.put("data", JSON.toJSONString(friend));
                db.insertWithOnConflict(FRIEND_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        new FriendDao().refresh();
        return !friends.isEmpty();
    }

    @Override
    protected void onPostExecute(Boolean changed) {
        if (Boolean.TRUE.equals(changed)) {
            Context context = AbstractApplication.getContext();
            if (context != null) {
                context.sendBroadcast(new Intent(FragmentChat.actionUpdateRecentContacts)
                        .setPackage(context.getPackageName()));
            }
        }
    }
}
