package com.belvaza.imnew;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.activity.UserHomePageTest;
import com.belvaza.imnew.activity.WXCgroupCreateyActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.activity.WXFriendListActivity;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.model.ContactRelations;
import com.belvaza.imnew.widget.FriendListItemWidget;
import com.belvaza.support.Screens;
import com.belvaza.ui.HomeTestBase;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.drarara.fjykt.R;

import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import backend.CampusData;
import backend.PostStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The friend list the chat list's menu opens: a joined group shows as a group row that opens its
 * chat; a friend added on a home page shows as a friend row with its profile, the row opens the
 * one chat with the friend, the avatar the friend's page;
 * adding group members lists the friends as rows to pick.
 */
public class FriendListTest extends HomeTestBase {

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
        PostStore.of(backend.data).add(friend, 0, "周末去爬山");
        CampusData.User me = newUser(1);
        signIn(me);
        Intent link = new Intent(app, IndexActivity.class);
        link.putExtra(IndexActivity.EXTRA_TAB_INDEX, IndexActivity.TAB_MESSAGE);
        link.putExtra(IndexActivity.EXTRA_MSG_SUBTAB_INDEX, FragmentMessageMenu.TAB_CHAT);
        IndexActivity index = openIndex(link);
        // Friends are the IM account's: the app signs in to the IM first.
        waitFor(() -> String.valueOf(me.id).equals(TIMManager.getInstance().getLoginUser()));
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(app, HomePageActivity.class).putExtra("user_id", friend.id)).setup().get();
        waitFor(() -> UserHomePageTest.adapter(page).getItems().size() > 0);
        UserHomePageTest.friendButton(page, "加好友").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        UserHomePageTest.click(ask.getWindow().getDecorView(), "确定");
        waitFor(() -> UserHomePageTest.adapter(page).getFriendState() == 1);

        // A group with the friend on the IM.
        AtomicReference<String> group = new AtomicReference<String>();
        TIMGroupManager.getInstance().createGroup("Private", Arrays.asList(String.valueOf(friend.id)), "读书会",
                new TIMValueCallBack<String>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(String id) {
                        group.set(id);
                    }
                });
        waitFor(() -> group.get() != null);
        waitFor(() -> visible(index.findViewById(R.id.tvMenuFriends)));
        index.findViewById(R.id.tvMenuFriends).performClick();
        WXFriendListActivity list = Robolectric.buildActivity(WXFriendListActivity.class,
                nextStarted(WXFriendListActivity.class)).setup().get();
        ListView friends = (ListView) list.findViewById(R.id.lvFriends);
        waitFor(() -> itemOf(friends, "李雷") >= 0 && Screens.visibleTexts(list).contains("(2)"));
        assertTrue(Screens.visibleTexts(list).contains("读书会"));
        ((ViewGroup) list.findViewById(R.id.llGroups)).getChildAt(0).performClick();
        Intent groupChat = nextStarted(WXChatActivity.class);
        assertEquals(group.get(), groupChat.getStringExtra("userId"));
        assertEquals(1, groupChat.getIntExtra("type", -1));

        int at = itemOf(friends, "李雷");
        View row = friends.getAdapter().getView(at, null, friends);
        assertTrue(row instanceof FriendListItemWidget);
        row.findViewById(R.id.itemImg).performClick();
        assertEquals(friend.id, nextStarted(HomePageActivity.class).getLongExtra("user_id", 0));
        friends.performItemClick(row, at, at);
        Intent chat = nextStarted(WXChatActivity.class);
        assertEquals(String.valueOf(friend.id), chat.getStringExtra("userId"));
        // Leaving the chat refreshes the IM's friend list the add screen reads.
        Robolectric.buildActivity(WXChatActivity.class, chat).setup().pause().stop().destroy();
        waitFor(() -> ContactRelations.getInstance().isFriend(String.valueOf(friend.id)));

        // Adding group members lists the friends as rows to pick.
        WXCgroupCreateyActivity.start(list, "g-none", 0);
        WXCgroupCreateyActivity add = Robolectric.buildActivity(WXCgroupCreateyActivity.class,
                nextStarted(WXCgroupCreateyActivity.class)).setup().get();
        ListView pick = (ListView) add.findViewById(R.id.lvFriends);
        waitFor(() -> itemOf(pick, "李雷") >= 0);
        int position = itemOf(pick, "李雷");
        CheckBox box = (CheckBox) pick.getAdapter().getView(position, null, pick).findViewById(R.id.ckbMember);
        assertTrue(box.getVisibility() == View.VISIBLE && !box.isChecked());
        pick.performItemClick(null, position, position);
        box = (CheckBox) pick.getAdapter().getView(position, null, pick).findViewById(R.id.ckbMember);
        assertTrue(box.isChecked());
    }
}
