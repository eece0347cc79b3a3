/*
 * Shows one line of text that follows the pull-to-refresh frame's callbacks: reset and prepare
 * show the pull prompt, begin shows the refreshing text and complete shows the done text. While a
 * finger is down and no refresh is running, each position change picks between the pull prompt and
 * the release prompt, depending on whether the offset has reached the refresh line.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pulltorefresh.PtrFrameLayout;
import com.pulltorefresh.PtrUIHandler;

/**
 * Header of the pull-to-refresh frames: one line of text following the pull
 * ("下拉刷新" / "释放立即刷新" / "正在刷新..." / "刷新完成").
 */
public class BelvazaPullToRefreshHeader extends LinearLayout implements PtrUIHandler {

    private final TextView textView;

    public BelvazaPullToRefreshHeader(Context context) {
        this(context, null);
    }

    public BelvazaPullToRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 16 dp in pixels for the screen's density, e.g. 32 px at density 2.0, used as top and
        // bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        textView = new TextView(context);
        textView.setText("下拉刷新");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        textView.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean underTouch, int offset, int refreshLine) {
        // Only while touching and not refreshing, so the refreshing or done text set by the other
        // callbacks is not overwritten during a refresh or a release.
        if (underTouch && !frame.isRefreshing()) {
            textView.setText(offset >= refreshLine ? "释放立即刷新" : "下拉刷新");
        }
    }
}
