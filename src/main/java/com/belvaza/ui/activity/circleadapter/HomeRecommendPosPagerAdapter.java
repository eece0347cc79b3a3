/*
 * A ViewPager adapter for recommended items that creates a new HomeRecommendPosItemView for each
 * page from the given RecommendPosiInfo list. Each page binds an icon, name, description and
 * optional tag. Only the first page hides its split view. Each page gets a
 * RecommendPosClickListener that calls back into openItem, which opens the target URL in
 * WXWebViewActivity and reports the click through AdEventService. With more than one item, each
 * page takes 0.65 of the pager width.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.rest.entities.index.RecommendPosiInfo;
import com.belvaza.service.AdEventService;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.AppLog;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 应用事情推荐位ViewPager adapter
 */
public class HomeRecommendPosPagerAdapter extends PagerAdapter {

    /**
     * The constructor replaces this list with the caller's list, which is stored by reference, not
     * copied.
     */
    private List<RecommendPosiInfo> items = new ArrayList<RecommendPosiInfo>();

    private Context context;

    public HomeRecommendPosPagerAdapter(Context context, List<RecommendPosiInfo> info) {
        this.context = context;
        items = info;
    }

    /**
     * The click is reported in the finally block, so it is sent even when starting the activity
     * throws; that exception is only printed.
     */
    final void openItem(RecommendPosiInfo info) {
        try {
            WXWebViewActivity.start(context, info.getName(), info.getToUrl());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AdEventService adEventService = new AdEventService(context);
            adEventService.reportRecommendClick(String.valueOf(info.getRecommendId()));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public float getPageWidth(int position) {
        // A single item fills the whole width. Otherwise each page is 65 percent of the width, so
        // about 1/0.65 ≈ 1.5 pages are in view at once.
        return getCount() == 1 ? 1.0f : 0.65f;
    }

    /**
     * An item view that overrides the AbsLinearLayout hooks getLayoutId and initViews. initViews
     * fills the child-view fields that bindData and setSplitVisible use.
     */
    public static class HomeRecommendPosItemView extends AbsLinearLayout {

        private ImageView icon;

        private TextView titleView;

        private TextView descView;

        private TextView tagView;

        private View splitView;

        public HomeRecommendPosItemView(Context context) {
            super(context);
        }

        public HomeRecommendPosItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }


        @Override
        protected int getLayoutId() {
            return R.layout.item_home_recommend_pos_view;
        }

        public void bindData(RecommendPosiInfo info) {
            ImageLoader.with(getContext(), info.getImagePath()).into(icon);
            titleView.setText(info.getName());
            descView.setText(info.getDescription());
            // A null or empty tag name hides the tag view; otherwise the view shows the tag text.
            if (TextUtils.isEmpty(info.getTagName())) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(info.getTagName());
            }
        }

        public void setSplitVisible(boolean visible) {
            splitView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void initViews() {
            icon = (ImageView) findView(R.id.iv_icon);
            titleView = (TextView) findView(R.id.tv_title);
            descView = (TextView) findView(R.id.tv_des);
            tagView = (TextView) findView(R.id.tv_tag);
            splitView = findView(R.id.view_split);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.log("----创建页面：" + position, new Object[0]);
        HomeRecommendPosItemView itemView = new HomeRecommendPosItemView(context);
        RecommendPosiInfo info = items.get(position);
        itemView.bindData(info);
        itemView.setOnClickListener(new RecommendPosClickListener(this, info));
        // Only position 0 hides its split view; every later page shows it.
        if (position == 0) {
            itemView.setSplitVisible(false);
        } else {
            itemView.setSplitVisible(true);
        }
        // A new view is created for each instantiation and added to the container; no pages are
        // cached.
        container.addView(itemView);
        return itemView;
    }

}
