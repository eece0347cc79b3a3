package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView (an avatar) that can draw a small mark, e.g. a "verified" badge, over its bottom-right
 * corner, a quarter of the view's width in size.
 */
public class MarkImageView extends ImageView {

    private Drawable markDrawable;

    public MarkImageView(Context context) {
        super(context);
    }

    public MarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the mark drawn over the corner; -1 (or 0) removes it.
     */
    public void setMarkResource(int resId) {
        markDrawable = resId > 0 ? getResources().getDrawable(resId) : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (markDrawable != null) {
            int size = getWidth() / 4;
            int right = getWidth() - getPaddingRight();
            int bottom = getHeight() - getPaddingBottom();
            markDrawable.setBounds(right - size, bottom - size, right, bottom);
            markDrawable.draw(canvas);
        }
    }
}
