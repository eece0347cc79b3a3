package com.belvaza.kepler;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;

/**
 * JD Kepler (shopping) initialisation with the app's key pair; the listener hears the result.
 */
public class KeplerHelper {

    /** App key and secret issued by JD Kepler for this app. */
    private static final String APP_KEY = "kepler_app_key";
    private static final String KEY_SECRET = "kepler_key_secret";

    public static void init(Application application, AsyncInitListener listener) {
        KeplerApiManager.asyncInitSdk(application, APP_KEY, KEY_SECRET, listener);
    }
}
