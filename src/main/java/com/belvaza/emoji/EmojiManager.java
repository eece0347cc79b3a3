package com.belvaza.emoji;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the emoji images decoded for chat and posts, by emoji code; the home screen releases them
 * when it closes.
 */
public class EmojiManager {

    private static EmojiManager instance;

    private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /** Drops every cached emoji image. */
    public synchronized void release() {
        cache.clear();
    }
}
