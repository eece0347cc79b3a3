/*
 * ImageView that clips its drawing to a rectangle with 12-pixel rounded corners, using the size
 * recorded at each layout pass. Below API 18 it switches to a software layer, because clipPath is
 * not supported on hardware-accelerated canvases on those versions.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.drarara.fjykt.R;

public class GroupMemberView extends ImageView {
    private int cornerPadding = getResources().getDimensionPixelSize(R.dimen.maign_4dp);
    /**
     * Width and height in pixels, recorded in onLayout. They stay zero before the first layout,
     * which turns clipping off.
     */
    float viewWidth;
    float viewHeight;

    public GroupMemberView(Context context) {
        this(context, null);
    }

    public GroupMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupMemberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 按 12 像素圆角裁剪
        if(viewWidth>12 && viewHeight>12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(viewWidth - 12, 0);
            path.quadTo(viewWidth, 0, viewWidth, 12);
            path.lineTo(viewWidth, viewHeight - 12);
            path.quadTo(viewWidth, viewHeight, viewWidth - 12, viewHeight);
            path.lineTo(12, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            // The clip must be set before super.onDraw so the image itself is drawn inside the
            // rounded path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Values are read after super.onLayout so they reflect the size just assigned.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }
}
