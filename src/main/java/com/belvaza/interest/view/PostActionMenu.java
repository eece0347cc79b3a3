package com.belvaza.interest.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a post in a circle: report, shield the post, shield its author; admins also remove
 * the post, gag the author or pin the post. Each entry calls its {@link PostActionListener} method.
 */
public class PostActionMenu {

    /**
     * The actions, by the names the menu calls them: praise = report the post, delete = shield the
     * post, report = shield the author, collect = remove the post from the circle, followUser =
     * gag the author, setTop = pin the post.
     */
    public abstract static class PostActionListener {

        public PostActionListener() {
        }

        public void praise() {
        }

        public void delete() {
        }

        public void report() {
        }

        public void collect() {
        }

        public void followUser() {
        }

        protected void setTop() {
        }
    }

    private final Context context;
    private final boolean admin;
    private final PostActionListener listener;

    public PostActionMenu(Context context, boolean admin, PostActionListener listener) {
        this.context = context;
        this.admin = admin;
        this.listener = listener;
    }

    public AlertDialog show() {
        final List<String> items = new ArrayList<String>();
        items.add("举报");
        items.add("屏蔽此帖");
        items.add("屏蔽此人");
        if (admin) {
            items.add("移出兴趣圈");
            items.add("禁言");
            items.add("置顶");
        }
        return new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = items.get(which);
                        if ("举报".equals(item)) {
                            listener.praise();
                        } else if ("屏蔽此帖".equals(item)) {
                            listener.delete();
                        } else if ("屏蔽此人".equals(item)) {
                            listener.report();
                        } else if ("移出兴趣圈".equals(item)) {
                            listener.collect();
                        } else if ("禁言".equals(item)) {
                            listener.followUser();
                        } else if ("置顶".equals(item)) {
                            listener.setTop();
                        }
                    }
                }).show();
    }
}
