/*
 * Builds a short toast, centred on screen, whose view is a white, padded TextView with the score
 * put into a string resource; make and makeText each just build one, and show displays it.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.drarara.fjykt.R;

/**
 * Toast in the middle of the screen telling the points (粮票) just earned, e.g. "粮票 +5".
 */
public class ScoreToast {

    private final Toast toast;

    private ScoreToast(Context context, String score) {
        TextView text = new TextView(context);
        text.setText(context.getString(R.string.widgets_score_toast, score));
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 12 dp in pixels, truncated: at density 1.5 it is 18 px, giving 36 px left and right and
        // 18 px top and bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setBackgroundResource(R.drawable.widgets_shape_toast_bg);
        toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static ScoreToast make(Context context, String score) {
        return new ScoreToast(context, score);
    }

    public static ScoreToast makeText(Context context, String score) {
        return new ScoreToast(context, score);
    }

    public void show() {
        toast.show();
    }
}
