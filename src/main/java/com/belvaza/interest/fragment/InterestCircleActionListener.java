/*
 * Responds to the action control in a circle row of FragmentInterestList. If the circle has a
 * shared post, and the circle is open or the user type is not -1, it opens that post's detail
 * screen. Otherwise it records an ad event for the circle and opens the circle's home screen.
 */
package com.belvaza.interest.fragment;

import android.content.Intent;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.adapter.InterestCircleAdapter;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.service.AdEventService;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class InterestCircleActionListener implements InterestCircleAdapter.OnCircleActionListener
{
	final FragmentInterestList list;

	InterestCircleActionListener(FragmentInterestList fragment)
    {
        this.list = fragment;
    }

	@Override
	public void onCircleAction(int position)
    {
        // 列表带有头部，位置需加一
        InterestCircleListInfo.InterestCircleModle modle = (InterestCircleListInfo.InterestCircleModle)this.list.listView.getAdapter().getItem(position + 1);
        // A circle without posts has no post to open: its home opens instead (the row reads "进圈").
        if ((modle.getShare() != null) && ((modle.isOpen()) || (modle.getUserType() != -1)))
        {
            // bbsId carries the shared post's id, from is fixed at 0, and admin is taken from the
            // share.
            Intent intent = new Intent(this.list.getActivity().getApplicationContext(), BbsNoteDetailActivity.class);
            intent.putExtra("bbsId", modle.getShare().getId());
            intent.putExtra("from", 0);
            intent.putExtra("admin", modle.getShare().isadmin());
            this.list.getActivity().startActivity(intent);
            return;
        }
        // Event type 3 is recorded for the circle id before its home opens, the same as a plain
        // row click.
        new AdEventService(this.list.getContext()).recordEvent(modle.getId(), 3);
        this.list.getActivity().startActivity(InterestHomeActivity.newIntent(this.list.getContext(), modle.getId(), modle.getName()));
    }
}
