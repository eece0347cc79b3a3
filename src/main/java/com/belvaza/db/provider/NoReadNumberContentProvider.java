package com.belvaza.db.provider;

import android.net.Uri;

/**
 * The unread-number address: ContentReporter notifies a change here whenever unread counts
 * change; screens observe it with NoReadNumberObserver.
 */
public final class NoReadNumberContentProvider {

    public static final String AUTHORITY = "com.drarara.fjykt.noreadnumber";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/count");

    private NoReadNumberContentProvider() {
    }
}
