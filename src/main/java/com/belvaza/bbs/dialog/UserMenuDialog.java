/*
 * Builds a two-button menu in code, with no layout file: a vertical LinearLayout holding the
 * delete button, whose click goes to whatever listener setListener gave, and a cancel button that
 * dismisses the dialog. The delete button does not dismiss the dialog itself, so closing it is
 * left to that listener.
 */
package com.belvaza.bbs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The more-menu of a friend's home page: "删除好友" (goes to the listener) and "取消".
 */
public class UserMenuDialog extends Dialog {

    private final Button deleteButton;

    public UserMenuDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        deleteButton = new Button(context);
        deleteButton.setText("删除好友");
        layout.addView(deleteButton);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancelButton);
        setContentView(layout);
    }

    /** Called when "删除好友" is tapped. */
    public void setListener(View.OnClickListener listener) {
        // Until this is called, tapping delete does nothing.
        deleteButton.setOnClickListener(listener);
    }
}
