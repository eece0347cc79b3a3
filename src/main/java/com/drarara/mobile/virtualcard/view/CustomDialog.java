/*
 * Builds small message dialogs in code rather than from a layout file. The Builder collects the
 * message, an optional drawable name, and button labels with their listeners. create then lays out
 * a vertical column of icon, text and a button row, and returns the dialog without showing it. The
 * theme and icon are looked up by name through ResourceUtil, so a missing resource resolves to id
 * 0. With auto close set, a main-looper timer dismisses the dialog after AUTO_CLOSE_MS if it is
 * showing then.
 */
package com.drarara.mobile.virtualcard.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.util.ResourceUtil;

/** The module's message dialog: optional icon, message, up to two buttons, optional auto close. */
public class CustomDialog extends Dialog {

    /** Time an auto-closing dialog stays up. */
    static final long AUTO_CLOSE_MS = 2000;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return the Builder for chaining; nothing is built until
     * create.
     */
    public static class Builder {
        private final Context context;
        private final ResourceUtil res;
        private String message;
        private String imgName;
        private boolean autoClose;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context, ResourceUtil res) {
            this.context = context;
            this.res = res;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Name of the drawable shown above the message. */
        public Builder setImgName(String imgName) {
            this.imgName = imgName;
            return this;
        }

        public Builder setIsAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // With no ResourceUtil, or no style of that name, theme 0 is passed, and Dialog then
            // uses its default theme.
            final CustomDialog dialog = new CustomDialog(context, res == null ? 0 : res.getStyleId("sdk_virtual_card_style_dialog"));
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            // The padding values are raw pixels, not dp.
            root.setPadding(40, 30, 40, 30);
            // The icon is added only when there is both a name and a ResourceUtil. A name with no
            // matching drawable gives id 0 and an empty image.
            if (!TextUtils.isEmpty(imgName) && res != null) {
                ImageView image = new ImageView(context);
                image.setImageResource(res.getDrawableId(imgName));
                root.addView(image);
            }
            TextView text = new TextView(context);
            text.setText(message);
            text.setGravity(Gravity.CENTER);
            root.addView(text);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Buttons are added in this order, so negative sits left of positive. A button whose
            // label is null is left out; with neither set, the row stays empty.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            // The timer starts at create, not at show. A dialog shown later stays up for less than
            // AUTO_CLOSE_MS. If the dialog is not showing when the timer fires, nothing happens.
            if (autoClose) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, AUTO_CLOSE_MS);
            }
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, String label,
                final DialogInterface.OnClickListener listener, final int which) {
            // A null label means the button was never set; an empty string still makes a button.
            if (label == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(label);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and must
                    // dismiss the dialog itself. With no listener, the click just closes the
                    // dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(button);
        }
    }
}
