package com.belvaza.rest.support;

import android.content.ContentValues;
import android.os.Handler;
import android.os.HandlerThread;

import com.beldatix.mobile.app.support.AbstractApplication;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.db.provider.NoReadNumberContentProvider;

/**
 * Keeps the unread counts (ContentValues of name to int: "noRead" chat messages, "circle" circle
 * notices) and announces every change on NoReadNumberContentProvider.CONTENT_URI. "noRead" is
 * counted again from the signed-in user's unread stored chat messages (ChatMessageDao) before
 * each announcement. Announcements go through this background thread while it runs (the home
 * screen starts and quits it), directly otherwise.
 */
public class ContentReporter extends HandlerThread {

    public static final String KEY_NO_READ = "noRead";
    public static final String KEY_CIRCLE = "circle";

    private static final ContentValues counts = new ContentValues();
    private static ContentReporter instance;
    private Handler handler;

    private ContentReporter() {
        super("content-reporter");
    }

    /** The reporter thread; a new one once the previous has quit. */
    public static synchronized ContentReporter getInstance() {
        if (instance == null || instance.getState() == State.TERMINATED) {
            instance = new ContentReporter();
        }
        return instance;
    }

    /** Starts over with the given counts. */
    public static void init(ContentValues values) {
        synchronized (counts) {
            counts.clear();
            counts.putAll(values);
        }
    }

    /** Counts changed here (e.g. read): stores them and announces the change. */
    public static void update(ContentValues values) {
        merge(values);
        getInstance().announce();
    }

    /** Something new arrived: stores the given counts and announces the change. */
    public static void report(ContentValues values) {
        merge(values);
        getInstance().announce();
    }

    public static int getCount(String key) {
        synchronized (counts) {
            Integer value = counts.getAsInteger(key);
            return value == null ? 0 : value;
        }
    }

    private static void merge(ContentValues values) {
        if (values != null) {
            synchronized (counts) {
                counts.putAll(values);
            }
        }
    }

    @Override
    protected void onLooperPrepared() {
        synchronized (this) {
            handler = new Handler(getLooper());
        }
    }

    private void announce() {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
                if (user != null && user.getId() != null) {
                    int unread = new ChatMessageDao().countUnread(user.getId());
                    synchronized (counts) {
                        counts.put(KEY_NO_READ, unread);
                    }
                }
                AbstractApplication.getContext().getContentResolver()
                        .notifyChange(NoReadNumberContentProvider.CONTENT_URI, null);
            }
        };
        Handler target;
        synchronized (this) {
            target = isAlive() ? handler : null;
        }
        if (target == null || !target.post(notifier)) {
            notifier.run();
        }
    }
}
