package com.belvaza.imnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.adapter.BbsAdapter;
import com.belvaza.im.activity.CataLogGroupActivity;
import com.belvaza.im.adapter.ChatListAdapter;
import com.belvaza.imnew.activity.WXCgroupCreateyActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.service.ChatService;
import com.belvaza.ui.HomeTestBase;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.TitleView;
import com.drarara.fjykt.R;
import com.tencent.TIMManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.CampusData;
import backend.PostStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat tests start where the app starts the chat: a user signed in on the main screen, signed in
 * to the IM by the app, with the message tab's chat page and the screens it opens.
 */
public abstract class ImTestBase extends HomeTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    private ServiceController<ChatService> chatService;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        if (chatService != null) {
            chatService.destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The next screen started for the class, opened as Android opens it. */
    protected <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = nextStarted(type);
        assertNotNull("not started: " + type.getSimpleName(), intent);
        return open(type, intent);
    }

    /** Signs the user in, opens the main screen and waits for the app's IM sign-in. */
    protected IndexActivity start(CampusData.User someone) throws Exception {
        closeIndex();
        signIn(someone);
        IndexActivity index = openIndex();
        waitFor(() -> String.valueOf(someone.id).equals(TIMManager.getInstance().getLoginUser()));
        return index;
    }

    /** The message tab's chat page. */
    protected ListView chats(IndexActivity index) {
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MESSAGE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ListView) index.findViewById(R.id.fragment_listview);
    }

    protected static ChatListAdapter rows(ListView list) {
        return (ChatListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row at the adapter position as the list draws it (0 is the menu row). */
    protected static View row(ListView list, int position) {
        return rows(list).getView(position, null, list);
    }

    /** The adapter position of the row showing the text; -1 when none does. */
    protected static int rowWith(ListView list, String text) {
        for (int i = 1; i < rows(list).getCount(); i++) {
            if (find(row(list, i), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** The group list of the message tab's menu. */
    protected CataLogGroupActivity groupList(IndexActivity index) {
        row(chats(index), 0).findViewById(R.id.tvMenuGroups).performClick();
        return openStarted(CataLogGroupActivity.class);
    }

    /**
     * "群聊" on the group list: picks every friend (a tap checks the friend's row) and creates the
     * group; the group chat it opens.
     */
    protected Intent startGroupChat(CataLogGroupActivity groups, int friends) throws Exception {
        ((TitleView) groups.findViewById(R.id.widgets_app_base_title)).getRightLayout().performClick();
        WXCgroupCreateyActivity create = openStarted(WXCgroupCreateyActivity.class);
        ListView list = (ListView) create.findViewById(R.id.lvFriends);
        waitFor(() -> list.getAdapter().getCount() == friends);
        for (int i = 0; i < friends; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertTrue(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.ckbMember)).isChecked());
        }
        create.findViewById(R.id.btnConfirm).performClick();
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = nextStarted(WXChatActivity.class)) != null);
        assertEquals(1, chat[0].getIntExtra("type", -1));
        return chat[0];
    }

    /** Waits for the app to start the chat service, then runs it as Android runs it. */
    protected ChatService runChatService() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && ChatService.class.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        chatService = Robolectric.buildService(ChatService.class, started[0]).create().startCommand(0, 1);
        return chatService.get();
    }

    /** The user's home page, with its posts loaded. */
    private PostList homePage(CampusData.User user) throws Exception {
        PostStore.of(backend.data).add(user, 0, "你好，同学");
        HomePageActivity page = open(HomePageActivity.class,
                new Intent(app, HomePageActivity.class).putExtra("user_id", user.id));
        PostList list = new PostList(page);
        waitFor(() -> list.adapter().getItems().size() > 0);
        return list;
    }

    /** The chat with a friend, as the friend's home page opens it. */
    protected WXChatActivity openChatFromHomePage(CampusData.User friend) throws Exception {
        find(homePage(friend).header(), "发消息").performClick();
        return openStarted(WXChatActivity.class);
    }

    /** Makes the user a friend of the signed-in one through the user's home page. */
    protected void addFriend(CampusData.User friend) throws Exception {
        PostList list = homePage(friend);
        HomePageActivity page = list.page;
        find(list.header(), "加好友").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> page.getString(R.string.add_friend_added).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The post list of a home page, whose first row holds the friend button. */
    private static class PostList {
        final HomePageActivity page;
        final ListView list;

        PostList(HomePageActivity page) {
            this.page = page;
            list = (ListView) page.findViewById(R.id.listview_interest_home);
        }

        BbsAdapter adapter() {
            return (BbsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        }

        View header() {
            return adapter().getView(0, null, list);
        }
    }

    /** The shown view with this text under root; null when none. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
