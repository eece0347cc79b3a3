package com.belvaza.ui.fragment;

import android.content.ContentValues;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.MessageCountResponseData;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.support.AdmireDataStore;

/**
 * Keeps the message tab's counts (XXSY001) where the count handlers read them, then tells them
 * the counts changed.
 */
class MessageCountCallback extends TextTaskCallback {

    @Override
    protected ResponseData<String> createResponseData(String body) {
        return new MessageCountResponseData();
    }

    @Override
    protected void success(Object json) {
        BeanFactoryHelper.getBeanFactory().getBean(AdmireDataStore.class).setAdmireJson((String) json);
        ContentReporter.update(new ContentValues());
    }
}
