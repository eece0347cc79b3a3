package com.belvaza.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldatix.mobile.core.ContextAware;

/**
 * Bean (registered in SystemApplication.initModules) that keeps the app's small server answers in
 * preferences: the school admire counts JSON, the my-interest red dot JSON and the share-author
 * qualification.
 */
public class AdmireDataStore implements ContextAware {

    private static final String FILE_NAME = "app.admire.store";
    private static final String ADMIRE_JSON_KEY = "admire_json";
    private static final String MY_INTEREST_RED_DOT_KEY = "my_interest_red_dot";
    private static final String ADMIRE_SHARE_AUTHOR_KEY = "admire_share_author";

    private SharedPreferences preferences;

    @Override
    public void setContext(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the message tab's counts (XXSY001) as JSON. */
    public void setAdmireJson(String json) {
        preferences.edit().putString(ADMIRE_JSON_KEY, json).apply();
    }

    /** The school admire counts as JSON, null when none is stored. */
    public String getAdmireJson() {
        return preferences.getString(ADMIRE_JSON_KEY, null);
    }

    public void setMyInterestRedDot(String json) {
        preferences.edit().putString(MY_INTEREST_RED_DOT_KEY, json).apply();
    }

    /** The my-interest red dot JSON, null when none is stored. */
    public String getMyInterestRedDot() {
        return preferences.getString(MY_INTEREST_RED_DOT_KEY, null);
    }

    public void setAdmireShareAuthor(String data) {
        preferences.edit().putString(ADMIRE_SHARE_AUTHOR_KEY, data).apply();
    }
}
