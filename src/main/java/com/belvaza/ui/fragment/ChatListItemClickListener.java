/*
 * Opens a conversation when a chat list row is tapped. Rows sit one position after the adapter
 * items, and row 0 opens nothing. If the tapped row has an open swipe menu, the tap only closes
 * that menu. Otherwise every menu is closed and the message is resolved through the fragment's
 * DAOs to a group or a user. The matching chat activity is then started with that record as an
 * extra.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.fjykt.im.entities.ChatGroupInfo;
import com.drarara.fjykt.im.entities.MessageInfo;
import com.drarara.fjykt.im.entities.UserInfo;
import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.activity.ChatOnlineNewActivity;
import com.belvaza.im.transform.FriendToUserConverter;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.rest.entities.my.FriendInfo;

class ChatListItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentChat chatFragment;

    ChatListItemClickListener(FragmentChat chat) {
        super();
        this.chatFragment = chat;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.chatFragment.chatAdapter.isMenuOpened(position - 1)) {
            this.chatFragment.chatAdapter.closeMenu(position - 1);
            return;
        }

        // Menus are closed before the position 0 check, so tapping row 0 still closes any open
        // menu.
        this.chatFragment.chatAdapter.closeMenus();
        Intent intent = new Intent();
        if(position == 0) {
            return;
        }

        // Example: tapping row 3 reads adapter item 2.
        MessageInfo messageInfo = (MessageInfo) this.chatFragment.chatAdapter.getItems().get(position - 1);
        if(messageInfo.isGroup()) {
            intent.setClass(this.chatFragment.getActivity(), ChatGroupOnlineActivity.class);
            // A group message's userId serves as the group id. If that group is not stored, the
            // tap does nothing.
            ChatGroupInfo groupInfo = this.chatFragment.groupDao.getGroupById(messageInfo.getUserId().toString());
            if(groupInfo == null) {
                return;
            }

            intent.putExtra(IntentKeys.GROUP_INFO, groupInfo);
        }
        else {
            // Long.parseLong throws NumberFormatException if a one-to-one message carries a user
            // id that is not a number. The lookup is scoped to the logged-in user's id.
            UserInfo userInfo = this.chatFragment.userDao.getUser(Long.valueOf(Long.parseLong(messageInfo.getUserId())), this.chatFragment.loginUser.getId().longValue());
            // A user not stored, or stored with an empty name, is rebuilt from the friend record
            // (字典未取到，则取好友表). If there is no friend record, the tap does nothing.
            if(userInfo == null || TextUtils.isEmpty(userInfo.getName())) {
                Long friendId = Long.valueOf(messageInfo.getUserId());
                FriendInfo friendInfo = this.chatFragment.friendDao.getFriend(friendId, this.chatFragment.loginUser.getId());
                if(friendInfo == null) {
                    return;
                }

                userInfo = new FriendToUserConverter().convert(friendInfo);
            }

            // A user whose ID reads "66" opens ChatOnlineNewActivity. Every other user opens
            // ChatOnlineActivity.
            if(userInfo != null && "66".equals(userInfo.getID().toString())) {
                intent.setClass(this.chatFragment.getActivity(), ChatOnlineNewActivity.class);
            }
            else {
                intent.setClass(this.chatFragment.getActivity(), ChatOnlineActivity.class);
            }

            // The cast picks the Parcelable overload of putExtra.
            intent.putExtra(IntentKeys.USER_INFO, ((Parcelable) userInfo));
        }

        this.chatFragment.startActivity(intent);
    }
}
