/*
 * Fetches the splash screen photos from the server. The constructor looks up the shared
 * ApplicationPreference and clears the stored splash JSON to an empty string; load then sends a
 * GetSplashScreenPhotoReq through the registered RemoteAccessor, and SplashPhotoCallback writes
 * the JSON back into the same preferences when photos arrive.
 */
package com.belvaza.splashscreen.fetch;

import android.content.Context;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoReq;

/**
 * Splash Screen photo loader.
 */

public class SplashScreenLoader {
    private Context context;
    /**
     * Package-private so SplashPhotoCallback can write the fetched JSON into it.
     */
    final ApplicationPreference preferences;

    public SplashScreenLoader(Context context) {
        this.context = context;
        preferences = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        preferences.setSplashScreen("");
    }

    /**
     * 请求闪屏图片。
     */
    public void load() {
        GetSplashScreenPhotoReq request = new GetSplashScreenPhotoReq();
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getFactory()
                                                         .getBean(RemoteAccessor.class);
        remoteAccessor
                .request(request.getRequestMethod(), null, request.toJsonString(),
                   new SplashPhotoCallback(this));
    }

}
