/*
 * Opens a circle's home screen when a row of FragmentInterestList is tapped, after recording event
 * type 3 for that circle.
 */
package com.belvaza.interest.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.service.AdEventService;

class InterestCircleItemClickListener implements AdapterView.OnItemClickListener
{
	final FragmentInterestList list;

	InterestCircleItemClickListener(FragmentInterestList fragment)
    {
        this.list = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Unlike the action listener, the position is used as it is, with no one-row header
        // offset.
        InterestCircleListInfo.InterestCircleModle modle = (InterestCircleListInfo.InterestCircleModle)this.list.listView.getAdapter().getItem(position);
        new AdEventService(this.list.getContext()).recordEvent(modle.getId(), 3);
        this.list.getActivity().startActivity(InterestHomeActivity.newIntent(this.list.getContext(), modle.getId(), modle.getName()));
    }
}
