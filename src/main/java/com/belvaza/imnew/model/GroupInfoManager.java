package com.belvaza.imnew.model;

import com.belvaza.imnew.data.GroupProfile;
import com.belvaza.utils.AppLog;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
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
 * The IM groups the signed-in user has joined, by group type ("Private", "Public", "ChatRoom").
 * Loaded when first used and reloaded on every group or refresh event.
 */
public class GroupInfoManager implements Observer {

    private static GroupInfoManager instance;

    private final Map<String, List<GroupProfile>> groupsByType = new HashMap<String, List<GroupProfile>>();

    private GroupInfoManager() {
        GroupEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        reload();
    }

    public static synchronized GroupInfoManager getInstance() {
        if (instance == null) {
            instance = new GroupInfoManager();
        }
        return instance;
    }

    /** The joined groups of this type; empty when there are none. */
    public synchronized List<GroupProfile> getGroupsByType(String type) {
        List<GroupProfile> groups = groupsByType.get(type);
        return groups == null ? new ArrayList<GroupProfile>() : new ArrayList<GroupProfile>(groups);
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
                synchronized (GroupInfoManager.this) {
                    groupsByType.clear();
                    for (TIMGroupBaseInfo group : groups) {
                        List<GroupProfile> list = groupsByType.get(group.getGroupType());
                        if (list == null) {
                            list = new ArrayList<GroupProfile>();
                            groupsByType.put(group.getGroupType(), list);
                        }
                        list.add(new GroupProfile(group));
                    }
                }
            }
        });
    }
}
