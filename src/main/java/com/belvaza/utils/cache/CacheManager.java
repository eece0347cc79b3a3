package com.belvaza.utils.cache;

import android.content.Context;

import com.beldatix.mobile.app.support.AbstractApplication;

import java.io.File;

/**
 * Keeps the app's file cache folder (&lt;cache dir&gt;/app_cache): reset() empties it when the app
 * starts, init() makes sure it exists once the home screen opens.
 */
public class CacheManager {

    private static final String FOLDER = "app_cache";
    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File getFolder() {
        Context context = AbstractApplication.getContext();
        return new File(context.getCacheDir(), FOLDER);
    }

    /** Creates the cache folder if it is missing. */
    public void init() {
        File folder = getFolder();
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /** Deletes everything in the cache folder. */
    public void reset() {
        delete(getFolder(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
