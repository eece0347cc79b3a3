package com.belvaza.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.NoReadNumberObserver;
import com.belvaza.rest.entities.message.MessageCountReqData;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.RemindLineaLayout;
import com.drarara.fjykt.R;

/**
 * 消息页（显示同学圈的学校）：上方两个子页签“聊天”“通知”带未读数，下方是聊天列表或同学圈通知列表。
 */
public class FragmentMessageMenu extends BaseFragment implements View.OnClickListener {

    public static final int TAB_CHAT = 0;
    public static final int TAB_NOTICE = 1;

    RemindLineaLayout remindLayout;
    /** How many reminder tabs fit whole in the row (from RemindLineaLayout). */
    int maxCount = -1;

    private TextView chatTab;
    private TextView noticeTab;
    private TextView chatCountText;
    private TextView noticeCountText;

    private FragmentChat chatFragment;
    private FragmentMessage noticeFragment;
    private BaseFragment currentFragment;
    private int currentTab = -1;
    /** A tab asked for before the views existed. */
    private int pendingTab = TAB_CHAT;

    private final NoReadNumberObserver countObserver = new NoReadNumberObserver(new MenuCountHandler(this));

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_menu;
    }

    @Override
    protected void initViews() {
        remindLayout = (RemindLineaLayout) findView(R.id.layout_message_remind);
        chatTab = (TextView) findView(R.id.tv_message_tab_chat);
        noticeTab = (TextView) findView(R.id.tv_message_tab_notice);
        chatCountText = (TextView) findView(R.id.tv_message_chat_count);
        noticeCountText = (TextView) findView(R.id.tv_message_notice_count);
        chatTab.setOnClickListener(this);
        noticeTab.setOnClickListener(this);
        remindLayout.setOnMaxCountListener(new MenuRemindListener(this));
        remindLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MenuGlobalLayoutListener(this));

        getContext().getContentResolver().registerContentObserver(
                NoReadNumberContentProvider.CONTENT_URI, true, countObserver);
        currentTab = -1;
        currentFragment = null;
        selectTab(pendingTab);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // counts may have changed while another tab was shown
        new MenuCountHandler(this).sendEmptyMessage(0);
        sendRequest(new MessageCountReqData(), new MessageCountCallback());
    }

    /** Shows sub-page 0 (chat) or 1 (notices). */
    public void selectTab(int tab) {
        pendingTab = tab;
        if (chatTab == null || tab == currentTab) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        BaseFragment target;
        if (tab == TAB_NOTICE) {
            if (noticeFragment == null) {
                noticeFragment = new FragmentMessage();
            }
            target = noticeFragment;
        } else {
            if (chatFragment == null) {
                chatFragment = new FragmentChat();
            }
            target = chatFragment;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.layout_message_content, target);
        }
        transaction.commit();
        currentFragment = target;
        currentTab = tab;
        chatTab.setSelected(tab != TAB_NOTICE);
        noticeTab.setSelected(tab == TAB_NOTICE);
        target.onShown();
    }

    void showMessageCount(int count) {
        showCount(chatCountText, count);
    }

    void showNoticeCount(int count) {
        showCount(noticeCountText, count);
    }

    private void showCount(TextView view, int count) {
        if (view == null) {
            return;
        }
        if (count > 0) {
            view.setText(count > 99 ? "99+" : String.valueOf(count));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first maxCount reminder tabs fit whole in the row; the rest are kept in place but
     * not drawn (INVISIBLE keeps the row's measure, so the count stays stable). -1 shows all.
     */
    void applyMaxCount(int maxCount) {
        if (remindLayout == null) {
            return;
        }
        // counted like RemindLineaLayout counts them: gone children are not reminder tabs
        int shown = 0;
        for (int i = 0; i < remindLayout.getChildCount(); i++) {
            View child = remindLayout.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            child.setVisibility(maxCount < 0 || shown < maxCount ? View.VISIBLE : View.INVISIBLE);
            shown++;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == noticeTab) {
            selectTab(TAB_NOTICE);
        } else if (v == chatTab) {
            selectTab(TAB_CHAT);
        }
    }

    @Override
    public void onDestroyView() {
        getContext().getContentResolver().unregisterContentObserver(countObserver);
        super.onDestroyView();
    }
}
