/*
 * Shows the joined groups and the IM friends list. onCreate wires the adapter to the friends
 * field, then starts two independent async loads. loadFriends fills the list twice: first from the
 * profile cache right away, and again when FriendInfoLoader reports that profiles are loaded.
 * loadGroups fetches the group list and then each group's members, adding one row per group as its
 * member count arrives. The paths that touch views return early when the activity is finishing.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.imnew.FriendInfoLoader;
import com.belvaza.imnew.adapter.FriendListAdapter;
import com.belvaza.imnew.listener.ChatMessageListener;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.widget.GroupListItemWidget;
import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The IM friend list ("好友"): the joined groups, then the friends of the IM account under their
 * letters, with their profiles; a tap opens the chat with the group or friend, a friend's avatar
 * the friend's home page.
 */
public class WXFriendListActivity extends AppBaseActivity {

    /**
     * Backing list shared with the adapter. showFriends refills it in place, and the adapter picks
     * up the change after notifyDataSetChanged.
     */
    private final List<ContactModel> friends = new ArrayList<ContactModel>();
    private FriendListAdapter adapter;
    private TextView emptyView;
    private LinearLayout groupsLayout;

    @Override
    protected int setContentViewId() {
        return R.layout.im_friend_list;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("好友");
        ListView listView = (ListView) findViewById(R.id.lvFriends);
        emptyView = (TextView) findViewById(R.id.tvFriendEmpty);
        adapter = new FriendListAdapter(this, friends, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a one-to-one chat keyed by the tapped friend's user id.
                WXChatActivity.start(WXFriendListActivity.this, friends.get(position).getUserId());
            }
        });
        groupsLayout = (LinearLayout) findViewById(R.id.llGroups);
        loadFriends();
        loadGroups();
    }

    /** The joined groups above the friends, each with its number of members; a tap opens its chat. */
    private void loadGroups() {
        // Errors at either level are dropped silently, so a group whose request fails simply shows
        // no row.
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> groups) {
                // Makes one member request per group. Rows are appended as answers arrive, so
                // their order follows response order rather than the group list's order.
                for (final TIMGroupBaseInfo group : groups) {
                    TIMGroupManager.getInstance().getGroupMembers(group.getGroupId(),
                            new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                                @Override
                                public void onError(int code, String desc) {
                                }

                                @Override
                                public void onSuccess(List<TIMGroupMemberInfo> members) {
                                    // Only the member count is kept from the member list.
                                    addGroupRow(new ChatMessageListener(group.getGroupId(), group.getGroupName(),
                                            members.size()));
                                }
                            });
                }
            }
        });
    }

    /**
     * Called from a member callback. Returning when the activity is finishing avoids adding rows
     * to a closing screen.
     */
    void addGroupRow(final ChatMessageListener group) {
        if (isFinishing()) {
            return;
        }
        GroupListItemWidget row = new GroupListItemWidget(this);
        row.bind(group);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXChatActivity.startGroupChat(WXFriendListActivity.this, group.getIdentify());
            }
        });
        groupsLayout.addView(row);
    }

    private void loadFriends() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                if (!isFinishing()) {
                    showToastMessage("加载好友失败");
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                // Final so that the loader callback below can reuse the same id list.
                final List<String> ids = new ArrayList<String>();
                for (TIMUserProfile profile : profiles) {
                    ids.add(profile.getIdentifier());
                }
                // Shows the cached profiles at once. The second call, after the loader completes,
                // redraws with the loaded names, avatars and letters.
                showFriends(ids);
                new FriendInfoLoader().loadFriendInfo(ids, true, new FriendInfoLoader.Callback2() {
                    @Override
                    public void onComplete() {
                        showFriends(ids);
                    }
                });
            }
        });
    }

    /** The friends with their cached profiles, by letter. */
    void showFriends(List<String> ids) {
        // Also guards the delayed call that comes from the profile loader.
        if (isFinishing()) {
            return;
        }
        // Rebuilt from scratch on each call, so the second call does not duplicate rows.
        friends.clear();
        for (String id : ids) {
            friends.add(ContactModel.findById(id));
        }
        // Sorted by letter so that FriendListAdapter can mark where a letter starts. '#' sorts
        // before 'A' because its char code is lower, and the stable sort keeps id order within a
        // letter.
        Collections.sort(friends, new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel a, ContactModel b) {
                return a.getLetter().compareTo(b.getLetter());
            }
        });
        adapter.notifyDataSetChanged();
        // The empty label shows exactly when no friends are listed.
        emptyView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
