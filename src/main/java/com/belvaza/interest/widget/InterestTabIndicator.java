package com.belvaza.interest.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.belvaza.ui.widget.UnderLineAndTabIndicator;

/**
 * The circle-type tabs: an underline tab row that can be moved to a tab and rebuilt from the
 * pager's adapter.
 */
public class InterestTabIndicator extends UnderLineAndTabIndicator {

    private ViewPager pager;

    public InterestTabIndicator(Context context) {
        super(context);
    }

    public InterestTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
    }

    public void setCurrentTab(int index) {
        if (pager != null && index >= 0 && index < getChildCount()) {
            pager.setCurrentItem(index);
        }
    }

    /** Rebuilds the tabs from the adapter's pages (it must be the pager's adapter). */
    public void setTabAdapter(PagerAdapter adapter) {
        if (pager != null && pager.getAdapter() == adapter) {
            int current = pager.getCurrentItem();
            super.setViewPager(pager);
            setCurrentTab(current);
        }
    }
}
