package com.belvaza.interest.adapter;

import android.content.Context;

/**
 * The circle home's post adapter as its page loaders see it: the empty state is reported to the
 * {@link ListStateListener}, which also hears load-more requests.
 */
public class InterestHomeAdapter extends InterestBbsAdapter {

    public interface ListStateListener {
        void onLoadMore();

        void onEmptyStateChanged(boolean showEmpty);
    }

    private ListStateListener listStateListener;

    public InterestHomeAdapter(Context context) {
        super(context);
    }

    public void setListStateListener(ListStateListener listener) {
        this.listStateListener = listener;
    }

    /** Asks the listener for the next page. */
    public void requestLoadMore() {
        if (listStateListener != null) {
            listStateListener.onLoadMore();
        }
    }

    /** Shows or hides the home's empty view (through the listener). */
    public void setShowEmpty(boolean showEmpty) {
        if (listStateListener != null) {
            listStateListener.onEmptyStateChanged(showEmpty);
        }
    }
}
