/*
 * Stand-in for the Tencent IM SDK (TIM v2): the SDK entry point. No IM server is contacted:
 * login answers success locally (on the main thread), no message ever arrives, and the
 * listeners handed in are only kept.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TIMUser loginUser;
    private boolean crashReportEnabled = true;
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushListener offlinePushListener;
    private final java.util.Map<String, TIMConversation> conversations = new java.util.HashMap<String, TIMConversation>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /** Logs in locally: the user becomes the current one and the callback hears success. */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callback) {
        synchronized (this) {
            loginUser = user;
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void logout(final TIMCallBack callback) {
        synchronized (this) {
            loginUser = null;
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** Identifier of the logged-in user, or null. */
    public synchronized String getLoginUser() {
        return loginUser == null ? null : loginUser.getIdentifier();
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    /** The conversation with peer, made on first use and kept for the process. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public void disableCrashReport() {
        crashReportEnabled = false;
    }
}
