package com.belvaza.imnew;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.activity.WXFriendListActivity;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.widget.FriendListItemWidget;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.fjykt.R;

import org.junit.Test;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The friend list the chat list's menu opens: a joined group shows as a group row that opens its
 * chat; a friend added on a home page shows as a friend row with its profile, the row opens the
 * one chat with the friend, the avatar the friend's page.
 */
public class FriendListTest extends ImTestBase {

    /** The list's item with this nickname; -1 when none. */
    private static int itemOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ContactModel) list.getAdapter().getItem(i)).getNickName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void groupAndFriendRowsOpenTheirChatsAndTheHomePage() throws Exception {
        CampusData.User friend = newUser(1);
        friend.nickname = "李雷";
        IndexActivity index = start(newUser(1));
        addFriend(friend);
        // A group with the friend, as the group list starts one.
        String group = startGroupChat(groupList(index), 1).getStringExtra("userId");

        row(chats(index), 0).findViewById(R.id.tvMenuFriends).performClick();
        WXFriendListActivity list = openStarted(WXFriendListActivity.class);
        ListView friends = (ListView) list.findViewById(R.id.lvFriends);
        waitFor(() -> itemOf(friends, "李雷") >= 0 && shows(list, "(2)"));
        ((ViewGroup) list.findViewById(R.id.llGroups)).getChildAt(0).performClick();
        Intent groupChat = nextStarted(WXChatActivity.class);
        assertEquals(group, groupChat.getStringExtra("userId"));
        assertEquals(1, groupChat.getIntExtra("type", -1));

        int at = itemOf(friends, "李雷");
        View row = friends.getAdapter().getView(at, null, friends);
        assertTrue(row instanceof FriendListItemWidget);
        row.findViewById(R.id.itemImg).performClick();
        assertEquals(friend.id, nextStarted(HomePageActivity.class).getLongExtra("user_id", 0));
        friends.performItemClick(row, at, at);
        assertEquals(String.valueOf(friend.id), nextStarted(WXChatActivity.class).getStringExtra("userId"));
    }
}
