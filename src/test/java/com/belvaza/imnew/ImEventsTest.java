/*
 * Checks two IM events end to end on top of ImTestBase. A friend added through a home page can be
 * written to at once from the chat that home page opens. A sign-in of the same user on another
 * device ends the session here. Each test first calls start, so the app's IM sign-in is done
 * before anything is sent or observed.
 */
package com.belvaza.imnew;

import android.widget.ListView;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.im.activity.CataLogGroupActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.fjykt.R;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;
import backend.ImServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * What the IM tells the app: a new friendship at once, and a sign-in on another device.
 */
public class ImEventsTest extends ImTestBase {

    @Test
    public void friendJustAddedCanBeWrittenToAtOnce() throws Exception {
        CampusData.User friend = newUser(1);
        start(newUser(1));
        addFriend(friend);
        WXChatActivity chat = openChatFromHomePage(friend);
        send(chat, "你好");
        ListView messages = (ListView) chat.findViewById(R.id.chatListView);
        // The send counts as done when the chat holds exactly this one message and the latest
        // toast is not the text the app shows when the two are no longer friends.
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("你好", ((ChatMessage2) messages.getAdapter().getItem(0)).getText());
        assertNotEquals("已经不是好友关系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInElsewhereSignsOutHereAndGroupsNoLongerSync() throws Exception {
        CampusData.User me = newUser(1);
        me.bindStudent = true;
        IndexActivity index = start(me);
        ListView chats = chats(index);
        // The chat service the app started is run before the other sign-in is raised, so that
        // event reaches a running service.
        runChatService();

        ImServices.signInElsewhere(backend.data, me);
        // After the backend reports the other sign-in, three things must hold: the main screen
        // finishes, the login screen is started, and the IM's login user becomes null.
        waitFor(index::isFinishing);
        assertNotNull(nextStarted(LoginAndRegistActivity.class));
        assertNull(TIMManager.getInstance().getLoginUser());

        // signed out of the IM, the group list cannot load the groups
        row(chats, 0).findViewById(R.id.tvMenuGroups).performClick();
        openStarted(CataLogGroupActivity.class);
        // 同步失败 is the toast the group list shows when its IM sync fails.
        waitFor(() -> "同步失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
