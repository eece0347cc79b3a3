package com.belvaza.im.activity;

import android.os.AsyncTask;

import com.drarara.fjykt.im.entities.ChatGroupInfo;

import java.util.List;

/**
 * Reads the user's stored groups (parameter: the user id) and shows them through the current
 * search text.
 */
class LoadGroupsTask extends AsyncTask<Long, Void, List<ChatGroupInfo>> {
    final CataLogGroupActivity activity;

    LoadGroupsTask(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ChatGroupInfo> doInBackground(Long... params) {
        return activity.groupDao.getGroups(params[0]);
    }

    @Override
    protected void onPostExecute(List<ChatGroupInfo> result) {
        if (activity.isFinishing()) {
            return;
        }
        activity.groups = result;
        activity.listView.stopRefresh();
        activity.filterGroups(activity.searchView.getEditText().getText().toString().trim());
    }
}
