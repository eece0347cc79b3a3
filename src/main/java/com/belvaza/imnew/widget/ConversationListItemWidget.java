/*
 * Binds one conversation into a reusable row: name, summary of the last message, time, unread
 * badge and a hidden delete button. The "···" toggle is installed once in initViews. bind hides
 * the delete button again and installs new row, avatar and delete listeners for the item, so a
 * reused row never acts on the item it showed before. A row without a last message shows empty
 * message and time texts.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.drarara.fjykt.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One IM conversation of the chat list: avatar (opens the profile or the group info), name, last
 * message, time and unread count. A tap on the row opens the chat; "···" shows "删除", which hands
 * the conversation to the action listener.
 */
public class ConversationListItemWidget extends AbsLinearLayout {

    /** Hears the delete of a conversation. */
    public interface ActionListener {
        /**
         * Receives the conversation whose delete was tapped.
         */
        void onAction(ConversationItem item);
    }

    /**
     * Package-private, so the listener classes of the package can reach it; it stays null until
     * setActionListener is called.
     */
    ActionListener actionListener;

    private View avatarView;
    private TextView nameView;
    private TextView messageView;
    private TextView timeView;
    private TextView countView;
    private View moreView;
    private View deleteView;

    public ConversationListItemWidget(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_list_item_conversation;
    }

    @Override
    protected void initViews() {
        avatarView = findView(R.id.ivConversationAvatar);
        nameView = (TextView) findView(R.id.tvChatName);
        messageView = (TextView) findView(R.id.tvChatMsg);
        timeView = (TextView) findView(R.id.tvChatTime);
        countView = (TextView) findView(R.id.tvChatCount);
        moreView = findView(R.id.tvChatMore);
        deleteView = findView(R.id.tvChatDelete);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the delete button between shown and gone.
                deleteView.setVisibility(deleteView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void bind(ConversationItem item) {
        nameView.setText(item.getName());
        ChatMessage2 last = item.getLastMessage();
        messageView.setText(last == null ? "" : last.getSummary());
        // A message from today shows only hour and minute, such as 14:05; an older one shows month
        // and day, such as 03-07. isToday compares against the device's current date.
        timeView.setText(last == null ? "" : new SimpleDateFormat(DateUtils.isToday(last.getTime()) ? "HH:mm" : "MM-dd",
                Locale.CHINA).format(new Date(last.getTime())));
        long unread = item.getUnreadNum();
        // A count of 0 or less hides the badge, though its text is still set.
        countView.setVisibility(unread > 0 ? VISIBLE : GONE);
        // Counts above 99 are capped in the text: 150 shows "99+", 99 shows "99".
        countView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Hidden on each bind so a reused row does not keep the delete button that was open for
        // its previous conversation.
        deleteView.setVisibility(GONE);
        // New listeners are made per bind, each holding this row and the item it was bound to.
        setOnClickListener(new ConversationActionListener(this, item));
        avatarView.setOnClickListener(new ConversationOpenListener(this, item));
        deleteView.setOnClickListener(new ConversationCallbackListener(this, item));
    }
}
