package com.belvaza.utils;

import android.content.SharedPreferences;

/**
 * Writes preference edits in the background.
 */
public final class EditorUtils {

    private EditorUtils() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
