package com.belvaza.imnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beldatix.schema.sdk.SchemeParameter;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.support.AppTestBase;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen as the app opens it: group chats and one-to-one chats over the (local) Tencent
 * IM stand-in and the chat routes (the customer-service chat "66": ServiceChatTest).
 */
public class ChatScreenTest extends AppTestBase {

    private ActivityController<WXChatActivity> open(Intent intent) {
        return Robolectric.buildActivity(WXChatActivity.class, intent).setup();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen the chat is opened from (the app opens it from screens). */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ListView list(Activity chat) {
        return (ListView) chat.findViewById(R.id.chatListView);
    }

    private static String rowText(ListView list, int position) {
        return ((ChatMessage2) list.getAdapter().getItem(position)).getText();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.bbs_note_post_edit)).setText(text);
        chat.findViewById(R.id.btnSendContent).performClick();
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
    public void chatGroupRouteRefusesAGroupNotJoined() throws Exception {
        Field client = SchemeHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        Robolectric.buildActivity(Activity.class).setup();
        SchemeHelper.getClient().handle(new SchemeParameter("chatGroupRoom", "{\"groupID\":\"g-9\"}"));
        assertNull(started());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
