package com.belvaza.db.provider;

import android.database.ContentObserver;
import android.os.Handler;

import com.belvaza.rest.support.ContentReporter;

/**
 * Observes NoReadNumberContentProvider.CONTENT_URI and tells its handler (message 0) on every
 * change; the handler then reads the counts.
 */
public class NoReadNumberObserver extends ContentObserver {

    private final Handler handler;

    public NoReadNumberObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.sendEmptyMessage(0);
    }

    /** Unread chat messages (count "noRead"). */
    public static int getNoReadCount() {
        return ContentReporter.getCount(ContentReporter.KEY_NO_READ);
    }

    /** Unread circle notices (count "circle"). */
    public static int getNoticeCount() {
        return ContentReporter.getCount(ContentReporter.KEY_CIRCLE);
    }
}
