/*
 * Fills the member section of the circle detail screen from a member-list reply. The JSON in the
 * result's data is parsed into InterestCircleUserResut. Its total count goes to the count label,
 * and its rows are stored on the activity and shown through a new CircleMemberAdapter set on the
 * grid.
 */
package com.belvaza.interest.activity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.interest.adapter.CircleMemberAdapter;
import com.belvaza.interest.business.CircleMemberLoader;
import com.belvaza.interest.model.InterestCircleUserResut;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.AppLog;

class CircleMemberListCallback implements CircleMemberLoader.CircleMemberListener {
    final InterestDetailDataActivity activity;

    CircleMemberListCallback(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMembersLoaded(DefaultPayResResult result) {
        String json = result.getData();
        AppLog.debug("---调用圈成员列表接口：" + json.toString());
        InterestCircleUserResut circleResult = JSONObject.parseObject(json, InterestCircleUserResut.class);
        if (circleResult == null) return;
        this.activity.memberCountView.setText(circleResult.getUserCount() + "人");
        this.activity.memberList = circleResult.getRows();
        this.activity.memberAdapter = new CircleMemberAdapter(this.activity);
        // With nine or more members the adapter is capped at nine cells. With fewer, no cap is set
        // here, so 12 members show 9 and 5 members show 5.
        if (this.activity.memberList.size() >= 9) {
            this.activity.memberAdapter.setMaxCount(9);
        }
        this.activity.memberAdapter.addAll(this.activity.memberList);
        this.activity.memberGridView.setAdapter(this.activity.memberAdapter);
    }
}
