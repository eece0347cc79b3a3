/*
 * Handles the XunFei strategy request. The raw body is logged, and IndexTextResponse keeps the
 * data as text. On success that text is written through appPreference.setAdvertisement, and a
 * failure only logs.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.utils.AppLog;

/**
 * 迅飞广告策略：服务器返回的策略数据原样存入偏好（广告策略），由广告模块读取。
 */
class IndexXunFeiStrategyCallback extends TextTaskCallback {
    final IndexActivity activity;

    IndexXunFeiStrategyCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<String> createResponseData(String body) {
        AppLog.debug("---迅飞策略返回：" + body);
        return new IndexTextResponse();
    }

    @Override
    protected void success(Object result) {
        // Nothing is stored when appPreference is null, so any earlier value stays in place.
        if (activity.appPreference != null) {
            activity.appPreference.setAdvertisement((String) result);
        }
    }

    @Override
    protected void failed(String message) {
        AppLog.debug("---获取迅飞策略失败：" + message);
    }
}
