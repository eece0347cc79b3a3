package com.belvaza.imnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.beldatix.common.view.XListView;
import com.belvaza.im.activity.CataLogGroupActivity;
import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.fjykt.R;
import com.tencent.TIMServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;
import backend.ImServices;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen as the app opens it: one-to-one chats over the (local) Tencent IM stand-in (the
 * customer-service chat "66": ServiceChatTest; the chat routes: SchemeRouteTest); the old chat
 * screens, which send through the chat service to the chat server.
 */
public class ChatScreenTest extends ImTestBase {

    private ActivityController<WXChatActivity> open(Intent intent) {
        return Robolectric.buildActivity(WXChatActivity.class, intent).setup();
    }

    private static ListView list(Activity chat) {
        return (ListView) chat.findViewById(R.id.chatListView);
    }

    @Test
    public void oneToOneChatSendsOnlyToFriends() throws Exception {
        WXChatActivity chat = open(WXChatActivity.createChatIntent(app, "12345")).get();
        send(chat, "你好");
        assertEquals("已经不是好友关系", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list(chat).getAdapter().getCount());
    }

    @Test
    public void photoTakenWhileTheChatWasRecreatedIsSent() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<WXChatActivity> chat = open(WXChatActivity.createChatIntent(app, "12345"));
        chat.get().findViewById(R.id.bottom_pic_onclick).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        assertTrue(photo.createNewFile());
        // the system recreates the chat while the camera is in front
        chat.recreate();
        shadowOf(chat.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // the photo goes to the presenter, which sends only to friends
        assertEquals("已经不是好友关系", ShadowToast.getTextOfLatestToast());
    }

    /** The old chat screen's last row, as the list draws it. */
    private static View lastRow(ChatOnlineActivity chat) {
        ListView rows = (ListView) chat.findViewById(R.id.lvChatMessages);
        return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
    }

    /** The last row is shown sent: neither sending nor failed. */
    private static boolean shownSent(ChatOnlineActivity chat) {
        View row = lastRow(chat);
        return row.findViewById(R.id.progress).getVisibility() == View.GONE
                && row.findViewById(R.id.failImg).getVisibility() == View.GONE;
    }

    @Test
    public void oldChatScreensSendToTheChatServerAndResendWhatItRefused() throws Exception {
        CampusData.User me = newUser(1);
        CampusData.User friend = newUser(1);
        me.bindStudent = true;
        friend.bindStudent = true;
        // the friend adds me and makes a group with me
        CataLogGroupActivity friendsGroups = groupList(start(friend));
        addFriend(me);
        runChatService();
        String group = startGroupChat(friendsGroups, 1).getStringExtra("userId");
        ImServices.sendChat(friend, me, "明天见");
        IndexActivity index = start(me);
        ListView list = chats(index);
        runChatService();
        CataLogGroupActivity groups = groupList(index);

        // the group, synced from the IM into the group list, opens its old chat; taken out of the
        // group by the IM's operator, the server refuses the message: it fails, and once put back
        // the row's resend sends it
        ListView groupRows = (ListView) groups.findViewById(R.id.listView);
        waitFor(() -> groupRows.getAdapter().getCount() > 2);
        groupRows.getAdapter().getView(1, null, groupRows).performClick();
        ChatGroupOnlineActivity groupChat = openStarted(ChatGroupOnlineActivity.class);
        TIMServer.setGroupMember(group, String.valueOf(me.id), false);
        send(groupChat, "大家好");
        waitFor(() -> lastRow(groupChat).findViewById(R.id.failImg).getVisibility() == View.VISIBLE);
        TIMServer.setGroupMember(group, String.valueOf(me.id), true);
        lastRow(groupChat).findViewById(R.id.failImg).performClick();
        waitFor(() -> shownSent(groupChat));

        // the friend's row opens the one-to-one chat
        ((XListView) list).startRefresh();
        waitFor(() -> rowWith(list, friend.nickname) > 0);
        ChatOnlineActivity chat = openRow(list, friend.nickname);
        send(chat, "好的");
        waitFor(() -> shownSent(chat));

        // the friend's app pulls both
        ListView friendsChats = chats(start(friend));
        runChatService();
        waitFor(friend.chatInbox::isEmpty);
        ((XListView) friendsChats).startRefresh();
        waitFor(() -> rowWith(friendsChats, "好的") > 0 && rowWith(friendsChats, "大家好") > 0);
    }
}
