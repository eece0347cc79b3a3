/*
 * Binds one chat message into a reusable row. bind stores the message and decides whether to show
 * the time line from the gap to the previous message. It then aligns the row by sender, shows
 * either the picture or the text, and rebuilds the robot menu from a message attribute. The image
 * listener is installed once in initViews, while menu listeners are made again on every bind. For
 * example, a previous message at 10:00:00 and this one at 10:01:00 differ by exactly 60000 ms, so
 * the time line stays hidden; at 10:01:01 it shows.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.easemob.EasemobMessageItem;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.drarara.fjykt.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the chat screen: the message with its sender, its text or picture (a tap opens it
 * large), own messages on the right; a time line above a message sent more than a minute after
 * the one before it. A customer-service message with a robot menu lists the menu's items; a tap
 * on one sends its text.
 */
public class ChatListItemWidget extends AbsLinearLayout {

    /**
     * Gap in milliseconds (60 × 1000 = 60000). The time line shows only when the gap is strictly
     * greater than this.
     */
    private static final long TIME_GAP = 60 * 1000;

    /**
     * Holds the message last passed to bind. It is package-private, so other classes of the
     * package can read it.
     */
    ChatMessage2 currentMessage;
    private TextView timeView;
    private LinearLayout contentLayout;
    private TextView senderView;
    private TextView textView;
    private ImageView imageView;
    private LinearLayout menuLayout;

    public ChatListItemWidget(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_list_item_chat;
    }

    @Override
    protected void initViews() {
        setOrientation(VERTICAL);
        // Six density-independent pixels in device pixels, truncated by the cast; at density 2.0
        // that is 12 px, at 1.5 it is 9 px.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        timeView = (TextView) findView(R.id.tvChatTime);
        contentLayout = (LinearLayout) findView(R.id.llChatContent);
        senderView = (TextView) findView(R.id.tvUserName);
        textView = (TextView) findView(R.id.tvMessage);
        imageView = (ImageView) findView(R.id.imgSend);
        // Set once, with the widget itself rather than a message, unlike the menu item listeners
        // that bind makes for each message.
        imageView.setOnClickListener(new ImageClickListener(this));
        menuLayout = (LinearLayout) findView(R.id.llRobotMenu);
    }

    public void bind(ChatMessage2 message) {
        currentMessage = message;
        ChatMessage2 previous = message.getPreviousMessage();
        // The first message, having no previous one, always gets a time line.
        if (previous == null || message.getTime() - previous.getTime() > TIME_GAP) {
            timeView.setVisibility(View.VISIBLE);
            // A new formatter is made on each bind; the time is shown as month-day hour:minute,
            // such as 03-07 14:05.
            timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTime())));
        } else {
            timeView.setVisibility(View.GONE);
        }
        contentLayout.setGravity(message.isSelf() ? Gravity.RIGHT : Gravity.LEFT);
        // getSender is reached only for other people's messages, so an own message needs no
        // sender; the name is cleared as well as hidden, so a reused row keeps no old name.
        senderView.setText(message.isSelf() ? "" : message.getSender().getName());
        senderView.setVisibility(message.isSelf() ? View.GONE : View.VISIBLE);
        String url = message.getImageUrl();
        // Any non-null URL, even an empty one, takes the picture branch, and the text view is
        // hidden.
        if (url != null) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), url).placeholder(R.drawable.icon_default_picture).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // Falls back to the summary when the message has no text.
            textView.setText(message.getText() != null ? message.getText() : message.getSummary());
        }
        // Runs on every bind, so a row reused for a message without a menu loses the previous one.
        bindRobotMenu(message);
    }

    /** The robot menu ({"title", "items": [{"id", "name"}]}) a customer-service message carries. */
    private void bindRobotMenu(ChatMessage2 message) {
        // Old items are removed first, otherwise a reused row would add the new items below those
        // of the message it showed before.
        menuLayout.removeAllViews();
        // Only customer-service messages can carry the menu; every other message type gets null
        // and a hidden menu.
        String json = message instanceof EasemobMessageItem
                ? ((EasemobMessageItem) message).getMessage().getStringAttribute("robotMenu", null) : null;
        menuLayout.setVisibility(json == null ? View.GONE : View.VISIBLE);
        if (json == null) {
            return;
        }
        try {
            // Only "items" is read; the title is not shown. A missing "items" key or non-JSON text
            // throws and lands in the catch.
            JSONArray items = new JSONObject(json).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                TextView itemView = new TextView(getContext());
                itemView.setText(item.getString("name"));
                itemView.setTextColor(getResources().getColor(R.color.text_orange30));
                // Raw pixels, not density-independent ones.
                itemView.setPadding(0, 8, 0, 8);
                // Each item gets its own listener holding that item's name and id and the message
                // it came with.
                itemView.setOnClickListener(new RobotMenuClickListener(this, item.getString("name"), message,
                        item.getString("id")));
                menuLayout.addView(itemView);
            }
        } catch (JSONException e) {
            // On malformed JSON the menu stays visible with the items added before the failing
            // one.
            e.printStackTrace();
        }
    }
}
