package com.belvaza.imnew.model;

import com.belvaza.imnew.data.GroupProfile;
import com.belvaza.utils.AppLog;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The IM groups the signed-in user has joined (id to name). Loaded when first used and reloaded
 * on every group or refresh event.
 */
public class GroupManager implements Observer {

    private static GroupManager instance;

    private final Map<String, String> groupNames = new HashMap<String, String>();
    private final Map<String, TIMGroupBaseInfo> groups = new HashMap<String, TIMGroupBaseInfo>();

    private GroupManager() {
        GroupEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        reload();
    }

    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    public synchronized boolean containsGroup(String groupId) {
        return groupNames.containsKey(groupId);
    }

    /** The group's name, or "" for a group not joined. */
    public synchronized String getGroupName(String groupId) {
        String name = groupNames.get(groupId);
        return name == null ? "" : name;
    }

    /** The joined group of this type ("Private", "Public", "ChatRoom") and id; null if none. */
    public synchronized ImGroup getGroup(String type, String groupId) {
        TIMGroupBaseInfo info = groups.get(groupId);
        if (info == null || !info.getGroupType().equals(type)) {
            return null;
        }
        return new ImGroup(info.getGroupId(), info.getGroupName());
    }

    /** The joined groups of this type; empty when there are none. */
    public synchronized List<GroupProfile> getGroupsByType(String type) {
        List<GroupProfile> list = new ArrayList<GroupProfile>();
        for (TIMGroupBaseInfo info : groups.values()) {
            if (info.getGroupType().equals(type)) {
                list.add(new GroupProfile(info));
            }
        }
        return list;
    }

    /** The signed-in user's role in the group; NotMember for a group not joined. */
    public synchronized TIMGroupMemberRoleType getRole(String groupId) {
        TIMGroupBaseInfo info = groups.get(groupId);
        return info == null ? TIMGroupMemberRoleType.NotMember : info.getSelfInfo().getRole();
    }

    @Override
    public void update(Observable observable, Object data) {
        reload();
    }

    private void reload() {
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                AppLog.debug("加载群列表失败：" + code + "-" + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> groups) {
                synchronized (GroupManager.this) {
                    groupNames.clear();
                    GroupManager.this.groups.clear();
                    for (TIMGroupBaseInfo group : groups) {
                        groupNames.put(group.getGroupId(), group.getGroupName());
                        GroupManager.this.groups.put(group.getGroupId(), group);
                    }
                }
            }
        });
    }
}
