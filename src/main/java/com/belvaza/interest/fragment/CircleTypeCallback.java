/*
 * Receives the circle-type data that FragmentInterest.loadCircleType requests at startup and
 * stores a non-null result in fragment.circleType. InterestOpenListListener later puts that value
 * into the intent for the circle list screen. Failures are ignored, so circleType stays null or
 * keeps its earlier value.
 */
package com.belvaza.interest.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.GetInterestCircleTypeResponseData;
import com.belvaza.interest.model.InterestCircleTypeModle;

class CircleTypeCallback extends TextTaskCallback
{
    final FragmentInterest fragment;

    CircleTypeCallback(FragmentInterest fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected void failed(String arg0)
    {

    }

    protected void onCircleTypeLoaded(InterestCircleTypeModle result)
    {
        if (result != null)
        {
            fragment.circleType = result;
        }
    }

    @Override
    protected ResponseData<InterestCircleTypeModle> createResponseData(String arg0)
    {
        return new GetInterestCircleTypeResponseData();
    }

    @Override
    protected void success(Object arg0)
    {
        onCircleTypeLoaded((InterestCircleTypeModle) arg0);
    }
}
