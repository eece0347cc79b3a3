package com.belvaza.webview.activity;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 当键盘弹出收起时，layout变化的回调
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WXWebViewActivity activity;

    KeyboardLayoutListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Gets filled with the window area the keyboard leaves uncovered.
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        ViewGroup.LayoutParams layoutParams = activity.contentContainer.getLayoutParams();
        // A container without params gets new ones at full width; otherwise only a changed height
        // is set, followed by a relayout.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, r.bottom);
            activity.contentContainer.setLayoutParams(layoutParams);
        } else if (layoutParams.height != r.bottom) {
            // The visible bottom edge becomes the height, so the content shrinks while the
            // keyboard is up and grows back once it closes; an unchanged edge asks no relayout.
            layoutParams.height = r.bottom;
            activity.contentContainer.requestLayout();
        }
    }
}
