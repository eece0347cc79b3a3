package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of reminder items that works out, after each layout, how many of its children fit whole in
 * its width and tells the listener when that number changes.
 */
public class RemindLineaLayout extends LinearLayout {

    public interface OnMaxCountListener {
        void onMaxCountChanged(int maxCount);
    }

    private OnMaxCountListener maxCountListener;
    private int maxCount = -1;

    public RemindLineaLayout(Context context) {
        super(context);
    }

    public RemindLineaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMaxCountListener(OnMaxCountListener listener) {
        this.maxCountListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int available = getWidth() - getPaddingRight();
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getRight() <= available) {
                count++;
            }
        }
        if (count != maxCount) {
            maxCount = count;
            if (maxCountListener != null) {
                maxCountListener.onMaxCountChanged(count);
            }
        }
    }
}
