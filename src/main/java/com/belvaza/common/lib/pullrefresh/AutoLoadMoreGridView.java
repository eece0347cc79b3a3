/*
 * Stacks three children built in code: a vertical header container, a three-column grid that takes
 * the remaining height, and a clickable footer. Loading is driven from the footer: a tap while
 * hasMore is set and no load runs sets loading, shows "正在加载..." and calls the listener. The host
 * then calls onLoadMoreComplete, which clears loading and stores whether another page exists.
 * updateFooter derives the footer from these two flags and footerText after each change.
 */
package com.belvaza.common.lib.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A grid with header views above it and a footer below: while more pages may follow the footer
 * reads "查看更多" and a tap asks the load-more listener; once the last page is in, it shows the
 * footer text.
 */
public class AutoLoadMoreGridView extends LinearLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final LinearLayout headerLayout;
    private final GridView gridView;
    private final TextView footerView;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts true so the footer offers more before any page has loaded.
     */
    private boolean hasMore = true;
    /**
     * Blocks a second tap from starting another load before onLoadMoreComplete.
     */
    private boolean loading;
    private String footerText;

    public AutoLoadMoreGridView(Context context) {
        this(context, null);
    }

    public AutoLoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(VERTICAL);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        // Zero height with weight 1 makes the grid fill whatever height the header and footer
        // leave.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footerView = new TextView(context);
        footerView.setPadding(0, 24, 0, 24);
        footerView.setGravity(android.view.Gravity.CENTER);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set a tap does nothing, and loading stays false.
                if (hasMore && !loading && loadMoreListener != null) {
                    loading = true;
                    updateFooter();
                    loadMoreListener.onLoadMore();
                }
            }
        });
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void addHeader(View view) {
        headerLayout.addView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public GridView getGridView() {
        return gridView;
    }

    public TextView getFooterView() {
        return footerView;
    }

    /** The footer's text once nothing more is to be loaded. */
    public void setFooterText(String text) {
        this.footerText = text;
        updateFooter();
    }

    /** Ends a load; hasMore false turns load-more off. */
    public void onLoadMoreComplete(boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
        updateFooter();
    }

    private void updateFooter() {
        if (hasMore) {
            footerView.setVisibility(VISIBLE);
            footerView.setText(loading ? "正在加载..." : "查看更多");
        } else {
            // With no more pages, a null or empty footerText hides the footer and any other text
            // shows it.
            footerView.setVisibility(footerText == null || footerText.length() == 0 ? GONE : VISIBLE);
            footerView.setText(footerText);
        }
    }
}
