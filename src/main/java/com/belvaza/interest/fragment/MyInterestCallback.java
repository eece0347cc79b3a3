/*
 * Handles the reply for a page of my circles requested by FragmentInterest.loadMyInterest. A
 * result sets myPage from the server's page number, adds its rows after clearing on page 1,
 * records whether more exist and saves read times. On page 1 it then starts the featured-circle
 * load, which leads on to hot circles. A null result, an error, a failure or the server-failure
 * check instead post message 1 or 0 to end the loading indicator.
 */
package com.belvaza.interest.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.MyInterestResponseData;
import com.belvaza.interest.model.MyInterestResult;
import com.belvaza.utils.AppLog;

class MyInterestCallback extends TextTaskCallback
{
    final FragmentInterest fragment;

    MyInterestCallback(FragmentInterest fragment)
    {
        this.fragment = fragment;
    }

    private void sendLoadFinishedMessage()
    {
        // myPage is still the last page loaded, so after page 1 message 1 switches off the
        // adapter's loading state, while with myPage 0 message 0 stops the pull refresh.
        if (fragment.myPage > 0)
        {
            fragment.handler.sendEmptyMessage(1);
        }
        else
        {
            fragment.handler.sendEmptyMessage(0);
        }
    }

    protected void onMyInterestLoaded(MyInterestResult result)
    {
        AppLog.debug("---加载我的兴趣圈成功---");
        if (result != null)
        {
            fragment.myPage = result.getCurrPage();
            AppLog.debugFormat("---加载我的兴趣圈成功：Page=%d", fragment.myPage);
            if (fragment.myPage > 1)
            {
                fragment.adapter.setLoadingMore(false);
            }
            if (result.getRows() != null)
            {
                AppLog.debugFormat("---加载我的兴趣圈成功：Size=%d", result.getRows().size());
                if (fragment.myPage == 1)
                {
                    // Clearing only on page 1 makes a refresh replace the section, while later
                    // pages append.
                    fragment.adapter.clearMyInterests();
                }
                fragment.adapter.addMyInterests(result.getRows());
                // A full page means more may exist: 3 rows with myPageSize 3 keeps load-more
                // available, while 2 rows hides it.
                fragment.adapter.setHasMore(result.getRows().size() >= fragment.myPageSize);
                fragment.adapter.notifyDataSetChanged();
                fragment.saveReadTimes(result.getRows());
            }
            if (fragment.myPage == 1)
            {
                fragment.loadChoiceInterest();
            }
        }
        else
        {
            this.sendLoadFinishedMessage();
        }
    }

    @Override
    protected ResponseData<MyInterestResult> createResponseData(String arg0)
    {
        AppLog.debug("---加载我的兴趣圈返回结果：" + arg0);
        return new MyInterestResponseData();
    }

    @Override
    public void error(RemoteAccessorException ex)
    {
        super.error(ex);
        AppLog.debug("---加载我的兴趣圈error：" + ex.getMessage());
        sendLoadFinishedMessage();
    }

    @Override
    protected void failed(String arg0)
    {
        super.failed(arg0);
        AppLog.debug("---加载我的兴趣圈failed：" + arg0);
        sendLoadFinishedMessage();
    }

    @Override
    public boolean isServerFailed()
    {
        // The finished message is posted whenever this check runs, whatever the base class
        // answers.
        this.sendLoadFinishedMessage();
        return super.isServerFailed();
    }

    @Override
    protected void success(Object arg0)
    {
        onMyInterestLoaded((MyInterestResult) arg0);
    }
}
