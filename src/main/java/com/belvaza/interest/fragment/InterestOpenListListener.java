/*
 * Opens InterestListActivity when the adapter's more-circles entry is clicked, passing
 * fragment.circleType as the interestCircleListInfo extra. That value comes from
 * CircleTypeCallback and is null until its request succeeds.
 */
package com.belvaza.interest.fragment;

import android.content.Intent;

import com.belvaza.interest.activity.InterestListActivity;
import com.belvaza.interest.adapter.InterestAdapter;

class InterestOpenListListener implements InterestAdapter.OnMoreCircleListener
{
    final FragmentInterest fragment;

    InterestOpenListListener(FragmentInterest fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onMoreCircleClick()
    {
        Intent intent = new Intent(fragment.getContext(), InterestListActivity.class);
        intent.putExtra("interestCircleListInfo", fragment.circleType);
        fragment.startActivity(intent);
    }
}
