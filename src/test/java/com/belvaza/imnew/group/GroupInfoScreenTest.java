/*
 * Exercises the group info screen reached from a group chat's title button. In the owner's test
 * the group is created from the group list and its member count syncs. The chat keeps a sent
 * message and a draft across a rebuild, a member is removed, the group is renamed, and the owner's
 * quit is refused. In the member's test the group opens from a chatGroupRoom link through the
 * splash, the add and member cells are checked, and the member quits. The grid helpers tap cells
 * by adapter position, and the dialog helper presses the positive button of the app's dialog
 * layout.
 */
package com.belvaza.imnew.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.im.activity.CataLogGroupActivity;
import com.belvaza.imnew.ImTestBase;
import com.belvaza.imnew.activity.WXCgroupCreateyActivity;
import com.belvaza.imnew.activity.WXCgroupOperateyActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.GroupManager;
import com.belvaza.scheme.SchemeLinks;
import com.belvaza.support.Screens;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.TitleView;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group chats as the app makes them: the message tab's group list starts one with friends, the
 * group chat's menu opens its info screen, and a member opens it from the chatGroupRoom route.
 */
public class GroupInfoScreenTest extends ImTestBase {

    private static GridView grid(Activity screen) {
        return (GridView) screen.findViewById(R.id.gvApp);
    }

    private static void tap(GridView grid, int position) {
        // No view is passed; the position also serves as the item id.
        grid.performItemClick(null, position, position);
    }

    private static void tapPositive(Dialog dialog) {
        // Works only on dialogs whose layout has the widgets_dialog_positive button.
        dialog.findViewById(R.id.widgets_dialog_positive).performClick();
    }

    @Test
    public void groupListStartsAGroupChatWhoseOwnerManagesIt() throws Exception {
        CampusData.User owner = newUser(1);
        CampusData.User first = newUser(1);
        CampusData.User second = newUser(1);
        owner.bindStudent = true;
        IndexActivity index = start(owner);
        addFriend(first);
        addFriend(second);
        CataLogGroupActivity groups = groupList(index);
        // The chat service runs after the group list opens and before the group is created, with
        // both friends picked.
        runChatService();
        Intent groupChat = startGroupChat(groups, 2);

        // the group list syncs from the IM's groups
        ListView list = (ListView) groups.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 2);
        // Item 1's count reads (3): the owner plus the two friends picked.
        assertEquals("(3)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvGroupCount)).getText().toString());

        // the group chat keeps what was sent and the draft
        waitFor(() -> GroupManager.getInstance().containsGroup(groupChat.getStringExtra("userId")));
        // The first chat screen is built by hand so it can be paused, stopped and destroyed with
        // one message sent and unsent text in the input. Reopening it with the same intent must
        // show both.
        ActivityController<WXChatActivity> opened = Robolectric.buildActivity(WXChatActivity.class, groupChat).setup();
        send(opened.get(), "大家好");
        ((EditText) opened.get().findViewById(R.id.bbs_note_post_edit)).setText("还没发");
        opened.pause().stop().destroy();
        WXChatActivity chat = open(WXChatActivity.class, groupChat);
        ListView messages = (ListView) chat.findViewById(R.id.chatListView);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("大家好", ((ChatMessage2) messages.getAdapter().getItem(0)).getText());
        assertEquals("还没发", ((EditText) chat.findViewById(R.id.bbs_note_post_edit)).getText().toString());

        ((TitleView) chat.findViewById(R.id.titleView)).getRightLayout().performClick();
        WXCgroupOperateyActivity screen = openStarted(WXCgroupOperateyActivity.class);
        // Three members, then the add and delete cells.
        waitFor(() -> grid(screen).getAdapter().getCount() == 5);
        // The title carries the member count, 3.
        assertTrue(Screens.visibleTexts(screen).contains("群组信息(3)"));

        // The delete cell turns on delete mode: only members remain; one's own cell does nothing.
        tap(grid(screen), 4);
        assertEquals(3, grid(screen).getAdapter().getCount());
        // Tapping one's own cell, position 0, must not open a dialog, so the latest dialog is
        // still the one noted before the tap.
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(grid(screen), 0);
        assertSame(shown, ShadowDialog.getLatestDialog());
        // Tapping another member asks for confirmation. Confirming removes that member, leaving
        // two cells and the title count 2.
        tap(grid(screen), 1);
        tapPositive(ShadowDialog.getLatestDialog());
        waitFor(() -> grid(screen).getAdapter().getCount() == 2);
        assertTrue(Screens.visibleTexts(screen).contains("群组信息(2)"));

        // Rename: an empty name is refused, a typed one is shown.
        screen.findViewById(R.id.llGroupName).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = (EditText) rename.findViewById(R.id.etGroupName);
        // A name of a single space is refused the same as an empty one.
        name.setText(" ");
        tapPositive(rename);
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("四班");
        tapPositive(rename);
        // textView1 shows the group name once the rename goes through.
        waitFor(() -> "四班".equals(((TextView) screen.findViewById(R.id.textView1)).getText().toString()));

        // The owner cannot quit.
        screen.findViewById(R.id.delAndQuit).performClick();
        tapPositive(ShadowDialog.getLatestDialog());
        // String.valueOf turns a missing toast into the string "null", so the wait keeps polling
        // instead of throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("退出群组失败"));
        // The refused quit leaves the info screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void memberOpensTheGroupFromItsRouteThenQuits() throws Exception {
        CampusData.User owner = newUser(1);
        CampusData.User member = newUser(1);
        IndexActivity index = start(owner);
        addFriend(member);
        // A group with the one friend, whose id the member's link later carries.
        String id = startGroupChat(groupList(index), 1).getStringExtra("userId");

        start(member);
        SchemeLinks.newClient();
        // Signed in as the member, the wait holds until GroupManager has the group before the link
        // is routed.
        waitFor(() -> GroupManager.getInstance().containsGroup(id));
        // the link tapped outside the app opens the splash, which routes it
        SchemeLinks.openSplash(app, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "belvaza://17wanxiao.com?page=chatGroupRoom&data=" + Uri.encode("{\"groupID\":\"" + id + "\"}"))));
        Intent[] route = new Intent[1];
        // The splash routes the link to a chat screen for the group.
        waitFor(() -> (route[0] = nextStarted(WXChatActivity.class)) != null);
        WXChatActivity chat = open(WXChatActivity.class, route[0]);
        send(chat, "大家好");
        ((TitleView) chat.findViewById(R.id.titleView)).getRightLayout().performClick();
        WXCgroupOperateyActivity screen = openStarted(WXCgroupOperateyActivity.class);
        // Two members, then only the add cell.
        waitFor(() -> grid(screen).getAdapter().getCount() == 3);

        // With two members, cell 2 is the add cell. It starts the create screen with the group's
        // id as the groupId extra.
        tap(grid(screen), 2);
        Intent add = nextStarted(WXCgroupCreateyActivity.class);
        assertEquals(id, add.getStringExtra("groupId"));
        // With no friend checked nothing is sent.
        WXCgroupCreateyActivity addScreen = open(WXCgroupCreateyActivity.class, add);
        // Confirming with no friend checked only shows the pick-a-friend toast.
        addScreen.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());

        // Cell 0 is the owner, and tapping it opens the owner's home page with the owner's id as
        // user_id.
        tap(grid(screen), 0);
        Intent home = nextStarted(com.belvaza.bbs.activity.HomePageActivity.class);
        assertEquals(owner.id, home.getLongExtra("user_id", 0));

        // Confirming the quit finishes the info screen and removes the group from GroupManager.
        screen.findViewById(R.id.delAndQuit).performClick();
        tapPositive(ShadowDialog.getLatestDialog());
        waitFor(screen::isFinishing);
        waitFor(() -> !GroupManager.getInstance().containsGroup(id));
        // no longer a member: what is sent now reaches no one
        send(chat, "还在吗");

        // Back as the owner, the message sent before the quit is listed and the one sent after it
        // is not.
        ListView ownersChats = chats(start(owner));
        waitFor(() -> rowWith(ownersChats, "大家好") > 0);
        assertEquals(-1, rowWith(ownersChats, "还在吗"));
    }
}
