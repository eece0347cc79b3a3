package com.belvaza.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.belvaza.utils.AppLog;
import com.drarara.fjykt.im.entities.ResLogin_UserBean;

/**
 * Background service of the old chat: started with the current user (extra "user", JSON of
 * ResLogin_UserBean) and kept for that user until stopped. The old chat server is not part of
 * this build, so the service holds the session but opens no connection.
 */
public class ChatService extends Service {

    private ResLogin_UserBean user;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra("user");
        user = json == null ? null : JSON.parseObject(json, ResLogin_UserBean.class);
        if (user == null) {
            // No signed-in user: nothing to serve.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        AppLog.debug("chat service started for user " + user.getId());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        user = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
