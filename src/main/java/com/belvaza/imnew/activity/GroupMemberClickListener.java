/*
 * Routes taps on the group member grid according to the adapter's mode. In delete mode, a tap asks
 * to remove the tapped member, unless that member is the logged-in user. Otherwise the trailing
 * cells act as add or edit buttons, and every other cell opens that member's home page. The
 * adapter, the group and the login user all come from the activity this listener holds.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.TIMGroupMemberInfo;
import com.belvaza.utils.AppLog;

/**
 * 群成员列表点击事件
 *
 */
class GroupMemberClickListener implements AdapterView.OnItemClickListener {

    final WXCgroupOperateyActivity activity;

    GroupMemberClickListener(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adpater, View view, int i, long l) {
        // 这里点击位置的i 是从0开始计算的
        AppLog.log("点击位置：" + i);
        // Delete mode takes precedence: while it is on, the trailing button cells are not treated
        // specially here.
        if (activity.memberAdapter.isDeleteMode()) {
            AppLog.log("删除成员：" + i);
            // 删除成员
            if (!((TIMGroupMemberInfo) activity.memberAdapter.getItem(i)).getUser().equals(String.valueOf(activity.loginUser.getId()))) {
                // 去掉当前登录的用户
                activity.showDeleteMemberDialog(i);
            }
        } else if (activity.memberAdapter.canManage()) {
            // A managing user's adapter ends with two extra cells; with a count of 10, position 8
            // opens the add-member screen and position 9 turns on delete mode.
            if (i == activity.memberAdapter.getCount() - 2) {
                AppLog.log("添加成员：" + i);
                // 添加成员
                WXCgroupCreateyActivity.start(activity, activity.group.getIdentify(), 0);
            } else if (i == activity.memberAdapter.getCount() - 1) {
                AppLog.log("编辑模式：" + i);
                // 改成可编辑模式
                activity.memberAdapter.setDeleteMode(true);
                // The grid must be redrawn, otherwise the cells keep their normal look even though
                // delete mode is on.
                activity.memberAdapter.notifyDataSetChanged();
            } else {
                AppLog.log("个人主页：" + i);
                // 到用户的个人主页
                activity.openMemberHomePage(i);
            }
        } else {
            // Without manage rights only one trailing cell exists, the add button; with a count of
            // 6, position 5 adds and positions 0 to 4 open home pages.
            if (i == activity.memberAdapter.getCount() - 1) {
                AppLog.log("添加成员：" + i);
                WXCgroupCreateyActivity.start(activity, activity.group.getIdentify(), 0);
            } else {
                AppLog.log("个人主页：" + i);
                activity.openMemberHomePage(i);
            }
        }

    }
}
