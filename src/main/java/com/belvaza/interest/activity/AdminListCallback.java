package com.belvaza.interest.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvaza.interest.business.CircleAdminLoader;
import com.belvaza.interest.model.InterestCircleUserAdmin;
import com.belvaza.rest.entities.DefaultPayResResult;

import java.util.List;

/**
 * Shows the circle's admins on the detail page, one row each; a tap opens that admin's home page.
 * The data is the JSON array of admins.
 */
class AdminListCallback implements CircleAdminLoader.CircleAdminListener {
    final InterestDetailDataActivity activity;

    AdminListCallback(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminListLoaded(DefaultPayResResult result) {
        List<InterestCircleUserAdmin> admins = JSON.parseArray(result.getData(), InterestCircleUserAdmin.class);
        activity.adminLayout.removeAllViews();
        for (InterestCircleUserAdmin admin : admins) {
            TextView row = new TextView(activity);
            row.setText("管理员：" + admin.getName());
            row.setPadding(0, 10, 0, 10);
            row.setOnClickListener(new AdminHomeClickListener(this, admin));
            activity.adminLayout.addView(row);
        }
    }
}
