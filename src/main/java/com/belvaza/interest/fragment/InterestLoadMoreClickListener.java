/*
 * Clicking the adapter's load-more view asks FragmentInterest for the next page of my circles, the
 * page after myPage.
 */
package com.belvaza.interest.fragment;

import android.view.View;

class InterestLoadMoreClickListener implements View.OnClickListener
{
    final FragmentInterest fragment;

    InterestLoadMoreClickListener(FragmentInterest fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.loadMyInterest();
    }
}
