/*
 * Stand-in for the Tencent IM SDK (TIM v2): group manager. No IM server exists here, so the groups
 * live in this process only: a group made with createGroup is owned by the signed-in user
 * (TIMManager.getLoginUser()) and holds the given members. Answers come on the main thread with
 * the SDK's error codes for unknown groups (10010), forbidden operations (10007, 10009) and a
 * list asked for signed out (6014). Each change reaches GroupEvent (ADD, UPDATE, DEL).
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.presentation.event.GroupEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    /** One group: id, type, name, and its members (user id to role) in joining order. */
    private static class Group {
        final String id;
        final String type;
        String name;
        final String owner;
        final long createTime = System.currentTimeMillis() / 1000;
        final Map<String, TIMGroupMemberRoleType> members = new LinkedHashMap<String, TIMGroupMemberRoleType>();

        Group(String id, String type, String name, String owner) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.owner = owner;
        }

        TIMGroupDetailInfo detail() {
            return new TIMGroupDetailInfo(id, name, owner, members.size(), createTime);
        }
    }

    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private int nextId = 1;

    public static TIMGroupManager getInstance() {
        return instance;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void fail(final TIMCallBack callback, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    private static void succeed(final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static String self() {
        return TIMManager.getInstance().getLoginUser();
    }

    /** Tells GroupEvent that the group was added or changed. */
    private static void changed(GroupEvent.NotifyType type) {
        GroupEvent.getInstance().onChange(type, new TIMGroupCacheInfo());
    }

    /** The members of the group; empty for an unknown group. */
    synchronized List<String> membersOf(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? new ArrayList<String>() : new ArrayList<String>(group.members.keySet());
    }

    /** The service's own change of a member (TIMServer's operator): takes the member out, or puts it back in. */
    synchronized void setMember(String groupId, String member, boolean in) {
        Group group = groups.get(groupId);
        if (!in) {
            group.members.remove(member);
        } else if (!group.members.containsKey(member)) {
            group.members.put(member, TIMGroupMemberRoleType.Normal);
        }
    }

    /** Makes a group owned by the signed-in user with the given members; answers its id. */
    public void createGroup(String type, List<String> members, String name, final TIMValueCallBack<String> callback) {
        final String id;
        synchronized (this) {
            id = "@TGS#" + (nextId++);
            Group group = new Group(id, type, name, self());
            group.members.put(self(), TIMGroupMemberRoleType.Owner);
            for (String member : members) {
                if (!group.members.containsKey(member)) {
                    group.members.put(member, TIMGroupMemberRoleType.Normal);
                }
            }
            groups.put(id, group);
            changed(GroupEvent.NotifyType.ADD);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(id);
            }
        });
    }

    /** The groups the signed-in user belongs to. */
    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        if (self() == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(6014, "not logged in");
                }
            });
            return;
        }
        final List<TIMGroupBaseInfo> list = new ArrayList<TIMGroupBaseInfo>();
        synchronized (this) {
            for (Group group : groups.values()) {
                TIMGroupMemberRoleType role = group.members.get(self());
                if (role != null) {
                    list.add(new TIMGroupBaseInfo(group.id, group.name, group.type, new TIMGroupSelfInfo(role)));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    /** Details of the listed groups the signed-in user belongs to. */
    public void getGroupDetailInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> callback) {
        final List<TIMGroupDetailInfo> list = new ArrayList<TIMGroupDetailInfo>();
        synchronized (this) {
            for (String id : groupIds) {
                Group group = groups.get(id);
                if (group != null && group.members.containsKey(self())) {
                    list.add(group.detail());
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        final List<TIMGroupMemberInfo> list = new ArrayList<TIMGroupMemberInfo>();
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group == null || !group.members.containsKey(self())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(10010, "group not found");
                    }
                });
                return;
            }
            for (String member : group.members.keySet()) {
                list.add(new TIMGroupMemberInfo(member));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    /** Only the owner removes members, and never himself. */
    public synchronized void deleteGroupMember(String groupId, List<String> members, TIMCallBack callback) {
        Group group = groups.get(groupId);
        if (group == null) {
            fail(callback, 10010, "group not found");
        } else if (group.members.get(self()) != TIMGroupMemberRoleType.Owner || members.contains(self())) {
            fail(callback, 10007, "permission denied");
        } else {
            for (String member : members) {
                group.members.remove(member);
            }
            succeed(callback);
            changed(GroupEvent.NotifyType.UPDATE);
        }
    }

    /** Any member adds others; those already in stay as they are. */
    public synchronized void inviteGroupMember(String groupId, List<String> members, TIMCallBack callback) {
        Group group = groups.get(groupId);
        if (group == null || !group.members.containsKey(self())) {
            fail(callback, 10010, "group not found");
            return;
        }
        for (String member : members) {
            if (!group.members.containsKey(member)) {
                group.members.put(member, TIMGroupMemberRoleType.Normal);
            }
        }
        succeed(callback);
        changed(GroupEvent.NotifyType.UPDATE);
    }

    /** The owner of a private group cannot quit it (as in the SDK). */
    public synchronized void quitGroup(String groupId, TIMCallBack callback) {
        Group group = groups.get(groupId);
        if (group == null || !group.members.containsKey(self())) {
            fail(callback, 10010, "group not found");
        } else if (group.members.get(self()) == TIMGroupMemberRoleType.Owner) {
            fail(callback, 10009, "owner can not quit");
        } else {
            group.members.remove(self());
            succeed(callback);
            GroupEvent.getInstance().onChange(GroupEvent.NotifyType.DEL, groupId);
        }
    }

    public synchronized void modifyGroupName(String groupId, String name, TIMCallBack callback) {
        Group group = groups.get(groupId);
        if (group == null || !group.members.containsKey(self())) {
            fail(callback, 10010, "group not found");
        } else {
            group.name = name;
            succeed(callback);
            changed(GroupEvent.NotifyType.UPDATE);
        }
    }
}
