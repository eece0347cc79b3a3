/*
 * Shows the message categories through MessageAdapter and keeps their unread counts current. A
 * content observer on the unread-count provider follows changes while the view lives. Each time
 * the page comes to the front, it posts to NoBbsCountHandler and asks the server for counts.
 */
package com.belvaza.ui.fragment;

import android.widget.ListView;

import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.NoReadNumberObserver;
import com.belvaza.rest.entities.message.MessageCountReqData;
import com.belvaza.ui.activity.message.MessageAdapter;
import com.belvaza.ui.common.BaseFragment;
import com.drarara.fjykt.R;

/**
 * 消息页（不显示同学圈的学校）：一卡通消息、学校通知、聊天消息、应用通知四类及其未读数。
 */
public class FragmentMessageNoBbs extends BaseFragment {

    MessageAdapter messageAdapter;

    /**
     * One observer per fragment, so the instance unregistered is the one that was registered.
     */
    private final NoReadNumberObserver countObserver = new NoReadNumberObserver(new NoBbsCountHandler(this));

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_nobbs;
    }

    @Override
    protected void initViews() {
        ListView listView = (ListView) findView(R.id.lv_message_category);
        messageAdapter = new MessageAdapter(getContext());
        messageAdapter.setShowCategories(true);
        listView.setAdapter(messageAdapter);
        // Registered for the URI and its descendants on each view creation and removed in
        // onDestroyView, so each live view holds one registration.
        getContext().getContentResolver().registerContentObserver(
                NoReadNumberContentProvider.CONTENT_URI, true, countObserver);
    }

    @Override
    protected void onShow() {
        super.onShow();
        new NoBbsCountHandler(this).sendEmptyMessage(0);
        // Each show also asks the server for fresh counts through MessageCountCallback.
        sendRequest(new MessageCountReqData(), new MessageCountCallback());
    }

    @Override
    public void onDestroyView() {
        getContext().getContentResolver().unregisterContentObserver(countObserver);
        super.onDestroyView();
    }
}
