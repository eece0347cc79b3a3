package com.belvaza.utils;

import android.os.Environment;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

/**
 * Where pictures can be stored, and where a chat picture can be fetched.
 */
public class ImageUrlResolver {

    /** True when the external storage is mounted and writable. */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The address of a chat picture: a full http(s) address as it is, a server path (such as a
     * received image message's text) on the configured server; null for none.
     */
    public static String resolve(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        return preference.buildServerUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
