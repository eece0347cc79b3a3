/* Stand-in for the JD Kepler SDK: initialisation answers success locally (no JD server is contacted). */
package com.kepler.jd.login;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {

    public static void asyncInitSdk(Application application, String appKey, String keySecret,
                                    final AsyncInitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }
}
