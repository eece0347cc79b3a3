/*
 * Opens the home page of one circle admin when its view is tapped. The admin's user id goes to
 * HomePageActivity in the "user_id" extra, and the owner's activity starts it.
 */
package com.belvaza.interest.activity;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.interest.model.InterestCircleUserAdmin;
import com.belvaza.utils.AppLog;

class AdminHomeClickListener implements View.OnClickListener {
    final AdminListCallback owner;
    final InterestCircleUserAdmin admin;

    AdminHomeClickListener(AdminListCallback owner, InterestCircleUserAdmin admin) {
        this.owner = owner;
        this.admin = admin;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("打开管理员主页：" + this.admin.getUserId());
        // The owner's activity is both the context of the intent and the one that starts it, so
        // the home page opens on top of that screen.
        Intent intent = new Intent(this.owner.activity, HomePageActivity.class);
        intent.putExtra("user_id", this.admin.getUserId());
        this.owner.activity.startActivity(intent);
    }
}
