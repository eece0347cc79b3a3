/*
 * Stops the feed's loading indicators when callbacks post a message number to the fragment's
 * handler. Returning false lets Handler go on to its own handleMessage, which is not overridden
 * here and so does nothing.
 */
package com.belvaza.interest.fragment;

import android.os.Handler;
import android.os.Message;

class InterestMessageCallback implements Handler.Callback
{
    final FragmentInterest fragment;

    InterestMessageCallback(FragmentInterest fragment)
    {
        this.fragment = fragment;
    }

    // 0 ends a refresh, 1 hides the adapter's loading footer, 2 and 3 end a load-more
    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg.what == 0)
        {
            fragment.interestListView.stopRefresh();
        }
        else if (msg.what == 1)
        {
            fragment.adapter.setLoadingMore(false);
        }
        else if (msg.what == 2)
        {
            fragment.interestListView.stopLoadMore();
        }
        else if (msg.what == 3)
        {
            fragment.interestListView.stopLoadMore();
        }
        return false;
    }
}
