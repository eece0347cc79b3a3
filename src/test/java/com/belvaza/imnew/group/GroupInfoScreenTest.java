package com.belvaza.imnew.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.beldatix.mobile.app.AppBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.activity.WXCgroupCreateyActivity;
import com.belvaza.imnew.activity.WXCgroupOperateyActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.GroupManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.AppTestBase;
import com.belvaza.support.Screens;
import com.belvaza.ui.widget.TitleView;
import com.drarara.fjykt.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.RefreshEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group info screen as the group chat's menu opens it, over the local Tencent IM stand-in.
 */
public class GroupInfoScreenTest extends AppTestBase {

    /** Signs in to IM (and the app) as this user. */
    private void signIn(long id) throws Exception {
        TIMUser user = new TIMUser();
        user.setIdentifier(String.valueOf(id));
        TIMManager.getInstance().login(0, user, "sig", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        waitFor(() -> String.valueOf(id).equals(TIMManager.getInstance().getLoginUser()));
        LoginUserResult login = new LoginUserResult();
        login.setId(id);
        ((AppBeanFactory) BeanFactoryHelper.getFactory()).registerBean(LoginUserResult.class, login);
    }

    private String createGroup(String name, String... members) throws Exception {
        AtomicReference<String> id = new AtomicReference<>();
        TIMGroupManager.getInstance().createGroup("Private", Arrays.asList(members), name, new TIMValueCallBack<String>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(String s) {
                id.set(s);
            }
        });
        waitFor(() -> id.get() != null);
        return id.get();
    }

    /** The group chat, then its menu, as the app opens them. */
    private WXCgroupOperateyActivity openInfo(String groupId) throws Exception {
        RefreshEvent.getInstance().onRefresh();
        waitFor(() -> GroupManager.getInstance().containsGroup(groupId));
        WXChatActivity.startGroupChat(Robolectric.buildActivity(Activity.class).setup().get(), groupId);
        WXChatActivity chat = Robolectric.buildActivity(WXChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((TitleView) chat.findViewById(R.id.titleView)).getRightLayout().performClick();
        Intent menu = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXCgroupOperateyActivity.class, menu).setup().get();
    }

    private static GridView grid(Activity screen) {
        return (GridView) screen.findViewById(R.id.gvApp);
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(null, position, position);
    }

    private static void tapPositive(Dialog dialog) {
        dialog.findViewById(R.id.widgets_dialog_positive).performClick();
    }

    @Test
    public void ownerSeesMembersRemovesOneAndRenames() throws Exception {
        signIn(1001);
        String id = createGroup("三班", "1002", "1003");
        WXCgroupOperateyActivity screen = openInfo(id);
        // Three members, then the add and delete cells.
        waitFor(() -> grid(screen).getAdapter().getCount() == 5);
        assertTrue(Screens.visibleTexts(screen).contains("群组信息(3)"));
        assertEquals("三班", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());

        // The delete cell turns on delete mode: only members remain; one's own cell does nothing.
        tap(grid(screen), 4);
        assertEquals(3, grid(screen).getAdapter().getCount());
        tap(grid(screen), 0);
        assertNull(ShadowDialog.getLatestDialog());
        tap(grid(screen), 1);
        tapPositive(ShadowDialog.getLatestDialog());
        waitFor(() -> grid(screen).getAdapter().getCount() == 2);
        assertTrue(Screens.visibleTexts(screen).contains("群组信息(2)"));

        // Rename: an empty name is refused, a typed one is shown.
        screen.findViewById(R.id.llGroupName).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = (EditText) rename.findViewById(R.id.etGroupName);
        assertEquals("三班", name.getText().toString());
        name.setText(" ");
        tapPositive(rename);
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("四班");
        tapPositive(rename);
        waitFor(() -> "四班".equals(((TextView) screen.findViewById(R.id.textView1)).getText().toString()));

        // The owner cannot quit.
        screen.findViewById(R.id.delAndQuit).performClick();
        tapPositive(ShadowDialog.getLatestDialog());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("退出群组失败"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void memberOpensAddScreenAndHomePageThenQuits() throws Exception {
        signIn(2001);
        String id = createGroup("兴趣组", "2002");
        signIn(2002);
        WXCgroupOperateyActivity screen = openInfo(id);
        // Two members, then only the add cell.
        waitFor(() -> grid(screen).getAdapter().getCount() == 3);

        tap(grid(screen), 2);
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(WXCgroupCreateyActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(id, add.getStringExtra("groupId"));
        // With no friend checked nothing is sent.
        WXCgroupCreateyActivity addScreen = Robolectric.buildActivity(WXCgroupCreateyActivity.class, add).setup().get();
        addScreen.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());

        tap(grid(screen), 0);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.belvaza.bbs.activity.HomePageActivity", home.getComponent().getClassName());
        assertEquals(2001L, home.getLongExtra("user_id", 0));

        screen.findViewById(R.id.delAndQuit).performClick();
        tapPositive(ShadowDialog.getLatestDialog());
        waitFor(screen::isFinishing);
        RefreshEvent.getInstance().onRefresh();
        waitFor(() -> !GroupManager.getInstance().containsGroup(id));
    }
}
