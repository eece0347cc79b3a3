/*
 * Builds the agreement dialog in code. The Builder collects the terms text, whether to show the
 * checkbox row, the start button text and the listeners. create() lays out a vertical column: the
 * title, then the terms, then the optional checkbox-and-link row, then the optional start button.
 * Each widget reports to its listener with the dialog and a button constant, so one listener can
 * tell checkbox, link and start apart. The widget listeners read the Builder's listener fields
 * when the event fires, so a setter called after create() changes which listener is called, but
 * never adds or removes a widget.
 */
package com.drarara.mobile.virtualcard.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.util.ResourceUtil;

/**
 * The user agreement dialog shown before the card is opened the first time: the terms, a
 * checkbox "I have read and agree" (checked to start with) with a link to the agreement page,
 * and the start button.
 */
public class CustomDialogXieYi extends Dialog {

    /**
     * theme is a style resource id; create() passes 0 when no ResourceUtil was given, which makes
     * Android use its default dialog theme.
     */
    public CustomDialogXieYi(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final ResourceUtil res;
        private String message;
        private boolean showCheckbox;
        private DialogInterface.OnClickListener linkListener;
        private DialogInterface.OnClickListener checkListener;
        private String startText;
        private DialogInterface.OnClickListener startListener;

        /**
         * res may be null; it is only used to look up the dialog style by name.
         */
        public Builder(Context context, ResourceUtil res) {
            this.context = context;
            this.res = res;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Shows the agreement checkbox. {@code linkListener} is called when the agreement link is
         * tapped; {@code checkListener} on each change, with {@link DialogInterface#BUTTON_NEUTRAL}
         * when checked and {@link DialogInterface#BUTTON_NEGATIVE} when unchecked.
         */
        public Builder setShowcheckbox(boolean show, DialogInterface.OnClickListener linkListener,
                DialogInterface.OnClickListener checkListener) {
            this.showCheckbox = show;
            this.linkListener = linkListener;
            this.checkListener = checkListener;
            return this;
        }

        public Builder setStartButton(String text, DialogInterface.OnClickListener listener) {
            this.startText = text;
            this.startListener = listener;
            return this;
        }

        public CustomDialogXieYi create() {
            // The dialog is final so the widget listeners below can hand it to the caller's
            // listeners.
            final CustomDialogXieYi dialog = new CustomDialogXieYi(context,
                    res == null ? 0 : res.getStyleId("sdk_virtual_card_style_dialog"));
            // Back and outside taps do nothing, and no code here dismisses the dialog, so it
            // closes only when a caller's listener dismisses it.
            dialog.setCancelable(false);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(40, 30, 40, 30);
            TextView title = new TextView(context);
            title.setText("用户协议");
            title.setGravity(Gravity.CENTER);
            root.addView(title);
            TextView text = new TextView(context);
            text.setText(message);
            root.addView(text);
            if (showCheckbox) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                CheckBox box = new CheckBox(context);
                // The box starts checked, and the change listener fires only on later toggles. The
                // caller must therefore treat the agreement as accepted until it hears
                // BUTTON_NEGATIVE.
                box.setChecked(true);
                box.setText("我已阅读并同意");
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // With a null checkListener a toggle changes only the box, and nobody is
                        // told.
                        if (checkListener != null) {
                            checkListener.onClick(dialog,
                                    isChecked ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
                row.addView(box);
                TextView link = new TextView(context);
                link.setText("《虚拟卡用户协议》");
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (linkListener != null) {
                            linkListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                });
                row.addView(link);
                root.addView(row);
            }
            // The button exists only when setStartButton gave a non-null text; a listener set
            // without text is never called.
            if (startText != null) {
                Button start = new Button(context);
                start.setText(startText);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (startListener != null) {
                            // The start listener gets BUTTON_POSITIVE. Nothing here checks the box
                            // or dismisses the dialog, so the listener has to do both.
                            startListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
                root.addView(start);
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
