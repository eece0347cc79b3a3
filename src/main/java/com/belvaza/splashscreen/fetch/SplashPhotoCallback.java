/*
 * Handles the reply to the splash photo request sent by SplashScreenLoader.load. success casts the
 * result to DefaultPayResResult, parses its data string into a GetSplashScreenPhotoResult and,
 * only when the photo list is not empty, stores the raw JSON in the loader's preferences and hands
 * the photos to SplashScreenRequest.savePhotos.
 */
package com.belvaza.splashscreen.fetch;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.request.SplashScreenRequest;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoResult;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.AppLog;

import java.util.List;

class SplashPhotoCallback extends TextTaskCallback {
    final SplashScreenLoader loader;

    SplashPhotoCallback(SplashScreenLoader loader) {
        this.loader = loader;
    }

    protected void handleResult(DefaultPayResResult result) {
        String jsonString = result.getData();
        if (result.getData() != null) {
            GetSplashScreenPhotoResult photoResult =
                    JSONObject.parseObject(jsonString,
                                           GetSplashScreenPhotoResult.class);
            // A null data string, or a missing or empty rows list, leaves the preference at the
            // empty string the loader set in its constructor.
            if (photoResult.getRows() != null &&
                    photoResult.getRows().size() > 0) {
                List<SplashscreenPhoto> photos = photoResult.getRows();
                loader.preferences.setSplashScreen(result.getData());
                new SplashScreenRequest().savePhotos(photos);
                AppLog.debug("获取闪屏图结果：" + jsonString);
            }
        }
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String json) {
        return new DefaultPayResponseData();
    }

    @Override
    protected void success(Object result) {
        handleResult((DefaultPayResResult) result);
    }
}
