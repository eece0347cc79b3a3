/*
 * Handler that pushes counts from the cached XXSY001Result JSON, plus the local unread count, into
 * FragmentMessage's list adapter.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.provider.NoReadNumberObserver;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.support.AdmireDataStore;

class MessageCountHandler extends Handler {
    final FragmentMessage fragment;
    MessageCountHandler(FragmentMessage message){
    this.fragment = message;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AdmireDataStore stationCallDataStore = BeanFactoryHelper
                .getBeanFactory().getBean(AdmireDataStore.class);
        String schoolAdmireJson = stationCallDataStore.getAdmireJson();
        // With no cached JSON nothing is updated, not even the local unread count.
        if (!TextUtils.isEmpty(schoolAdmireJson)) {
            XXSY001Result result = XXSY001Result
                    .fromJson(schoolAdmireJson);
            int noReadCount = NoReadNumberObserver.getNoReadCount();

			/* 消息界面列表刷新 */
            fragment.messageAdapter.updateCounts(result.getEcardNumber(),
                    result.getSchoolNumber(), noReadCount,
                    result.getAppNoticeNum());
        }
    }
}
