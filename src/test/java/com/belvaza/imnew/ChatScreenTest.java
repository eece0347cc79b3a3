package com.belvaza.imnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belvaza.imnew.activity.WXChatActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen as the app opens it: one-to-one chats over the (local) Tencent IM stand-in (the
 * customer-service chat "66": ServiceChatTest; the chat routes: SchemeRouteTest).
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
}
