/*
 * Draws the normal image and then, for the colour array given to drawHeads, a row of filled
 * circles on top of it. The width is split into equal columns, one per colour, and onDraw repaints
 * each time drawHeads invalidates the view.
 */
package com.belvaza.utils.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A group's avatar: one coloured head per colour drawn side by side over the image.
 */
public class MultiHeadImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] headColors = new int[0];

    public MultiHeadImageView(Context context) {
        super(context);
    }

    public MultiHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * colors must not be null, since onDraw reads its length.
     */
    public void drawHeads(int[] colors) {
        headColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (headColors.length == 0) {
            return;
        }
        // Example: a 300×100 view with three colours gives 100-wide columns, radius 50, and
        // centres at x 50, 150 and 250, y 50.
        float width = (float) getWidth() / headColors.length;
        float radius = Math.min(width, getHeight()) / 2;
        for (int i = 0; i < headColors.length; i++) {
            paint.setColor(headColors[i]);
            canvas.drawCircle(width * i + width / 2, getHeight() / 2f, radius, paint);
        }
    }
}
