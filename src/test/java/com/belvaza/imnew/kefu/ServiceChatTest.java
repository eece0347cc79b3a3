package com.belvaza.imnew.kefu;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvaza.im.activity.ChatOnlineNewActivity;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.support.Screens;
import com.belvaza.ui.HomeTestBase;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.ImMessageManager;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.UserInfo;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.chat.ServiceDesk;
import com.zz.it.kefu_huanxin.KefuConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The customer-service chat "66": what the service sends reaches the app from its start (the
 * message tab's chat list, the chat screens), and what the user writes reaches the service.
 */
public class ServiceChatTest extends HomeTestBase {

    /** A new process: the app's message manager of an earlier test's app goes. */
    @Before
    public void newProcess() throws Exception {
        Field instance = ImMessageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private IndexActivity openChats() throws Exception {
        signIn(newUser(1));
        Intent link = new Intent(app, IndexActivity.class);
        link.putExtra(IndexActivity.EXTRA_TAB_INDEX, IndexActivity.TAB_MESSAGE);
        link.putExtra(IndexActivity.EXTRA_MSG_SUBTAB_INDEX, FragmentMessageMenu.TAB_CHAT);
        return openIndex(link);
    }

    private static String lastText(List<Message> messages) {
        return ((EMTextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage();
    }

    @Test
    public void serviceAnswerShowsInTheChatListAndTheReplyReachesTheService() throws Exception {
        IndexActivity index = openChats();
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "同学你好，有什么可以帮你", null);
        waitFor(() -> shows(index, "小丸子") && shows(index, "同学你好，有什么可以帮你"));

        ListView chats = (ListView) index.findViewById(R.id.fragment_listview);
        chats.performItemClick(null, 2, 2);
        Intent open = nextStarted(ChatOnlineNewActivity.class);
        assertEquals(Long.valueOf(66), ((UserInfo) open.getParcelableExtra(IntentKeys.USER_INFO)).getID());
        ChatOnlineNewActivity chat = Robolectric.buildActivity(ChatOnlineNewActivity.class, open).setup().get();
        assertTrue(Screens.visibleTexts(chat).contains("同学你好，有什么可以帮你"));

        ((EditText) chat.findViewById(R.id.etChatInput)).setText("校园卡怎么充值");
        chat.findViewById(R.id.btnChatSend).performClick();
        assertEquals("校园卡怎么充值", lastText(ServiceDesk.getReceived(KefuConfig.IM_SERVICE_NUMBER)));
        ListView rows = (ListView) chat.findViewById(R.id.lvChatMessages);
        assertEquals(2, rows.getAdapter().getCount());

        // The next answer shows while the chat is open.
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "在首页点充值即可", null);
        waitFor(() -> rows.getAdapter().getCount() == 3);
    }
}
