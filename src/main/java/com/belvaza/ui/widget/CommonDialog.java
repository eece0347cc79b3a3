package com.belvaza.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarara.fjykt.R;

/**
 * The app's confirm dialog: an optional header (title and close button), a message, an optional
 * custom content view and a row of two buttons. The message is hidden until a caller shows it; the
 * buttons show until a caller hides them. A button tap runs only the caller's listener, which
 * dismisses the dialog itself (so a listener may keep the dialog open, e.g. on bad input); a button
 * without a listener just dismisses.
 */
public class CommonDialog extends Dialog {

    private final View rootView;
    private final View headerView;
    private final TextView titleView;
    private final View closeView;
    private final TextView messageView;
    private final FrameLayout contentLayout;
    private final View buttonsLayout;
    private final TextView negativeButton;
    private final TextView positiveButton;
    private final View buttonDivider;

    public CommonDialog(Context context) {
        super(context, R.style.widgets_CommonDialog);
        setContentView(R.layout.widgets_dialog_common);
        rootView = findViewById(R.id.widgets_dialog_root);
        headerView = findViewById(R.id.widgets_dialog_header);
        titleView = (TextView) findViewById(R.id.widgets_dialog_title);
        closeView = findViewById(R.id.widgets_dialog_close);
        messageView = (TextView) findViewById(R.id.widgets_dialog_message);
        contentLayout = (FrameLayout) findViewById(R.id.widgets_dialog_content);
        buttonsLayout = findViewById(R.id.widgets_dialog_buttons);
        negativeButton = (TextView) findViewById(R.id.widgets_dialog_negative);
        positiveButton = (TextView) findViewById(R.id.widgets_dialog_positive);
        buttonDivider = findViewById(R.id.widgets_dialog_button_divider);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        closeView.setOnClickListener(dismissListener);
        negativeButton.setOnClickListener(dismissListener);
        positiveButton.setOnClickListener(dismissListener);
    }

    /** Shows the header with this title. */
    public void setTitleText(String title) {
        titleView.setText(title);
        headerView.setVisibility(View.VISIBLE);
    }

    /** Whether the header shows a close button (which dismisses the dialog). */
    public void setCloseable(boolean closeable) {
        closeView.setVisibility(closeable ? View.VISIBLE : View.GONE);
        if (closeable) {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessageVisible(boolean visible) {
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowMessage(boolean visible) {
        setMessageVisible(visible);
    }

    public void setContentVisible(boolean visible) {
        setMessageVisible(visible);
    }

    /** Puts the view in the content area (replacing an earlier one) and shows the area. */
    public void setCustomView(View view) {
        contentLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentLayout.addView(view);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void setShowCustomView(boolean visible) {
        contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates the layout into the content area; its views are then found with findViewById.
     */
    public void setContentLayout(Context context, int layoutId) {
        setCustomView(LayoutInflater.from(context).inflate(layoutId, contentLayout, false));
    }

    /** Background colour (a colour resource) of the dialog body. */
    public void setContentBackground(int colorRes) {
        rootView.setBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    public void setButtonsVisible(boolean visible) {
        buttonsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNegativeVisible(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowNegativeButton(boolean visible) {
        setNegativeVisible(visible);
    }

    public void setCancelVisible(boolean visible) {
        setNegativeVisible(visible);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(negativeButton, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(positiveButton, text, listener);
    }

    private void bindButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        button.setOnClickListener(listener);
    }
}
