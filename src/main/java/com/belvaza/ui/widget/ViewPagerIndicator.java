package com.belvaza.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.drarara.fjykt.R;

/**
 * Row of dots under a looping banner pager. With more than one banner the pager's adapter holds
 * count + 2 pages (a copy of the last banner first, a copy of the first banner last): page p shows
 * dot p - 1, and when the pager comes to rest on a copy it jumps, without animation, to the real
 * page, so the banners loop both ways.
 */
public class ViewPagerIndicator extends LinearLayout {

    private ViewPager viewPager;
    private int count;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                int current = viewPager.getCurrentItem();
                if (current == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        }
    };

    public ViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Follows this pager (a pager set earlier is left). */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
    }

    /** Number of banners; one dot each. A single banner shows no dots. */
    public void setCount(int count) {
        this.count = count;
        removeAllViews();
        if (count > 1) {
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            int margin = size / 2;
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(size, size);
                params.setMargins(margin, 0, margin, 0);
                addView(dot, params);
            }
        }
        selectDot(viewPager != null ? viewPager.getCurrentItem() : 1);
    }

    private void selectDot(int pagePosition) {
        if (count <= 1) {
            return;
        }
        int selected = ((pagePosition - 1) % count + count) % count;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == selected
                    ? R.drawable.widgets_shape_dot_selected : R.drawable.widgets_shape_dot_normal);
        }
    }
}
