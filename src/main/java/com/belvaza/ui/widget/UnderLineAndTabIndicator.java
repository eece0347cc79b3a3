/*
 * Follows the pager through an inner page-change listener. It records the scroll position and
 * offset, updates the tabs' selected state, and then passes each event on to an optional outside
 * listener. The tabs are plain TextViews of equal weight. dispatchDraw places the underline from
 * the recorded position and offset, so the line slides between tabs while the pages move.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.fjykt.R;

/**
 * Tab row over a ViewPager: one tab per page, titled by the adapter's page titles, with an
 * underline under the selected tab that follows the paging. Each tab carries its index as tag. A
 * tap on a tab first tells the tab click listener (so it can still see the old page) and then
 * switches the pager to that page.
 */
public class UnderLineAndTabIndicator extends LinearLayout {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnClickListener tabClickListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    /**
     * Index of the page at the left edge during a drag, and the fraction of a page scrolled past
     * it (0 up to below 1); together they place the underline.
     */
    private int scrollPosition;
    private float scrollOffset;

    private final ViewPager.OnPageChangeListener innerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            scrollOffset = positionOffset;
            // Makes dispatchDraw run again, so the underline moves with every scroll step.
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    private final View.OnClickListener innerTabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (tabClickListener != null) {
                tabClickListener.onClick(v);
            }
            if (viewPager != null) {
                // The tag set in setViewPager is the tab's page index, boxed as an Integer.
                viewPager.setCurrentItem((Integer) v.getTag());
            }
        }
    };

    public UnderLineAndTabIndicator(Context context) {
        this(context, null);
    }

    public UnderLineAndTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Thickness of 2 dp in pixels, for example 6 px at density 3.
        lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(getResources().getColor(R.color.main_color));
    }

    /** Builds one tab per page of the pager's adapter and follows the pager. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from a pager set earlier, so its page changes no longer move this
            // indicator.
            viewPager.removeOnPageChangeListener(innerListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(innerListener);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs, and dispatchDraw then draws no line.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(getResources().getColorStateList(R.color.widgets_tab_text));
            tab.setTag(i);
            tab.setOnClickListener(innerTabClick);
            // Zero width with weight 1 gives every tab the same share of the row, which is the
            // per-tab width dispatchDraw assumes.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the underline and the selection at the pager's current page, because no scroll
        // event has arrived yet.
        scrollPosition = pager.getCurrentItem();
        scrollOffset = 0;
        selectTab(scrollPosition);
    }

    /** Receives the pager's page changes (after this indicator has followed them). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnTabClickListener(View.OnClickListener listener) {
        this.tabClickListener = listener;
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The selected state drives the tab text colour list. Only the tab at position is
            // selected, and a position outside the tabs selects none.
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the underline on top of the tab texts.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        // Example: width 900 with 3 tabs gives a tabWidth of 300. Position 1 with offset 0.5 puts
        // the line from 450 to 750, halfway between tabs 1 and 2.
        float left = (scrollPosition + scrollOffset) * tabWidth;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
    }
}
