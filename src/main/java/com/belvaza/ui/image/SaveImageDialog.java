/*
 * Title-less dialog whose whole content is a single "保存图片" text view. A tap on it calls the
 * Callback set through setCallback; the dialog does not dismiss itself, and with no callback set
 * the tap does nothing.
 */
package com.belvaza.ui.image;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Offers to save the picture shown; a tap on "保存图片" tells the callback.
 */
public class SaveImageDialog extends Dialog {

    public interface Callback {
        void onSave();
    }

    private Callback callback;

    public SaveImageDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView save = new TextView(activity);
        save.setText("保存图片");
        save.setTextSize(16);
        // 16 dp converted to pixels and truncated: at density 2 the padding is 32 px, giving 64 px
        // on the left and right and 32 px on the top and bottom.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        save.setPadding(padding * 2, padding, padding * 2, padding);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSave();
                }
            }
        });
        setContentView(save);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
