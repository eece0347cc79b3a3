package com.belvaza.imnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.im.activity.CataLogGroupActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    private ServiceController<ChatService> chatService;

    @After
    public void stopChatService() {
        if (chatService != null) {
            chatService.destroy();
        }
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

    /**
     * Types the text into the chat screen's input (the old chat screen's, or the chat screen's),
     * taps send and runs what the tap posted.
     */
    protected static void send(Activity chat, String text) {
        boolean old = chat instanceof ChatOnlineActivity;
        ((EditText) chat.findViewById(old ? R.id.etChatInput : R.id.bbs_note_post_edit)).setText(text);
        chat.findViewById(old ? R.id.btnChatSend : R.id.btnSendContent).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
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

    /** Taps the row showing the text (the list's own header sits before the rows): the old chat it opens. */
    protected ChatOnlineActivity openRow(ListView list, String text) {
        int position = rowWith(list, text) + 1;
        list.performItemClick(null, position, position);
        return openStarted(ChatOnlineActivity.class);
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

    /**
     * Waits for the app to start the chat service, then runs it as Android runs it: made once (the
     * screens that bind it get its binder), a later start goes to the running one. Robolectric
     * lists the screens' bindings among the started services too; the app's start carries the user.
     */
    protected ChatService runChatService() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && ChatService.class.getName().equals(intent.getComponent().getClassName())
                    && intent.hasExtra("user")) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        if (chatService == null) {
            chatService = Robolectric.buildService(ChatService.class, started[0]).create().startCommand(0, 1);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ChatService.class),
                    new ComponentName(app, ChatService.class), chatService.get().onBind(started[0]));
        } else {
            chatService.withIntent(started[0]).startCommand(0, 2);
        }
        return chatService.get();
    }

    /** The user's home page, with its posts loaded. */
    private HomePageActivity homePage(CampusData.User user) throws Exception {
        PostStore.of(backend.data).add(user, 0, "你好，同学");
        return openHomePage(user);
    }

    /** The chat with a friend, as the friend's home page opens it. */
    protected WXChatActivity openChatFromHomePage(CampusData.User friend) throws Exception {
        click(header(homePage(friend)), "发消息");
        return openStarted(WXChatActivity.class);
    }

    /** Makes the user a friend of the signed-in one through the user's home page. */
    protected void addFriend(CampusData.User friend) throws Exception {
        HomePageActivity page = homePage(friend);
        click(header(page), "加好友");
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.getWindow().getDecorView(), "确定");
        waitFor(() -> page.getString(R.string.add_friend_added).equals(ShadowToast.getTextOfLatestToast()));
    }
}
