package com.belvaza.imnew;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.ImDataManager;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.ImMessageManager;
import com.belvaza.utils.AppLog;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.zz.it.kefu_huanxin.KefuHuanxinClient;

/**
 * Prepares the IM side before ImManager starts the SDK and the login: the message notifier
 * starts with no unread count and its notification is removed, and the per-conversation message
 * store starts listening before any message can arrive. The customer service starts, its
 * messages go to ImMessageManager (registered once with the SDK's chat manager, however often the
 * main screen opens), and its welcome is kept for the service chat.
 */
public class ImHelper {

    private static ChatManager listenedManager;

    public static void init() {
        MessageNotifier.resetUnreadCount();
        MessageNotifier.getInstance().cancelNotification();
        ImDataManager.getInstance();
        SystemApplication.initKefuHuanxin();
        ChatManager chatManager = ChatClient.getInstance().chatManager();
        if (listenedManager != chatManager) {
            listenedManager = chatManager;
            ImMessageManager.getInstance().registerMessageListener();
        }
        BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class)
                .setHuanxinWelcome(KefuHuanxinClient.getWelcome());
        AppLog.debug("im helper init");
    }
}
