/*
 * Keeps the feed in line with changes made elsewhere by handling the broadcasts FragmentInterest
 * registers. Edits to name, header, title, post-board name and an approved join request are
 * applied to both the adapter's my-circle and hot-circle entries for the id, then the list is
 * redrawn. Leaving removes the circle from my circles, and joining or creating one triggers a full
 * refresh. The id comes from arg_interest_id, or -1 when missing, and new text comes from
 * arg_interest_data.
 */
package com.belvaza.interest.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.interest.activity.InterestCreateSuccesActivity;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.utils.AppLog;

class InterestUpdateReceiver extends BroadcastReceiver
{
    final FragmentInterest fragment;

    InterestUpdateReceiver(FragmentInterest fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("action_interest_my_red_dot_update".equals(intent.getAction()))
        {
            // This action reads no id; the adapter recomputes its dots itself.
            fragment.adapter.updateRedDot();
            fragment.adapter.notifyDataSetChanged();
        }
        else if ("action_interest_modify_name".equals(intent.getAction()))
        {
            long id = intent.getLongExtra("arg_interest_id", -1);
            String name = intent.getStringExtra("arg_interest_data");
            // The same circle can appear in both sections, so each is looked up separately; an id
            // found in neither, such as -1, changes nothing but still redraws.
            InterestInfo reference = fragment.adapter.findMyInterest(id);
            if (reference != null)
            {
                reference.setName(name);
            }
            InterestInfo currReference = fragment.adapter.findHotInterest(id);
            if (currReference != null)
            {
                currReference.setName(name);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        else if ("action_interest_modify_title".equals(intent.getAction()))
        {
            long id = intent.getLongExtra("arg_interest_id", -1);
            String title = intent.getStringExtra("arg_interest_data");
            InterestInfo reference = fragment.adapter.findMyInterest(id);
            if (reference != null)
            {
                reference.setUserTitle(title);
            }
            InterestInfo currReference = fragment.adapter.findHotInterest(id);
            if (currReference != null)
            {
                currReference.setUserTitle(title);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        else if ("action_interest_modify_bbs_name".equals(intent.getAction()))
        {
            long id = intent.getLongExtra("arg_interest_id", -1);
            String bbsName = intent.getStringExtra("arg_interest_data");
            InterestInfo reference = fragment.adapter.findMyInterest(id);
            if (reference != null)
            {
                // The post-board name is stored as shareTitle.
                reference.setShareTitle(bbsName);
            }
            InterestInfo currReference = fragment.adapter.findHotInterest(id);
            if (currReference != null)
            {
                currReference.setShareTitle(bbsName);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        else if ("action_interest_apply_agree".equals(intent.getAction()))
        {
            long id = intent.getLongExtra("arg_interest_id", -1);
            InterestInfo reference = fragment.adapter.findMyInterest(id);
            if (reference != null)
            {
                // Approving an applicant adds one member and removes one pending application,
                // never going below 0: 3 pending becomes 2, and 0 stays 0.
                reference.setUserCount(reference.getUserCount() + 1);
                reference.setApplyUserCount(reference.getApplyUserCount() > 0 ? (reference.getApplyUserCount() - 1) : 0);
            }
            InterestInfo currReference = fragment.adapter.findHotInterest(id);
            if (currReference != null)
            {
                currReference.setUserCount(currReference.getUserCount() + 1);
                currReference
                                .setApplyUserCount(currReference.getApplyUserCount() > 0 ? (currReference
                                                .getApplyUserCount() - 1) : 0);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        else if ("action_interest_modify_header".equals(intent.getAction()))
        {
            long id = intent.getLongExtra("arg_interest_id", -1);
            String header = intent.getStringExtra("arg_interest_data");
            AppLog.debug("---收到兴趣圈更新头像的广播:id=" + id + "___path=" + header);
            InterestInfo reference = fragment.adapter.findMyInterest(id);
            if (reference != null)
            {
                reference.setHeadImage(header);
            }
            InterestInfo currReference = fragment.adapter.findHotInterest(id);
            if (currReference != null)
            {
                currReference.setHeadImage(header);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        else if ("action_interest_leave".equals(intent.getAction()))
        {
            long id = intent.getLongExtra("arg_interest_id", -1);
            InterestInfo reference = fragment.adapter.findMyInterest(id);
            if (reference != null)
            {
                // Only my circles lose the entry, and a matching hot-circle entry stays; nothing
                // is redrawn when the id is not among my circles.
                fragment.adapter.removeMyInterest(id);
                fragment.adapter.notifyDataSetChanged();
            }
        }
        else if ("action_interest_join".equals(intent.getAction())
                || InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS.equals(intent.getAction()))
        {
            // A joined or a new circle is one of my circles: the feed loads again.
            fragment.refreshList();
        }
    }
}
