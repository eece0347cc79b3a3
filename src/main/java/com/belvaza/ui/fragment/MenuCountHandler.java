/*
 * Handler that refreshes the message menu's badges from the cached XXSY001Result JSON and the
 * unread counters in NoReadNumberObserver.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.provider.NoReadNumberObserver;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.support.AdmireDataStore;

class MenuCountHandler extends Handler {
    final FragmentMessageMenu menu;
    MenuCountHandler(FragmentMessageMenu menu){
        this.menu = menu;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AdmireDataStore stationCallDataStore = BeanFactoryHelper
                .getBeanFactory().getBean(AdmireDataStore.class);
        String schoolAdmireJson = stationCallDataStore.getAdmireJson();
        // Without cached JSON, the message badge keeps its previous value.
        if (!TextUtils.isEmpty(schoolAdmireJson)) {
            XXSY001Result result = XXSY001Result
                    .fromJson(schoolAdmireJson);
            int noReadCount = NoReadNumberObserver.getNoReadCount();
            // The message badge adds both sources: a sumCount of 3 plus 2 unread gives 5.
            menu.showMessageCount(result.getSumCount() + noReadCount);

        }
        // The notice badge is updated even when no cached JSON exists.
        int noticeCount = NoReadNumberObserver.getNoticeCount();
        menu.showNoticeCount(noticeCount);
    }

}
