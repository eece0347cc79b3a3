package com.drarara.fjykt.im.client;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.belvaza.db.UserDao;
import com.drarara.fjykt.im.entities.GroupInfo;
import com.drarara.fjykt.im.entities.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the signed-in user's directory contacts (parameter: the user id) from the local store and
 * groups them by their directory group, in stored order. Contacts without a group go under
 * "其他". The listener hears the groups on the main thread.
 */
public class ContactsLoadTask extends AsyncTask<Long, Void, List<GroupInfo>> {

    /** Hears the loaded groups. */
    public interface LoadListener {
        void onContactsLoaded(List<GroupInfo> groups);
    }

    private static final String OTHER_GROUP = "其他";

    private LoadListener loadListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected List<GroupInfo> doInBackground(Long... params) {
        Map<String, GroupInfo> groups = new LinkedHashMap<String, GroupInfo>();
        Long userId = params.length > 0 ? params[0] : null;
        if (userId != null) {
            for (UserInfo user : new UserDao().getUsers(userId)) {
                String name = TextUtils.isEmpty(user.getGroupName()) ? OTHER_GROUP : user.getGroupName();
                GroupInfo group = groups.get(name);
                if (group == null) {
                    group = new GroupInfo(name);
                    groups.put(name, group);
                }
                group.getUsers().add(user);
            }
        }
        return new ArrayList<GroupInfo>(groups.values());
    }

    @Override
    protected void onPostExecute(List<GroupInfo> groups) {
        if (loadListener != null) {
            loadListener.onContactsLoaded(groups);
        }
    }
}
