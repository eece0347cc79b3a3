package com.belvaza.ui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of the add-friend dialog: a title and a one-line box for the note sent with the request.
 */
public class AddFriendView extends LinearLayout {

    private final EditText remarkView;

    public AddFriendView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(30, 20, 30, 20);
        TextView title = new TextView(context);
        title.setText("添加好友");
        addView(title);
        remarkView = new EditText(context);
        remarkView.setSingleLine(true);
        remarkView.setHint("请输入验证信息");
        addView(remarkView);
    }

    /** The note typed, trimmed. */
    public String getRemark() {
        return remarkView.getText().toString().trim();
    }
}
