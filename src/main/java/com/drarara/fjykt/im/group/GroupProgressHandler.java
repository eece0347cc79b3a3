package com.drarara.fjykt.im.group;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * Ends the wait for a group sync on the screen that asked for it: when the {@link TimeoutThread}
 * runs out before the chat service answered (the user's groups are still not synced), the
 * progress dialog is closed and a toast tells the sync timed out. Runs on the main thread,
 * whichever thread creates it.
 */
public class GroupProgressHandler extends Handler {

    public static final int MSG_TIMEOUT = 1;

    private final AppBaseActivity activity;

    public GroupProgressHandler(AppBaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TIMEOUT || activity == null || activity.isFinishing()) {
            return;
        }
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (user != null && activity.getApplicationPreference().isChatGroupSynced(String.valueOf(user.getId()))) {
            return;
        }
        activity.closeProgressDialog();
        activity.showToastMessage("同步群组超时");
    }
}
