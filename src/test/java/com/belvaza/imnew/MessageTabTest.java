/*
 * Drives the message tab's chat page through four paths. Chat-server messages are fetched by the
 * running chat service and named from the synced friend list. A friend's message is posted as a
 * notification. IM conversations started from a chat screen can be opened and deleted. The
 * directory from the page's menu is filled from stored contacts. Every test signs in through
 * start; tests that need the chat server set bindStudent and call runChatService once the app has
 * started the service.
 */
package com.belvaza.imnew;

import android.app.NotificationManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.common.view.XListView;
import com.belvaza.db.FriendDao;
import com.belvaza.db.UserDao;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.widget.ConversationListItemWidget;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.fjykt.R;
import com.drarara.fjykt.im.ImNotifier;
import com.drarara.fjykt.im.entities.GroupInfo;
import com.drarara.fjykt.im.entities.UserInfo;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;
import backend.ImServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab's chat page as the app fills it: the chat server's messages stored by the chat
 * service, named from the friend list (the row opens the chat with the friend, whose reading
 * clears the row's and the tab's counts), and the IM chats
 * of the chat screen; the directory its menu opens.
 */
public class MessageTabTest extends ImTestBase {

    @Test
    public void chatServerMessageIsListedUnderTheFriendsNameAndOpensTheChat() throws Exception {
        CampusData.User me = newUser(1);
        CampusData.User friend = newUser(1);
        me.bindStudent = true;
        IndexActivity index = start(me);
        addFriend(friend);
        // Two messages from two senders. Only the friend's message can take the friend's nickname
        // as its row title, but both add to the tab badge, which is why the badge later reaches 2.
        ImServices.sendChat(friend, me, "明天见");
        ImServices.sendChat(newUser(1), me, "你好");

        ListView list = chats(index);
        runChatService();
        // stored, then confirmed with the next request: the server delivers it no more
        waitFor(me.chatInbox::isEmpty);
        // the friends synced meanwhile name the chat when the list is pulled
        ((XListView) list).startRefresh();
        waitFor(() -> rowWith(list, friend.nickname) > 0);
        View row = row(list, rowWith(list, friend.nickname));
        assertTrue(find(row, "明天见") != null);
        // The row counts only its own unread message, 1, while the badge counts both senders.
        assertEquals("1", ((TextView) row.findViewById(R.id.tvChatCount)).getText().toString());
        TextView badge = (TextView) index.findViewById(R.id.tv_message_chat_count);
        waitFor(() -> "2".equals(badge.getText().toString()));

        ChatOnlineActivity chat = openRow(list, friend.nickname);
        assertTrue(shows(chat, friend.nickname) && shows(chat, "明天见"));
        // read: the tab and the row count it no more
        waitFor(() -> "1".equals(badge.getText().toString()));
        // Reading hides the row's count view (GONE) rather than showing 0, and the badge goes from
        // 2 to 1, leaving the other sender's message.
        waitFor(() -> row(list, rowWith(list, friend.nickname)).findViewById(R.id.tvChatCount).getVisibility() == View.GONE);
    }

    @Test
    public void friendsChatServerMessageIsNotifiedInTheAppsChannel() throws Exception {
        CampusData.User me = newUser(1);
        CampusData.User friend = newUser(1);
        me.bindStudent = true;
        IndexActivity index = start(me);
        addFriend(friend);
        chats(index);
        runChatService();
        // The message is sent only once FriendDao holds the friendship for me.id locally.
        waitFor(() -> new FriendDao().getFriend(friend.id, me.id) != null);
        ImServices.sendChat(friend, me, "明天见");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The wait ends once a notification is posted under the notifier's NOTIFICATION_ID.
        waitFor(() -> shadowOf(manager).getNotification(ImNotifier.NOTIFICATION_ID) != null);
        // Android 8 and later show a notification only in a channel the app made
        String channel = shadowOf(manager).getNotification(ImNotifier.NOTIFICATION_ID).getChannelId();
        // A null channel id passes null to assertNotNull, so both a missing channel id and an id
        // with no created channel fail.
        assertNotNull(channel == null ? null : manager.getNotificationChannel(channel));
    }

    @Test
    public void chatsOfTheChatScreenAreListedOpenedAndDeleted() throws Exception {
        CampusData.User me = newUser(1);
        CampusData.User friend = newUser(1);
        ListView empty = chats(start(me));
        // A fresh user's page shows the empty-state text, searched anywhere under the list's root
        // view.
        assertTrue(find(empty.getRootView(), "还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧") != null);
        addFriend(friend);

        // the friend writes from my home page
        ListView friendsChats = chats(start(friend));
        // start(friend) signs the friend in on this device in place of me, and the chat opens from
        // my home page.
        WXChatActivity chat = openChatFromHomePage(me);
        send(chat, "在吗");
        waitFor(() -> rowWith(friendsChats, "在吗") > 0);

        // Back as me, the wait needs the friend's nickname and the sent text on the same row, the
        // one conversation with the friend.
        ListView list = chats(start(me));
        waitFor(() -> rowWith(list, friend.nickname) > 0 && rowWith(list, "在吗") == rowWith(list, friend.nickname));
        ConversationListItemWidget row = (ConversationListItemWidget) row(list, rowWith(list, "在吗"));
        assertEquals("1", ((TextView) row.findViewById(R.id.tvChatCount)).getText().toString());
        row.performClick();
        // The row opens the chat screen with the friend's id as the userId extra.
        assertEquals(String.valueOf(friend.id), nextStarted(WXChatActivity.class).getStringExtra("userId"));

        // The more button reveals the delete action. Deleting removes both the row and the IM
        // conversation, leaving a conversation count of 0.
        row.findViewById(R.id.tvChatMore).performClick();
        row.findViewById(R.id.tvChatDelete).performClick();
        assertEquals(-1, rowWith(list, "在吗"));
        assertEquals(0, TIMManager.getInstance().getConversationCount());
    }

    @Test
    public void directoryShowsTheStoredContactsAndAPullReloadsThem() throws Exception {
        CampusData.User me = newUser(1);
        me.bindStudent = true;
        // Row 0 is the menu row, which holds the directory entry.
        row(chats(start(me)), 0).findViewById(R.id.tvMenuCatalog).performClick();
        CataLogTreeActivity directory = openStarted(CataLogTreeActivity.class);
        ExpandableListView tree = (ExpandableListView) directory.findViewById(R.id.listView);
        // No contact is stored yet, so the first load shows the no-contacts toast.
        waitFor(() -> "暂无联系人".equals(ShadowToast.getTextOfLatestToast()));
        UserInfo contact = new UserInfo();
        // The contact with id 7 in group 老师 is saved after the first load, so only a reload can
        // list it.
        contact.setID(7L);
        contact.setGroupName("老师");
        new UserDao().saveUser(contact, me.id);
        // Pulling the refresh frame reloads the tree, which then holds one group named after the
        // saved contact's group name.
        drag(directory.findViewById(R.id.store_house_ptr_frame), 10, 800);
        waitFor(() -> tree.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("老师", ((GroupInfo) tree.getExpandableListAdapter().getGroup(0)).getName());
    }
}
