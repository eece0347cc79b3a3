/*
 * Tests the customer-service conversation with id 66 against the ServiceDesk backend. Answers
 * queued through ServiceDesk.answer must appear in the chat list and in open chat screens, and
 * ServiceDesk.getReceived returns what the app sent to the service number. Before each test the
 * static ImMessageManager instance is cleared by reflection and the network state tag is set
 * again, so each test begins like a fresh process. openChats signs in a student named 小明 and opens
 * the main screen straight on the message tab's chat sub-tab. openServiceRow opens the old chat
 * screen, and WXChatActivity.start opens the new one.
 */
package com.belvaza.imnew.kefu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.im.activity.ChatOnlineNewActivity;
import com.belvaza.im.adapter.ChatListAdapter;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.support.SystemApplication;
import com.belvaza.imnew.ImTestBase;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.ImMessageManager;
import com.belvaza.ui.image.PhotoActivity;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.MessageInfo;
import com.drarara.fjykt.im.entities.UserInfo;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.chat.ServiceDesk;
import com.zz.it.kefu_huanxin.KefuConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service chat "66": what the service sends reaches the app from its start (the
 * message tab's chat list, the chat screens; stored for the account signed in when it arrives),
 * and what the user writes reaches the service.
 */
public class ServiceChatTest extends ImTestBase {

    /** A new process: the app's message manager of an earlier test's app goes, and no chat is open. */
    @Before
    public void newProcess() throws Exception {
        // Sets the private static field instance to null, so the manager is made anew for this
        // test's app rather than kept from an earlier test.
        Field instance = ImMessageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The application's network state tag is set to the same value before every test.
        SystemApplication.setNetStateTag("-9999999");
    }

    private IndexActivity openChats() throws Exception {
        backend.CampusData.User student = newUser(1);
        // The nickname is checked later among the visitor details sent with a message.
        student.nickname = "小明";
        signIn(student);
        return openChatList();
    }

    private IndexActivity openChatList() throws Exception {
        Intent link = new Intent(app, IndexActivity.class);
        // The extras select the message tab and its chat sub-tab, so no tab click is needed.
        link.putExtra(IndexActivity.EXTRA_TAB_INDEX, IndexActivity.TAB_MESSAGE);
        link.putExtra(IndexActivity.EXTRA_MSG_SUBTAB_INDEX, FragmentMessageMenu.TAB_CHAT);
        return openIndex(link);
    }

    /** Taps the service's row of the chat list: its chat opens. */
    private ChatOnlineNewActivity openServiceRow(IndexActivity index) {
        ListView chats = (ListView) index.findViewById(R.id.fragment_listview);
        // List position 2 counts the list's own header first, so it is adapter row 1, the row
        // after the menu row. The started intent must carry a UserInfo with id 66.
        chats.performItemClick(null, 2, 2);
        Intent open = nextStarted(ChatOnlineNewActivity.class);
        assertEquals(Long.valueOf(66), ((UserInfo) open.getParcelableExtra(IntentKeys.USER_INFO)).getID());
        // The old chat screen is built directly from the started intent.
        return Robolectric.buildActivity(ChatOnlineNewActivity.class, open).setup().get();
    }

    private static String lastText(List<Message> messages) {
        // Returns the text of the last message; a last message without a text body would fail the
        // cast.
        return ((EMTextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage();
    }

    @Test
    public void serviceChatShowsTheWelcomeTheServiceGaveAndSendsToTheService() throws Exception {
        // The welcome is set before the chat opens, and it is the only row shown at first.
        ServiceDesk.setWelcome("你好，我是小丸子");
        IndexActivity index = openChats();
        // Starts the new chat screen for id 66; the test builds it from the intent that was
        // started.
        WXChatActivity.start(index, "66");
        WXChatActivity chat = Robolectric.buildActivity(WXChatActivity.class, nextStarted(WXChatActivity.class))
                .setup().get();
        ListView rows = (ListView) chat.findViewById(R.id.chatListView);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("你好，我是小丸子", ((ChatMessage2) rows.getAdapter().getItem(0)).getText());

        send(chat, "请问怎么充值");
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The last message the service number received is the one just sent. Its weichat attribute
        // holds the visitor details, including 小明 from openChats.
        List<Message> received = ServiceDesk.getReceived(KefuConfig.IM_SERVICE_NUMBER);
        Message sent = received.get(received.size() - 1);
        assertEquals("请问怎么充值", lastText(received));
        // With the visitor's details.
        assertTrue(sent.getStringAttribute("weichat", "").contains("小明"));

        // The chat list lists the service's conversation and opens it again; once the service
        // answers, the stored row (the answer stored once) stands for it alone.
        closeIndex();
        IndexActivity list = openChatList();
        ListView chats = (ListView) list.findViewById(R.id.fragment_listview);
        ChatListAdapter rowsOfChats = rows(chats);
        waitFor(() -> shows(list, "请问怎么充值"));
        // Adapter row 1, the first row after the menu row, opens the service chat again with
        // userId 66.
        rowsOfChats.getView(1, null, chats).performClick();
        assertEquals("66", nextStarted(WXChatActivity.class).getStringExtra("userId"));
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "请稍等", null);
        // Count 2 means the menu row plus one MessageInfo row, and a row count of 1 means the
        // answer was stored exactly once.
        waitFor(() -> rowsOfChats.getCount() == 2 && rowsOfChats.getItem(1) instanceof MessageInfo
                && ((MessageInfo) rowsOfChats.getItem(1)).getCount() == 1);
    }

    @Test
    public void serviceAnswerShowsInTheChatListAndTheReplyReachesTheService() throws Exception {
        IndexActivity index = openChats();
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "同学你好，有什么可以帮你", null);
        // The wait needs both the name 小丸子 and the answer's text on the main screen.
        waitFor(() -> shows(index, "小丸子") && shows(index, "同学你好，有什么可以帮你"));

        ChatOnlineNewActivity chat = openServiceRow(index);
        assertTrue(shows(chat, "同学你好，有什么可以帮你"));

        send(chat, "校园卡怎么充值");
        // What was sent is checked right after send runs the posted work, without waiting.
        assertEquals("校园卡怎么充值", lastText(ServiceDesk.getReceived(KefuConfig.IM_SERVICE_NUMBER)));
        ListView rows = (ListView) chat.findViewById(R.id.lvChatMessages);
        // Two rows: the service's answer and the reply.
        assertEquals(2, rows.getAdapter().getCount());

        // The next answer shows while the chat is open.
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "在首页点充值即可", null);
        // The answer arriving while the chat is open adds the third row.
        waitFor(() -> rows.getAdapter().getCount() == 3);
    }

    @Test
    public void serviceAnswersAfterAnAccountSwitchAreCountedForTheAccountSignedInNow() throws Exception {
        // The first student signs in and opens the chats, then a second user signs in. The answers
        // that follow must count for the second user.
        openChats();
        closeIndex();
        signIn(newUser(1));
        IndexActivity index = openChatList();
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "同学你好", null);
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "有什么可以帮你", null);
        ListView chats = (ListView) index.findViewById(R.id.fragment_listview);
        ChatListAdapter rowsOfChats = rows(chats);
        // Both answers land on one MessageInfo row, adapter row 1, whose count reads 2.
        waitFor(() -> rowsOfChats.getCount() == 2 && rowsOfChats.getItem(1) instanceof MessageInfo
                && "2".equals(((TextView) row(chats, 1).findViewById(R.id.tvChatCount)).getText().toString()));
    }

    @Test
    public void robotMenuItemSendsItsTextAndAPictureOpensLarge() throws Exception {
        IndexActivity index = openChats();
        // The answer carries a robot menu whose single item has id m7 and name 校园卡挂失.
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "请选择业务",
                new JSONObject("{\"title\":\"请选择业务\",\"items\":[{\"id\":\"m7\",\"name\":\"校园卡挂失\"}]}"));
        WXChatActivity.start(index, "66");
        WXChatActivity chat = Robolectric.buildActivity(WXChatActivity.class, nextStarted(WXChatActivity.class))
                .setup().get();
        ListView rows = (ListView) chat.findViewById(R.id.chatListView);
        waitFor(() -> shows(chat, "校园卡挂失"));
        // Walks the list's drawn rows and taps the first entry of every robot menu that is
        // visible.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i).findViewById(R.id.llRobotMenu);
            if (item.getVisibility() == View.VISIBLE) {
                ((ViewGroup) item).getChildAt(0).performClick();
            }
        }
        List<Message> received = ServiceDesk.getReceived(KefuConfig.IM_SERVICE_NUMBER);
        assertEquals("校园卡挂失", lastText(received));
        // The menu entry's id travels with the text as the robotMenuId attribute.
        assertEquals("m7", received.get(received.size() - 1).getStringAttribute("robotMenuId", null));
        // The sent text is added as the chat's last row.
        waitFor(() -> "校园卡挂失".equals(((ChatMessage2) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)).getText()));

        // A picture from the gallery is sent and opens large from its row.
        File picture = File.createTempFile("chat", ".jpg");
        chat.findViewById(R.id.bottom_pic_onclick).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The pick's result is delivered as RESULT_OK with the file's URI as the data.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture counts as sent once the last row has an image URL.
        waitFor(() -> ((ChatMessage2) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)).getImageUrl() != null);
        // Tapping the sent image in that row starts PhotoActivity to show it large.
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.imgSend).performClick();
        Intent large = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), large.getComponent().getClassName());
    }

    @Test
    public void serviceChatLimitsTheInputAndOpensTheSendersHomePage() throws Exception {
        IndexActivity index = openChats();
        ServiceDesk.answer(KefuConfig.IM_SERVICE_NUMBER, "欢迎咨询", null);
        waitFor(() -> shows(index, "欢迎咨询"));
        ChatOnlineNewActivity chat = openServiceRow(index);
        EditText input = (EditText) chat.findViewById(R.id.etChatInput);

        // Sending with an empty input is refused with a toast.
        chat.findViewById(R.id.btnChatSend).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Typing 150 characters leaves 140 in the input and shows the limit toast, so input is
        // capped at 140 characters.
        input.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals(140, input.getText().length());
        assertEquals("超过最大字数限制啦", ShadowToast.getTextOfLatestToast());

        ListView rows = (ListView) chat.findViewById(R.id.lvChatMessages);
        // Row 0 is the service's answer. Its avatar opens the home page of user 66.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imgUserHead).performClick();
        Intent home = nextStarted(HomePageActivity.class);
        assertEquals(66L, home.getLongExtra("user_id", 0));
    }
}
