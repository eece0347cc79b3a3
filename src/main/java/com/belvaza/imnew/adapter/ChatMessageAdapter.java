package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.utils.ImageLoader;
import com.drarara.fjykt.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the chat screen: each message with its sender, its text or picture, own messages on
 * the right; a time line above a message sent more than a minute after the one before it.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final long TIME_GAP = 60 * 1000;

    private final Context context;
    private final List<ChatMessage2> messages;

    public ChatMessageAdapter(Context context, List<ChatMessage2> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage2 getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.im_new_list_item_chat, parent, false);
        }
        ChatMessage2 message = getItem(position);
        TextView time = (TextView) view.findViewById(R.id.tvChatTime);
        ChatMessage2 previous = message.getPreviousMessage();
        if (previous == null || message.getTime() - previous.getTime() > TIME_GAP) {
            time.setVisibility(View.VISIBLE);
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTime())));
        } else {
            time.setVisibility(View.GONE);
        }
        LinearLayout content = (LinearLayout) view.findViewById(R.id.llChatContent);
        content.setGravity(message.isSelf() ? Gravity.RIGHT : Gravity.LEFT);
        TextView sender = (TextView) view.findViewById(R.id.tvUserName);
        sender.setText(message.isSelf() ? "" : message.getSender().getName());
        sender.setVisibility(message.isSelf() ? View.GONE : View.VISIBLE);
        TextView text = (TextView) view.findViewById(R.id.tvMessage);
        ImageView image = (ImageView) view.findViewById(R.id.imgSend);
        String url = message.getImageUrl();
        if (url != null) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(context, url).placeholder(R.drawable.icon_default_picture).into(image);
        } else {
            image.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText(message.getText() != null ? message.getText() : message.getSummary());
        }
        return view;
    }
}
