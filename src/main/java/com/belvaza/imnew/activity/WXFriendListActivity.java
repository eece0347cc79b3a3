package com.belvaza.imnew.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.UserInfo;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM friend list ("好友"): the friends of the IM account by nickname; a tap opens the chat
 * with the friend.
 */
public class WXFriendListActivity extends AppBaseActivity {

    private final List<TIMUserProfile> friends = new ArrayList<TIMUserProfile>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected int setContentViewId() {
        return R.layout.im_friend_list;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("好友");
        ListView listView = (ListView) findViewById(R.id.lvFriends);
        emptyView = (TextView) findViewById(R.id.tvFriendEmpty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(friends.get(position));
            }
        });
        loadFriends();
    }

    private static String displayName(TIMUserProfile profile) {
        return TextUtils.isEmpty(profile.getNickName()) ? profile.getIdentifier() : profile.getNickName();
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
                if (isFinishing()) {
                    return;
                }
                friends.clear();
                adapter.clear();
                if (profiles != null) {
                    for (TIMUserProfile profile : profiles) {
                        friends.add(profile);
                        adapter.add(displayName(profile));
                    }
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Opens the chat; the IM identifier is the user id. */
    private void openChat(TIMUserProfile profile) {
        UserInfo user = new UserInfo();
        try {
            user.setID(Long.valueOf(profile.getIdentifier()));
        } catch (NumberFormatException e) {
            showToastMessage("无法打开与该好友的聊天");
            return;
        }
        user.setName(displayName(profile));
        Intent intent = new Intent(this, ChatOnlineActivity.class);
        intent.putExtra(IntentKeys.USER_INFO, user);
        startActivity(intent);
    }
}
