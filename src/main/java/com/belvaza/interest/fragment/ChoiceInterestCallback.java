/*
 * Handles the reply for the featured-circle request sent by FragmentInterest.loadChoiceInterest,
 * then moves on to the hot-circle request. On success, a non-null result's list is given to the
 * fragment's adapter and the list is redrawn. On error, failure or an empty reply, nothing is
 * shown. In all four overridden paths the last step is fragment.loadHotInterest, so the feed's
 * loading sequence goes on whether or not this step worked.
 */
package com.belvaza.interest.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.ChoiceInterestResponse;
import com.belvaza.interest.model.ChoiceInterestResult;
import com.belvaza.utils.AppLog;

class ChoiceInterestCallback extends TextTaskCallback
{
    final FragmentInterest fragment;

    ChoiceInterestCallback(FragmentInterest fragment)
    {
        this.fragment = fragment;
    }

    private void finishLoading()
    {
        fragment.loadHotInterest();
    }

    protected void onChoiceLoaded(ChoiceInterestResult result)
    {
        if (result != null)
        {
            // A null result skips this step, so whatever featured entries the adapter already
            // holds stay as they are.
            fragment.adapter.setChoiceInterests(result.getCircleChoiceList());
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.loadHotInterest();
    }

    @Override
    protected ResponseData<ChoiceInterestResult> createResponseData(String arg0)
    {
        AppLog.debug("---开始加载精选兴趣圈：" + arg0);
        return new ChoiceInterestResponse();
    }

    @Override
    public void error(RemoteAccessorException ex)
    {
        super.error(ex);
        finishLoading();
    }

    @Override
    protected void failed(String arg0)
    {
        this.finishLoading();
    }

    @Override
    public void responseEmpty()
    {
        super.responseEmpty();
        finishLoading();
    }

    @Override
    protected void success(Object arg0)
    {
        onChoiceLoaded((ChoiceInterestResult) arg0);
    }
}
