/*
 * An ArrayAdapter of SubApp that shows each entry as a HomeSubAppItemView with an icon, title and
 * red dot, and can cap the number of items at maxCount. When a cap is set, the last visible slot
 * stands for all the remaining apps: it shows a fixed icon and title, and its red dot is lit if
 * any app from that slot onward has an unread dot. The icon size is computed in the constructor
 * from the display width and kept in static fields that each item view reads in initViews.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.fragment.RedDotUtils;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.ImageLoader;

/**
 * @desc 主页应用Adapter
 *       限制个数时，最后一项显示为“全部应用”按钮
 */
public class HomeSubAppAdapter extends ArrayAdapter<SubApp> {

    /**
     * These fields are static, so constructing another adapter overwrites the size used by all
     * item views created after that.
     */
    private static int itemWidth = 0;
    private static int itemHeight = 0;
    /**
     * item 个数。-1 不受控制，其他数字最多展示多少个item
     */
    private int maxCount = -1;

    public HomeSubAppAdapter(Context context) {
        super(context, 0);
        initItemSize();
    }

    private void initItemSize() {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // For example, on a 1080 px wide display: 1080/4 = 270, then 270/2 = 135, minus 10 dp in
        // pixels. If that conversion gives 30 px, the result is 105 px, used for both width and
        // height.
        itemWidth = wm.getDefaultDisplay().getWidth() / 4;
        itemWidth = itemWidth / 2 - DensityUtils.dpToPx(getContext(), 10.0F);
        itemHeight = itemWidth;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * -1 means no cap. For example, maxCount 8 with 12 apps gives 8, and maxCount 8 with 5 apps
     * gives 5.
     */
    @Override
    public int getCount() {
        return maxCount == -1 ? super.getCount() : super.getCount() < maxCount ? super.getCount()
                : maxCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        if (convertView == null) {
            result = new HomeSubAppItemView(getContext());
        }
        HomeSubAppItemView holder = (HomeSubAppItemView) result;
        SubApp item = getItem(position);
        // This applies whenever a cap is set, even if there are fewer apps than the cap. For
        // example, with maxCount 8 and 5 apps, getCount is 5, so the fifth slot becomes the
        // all-apps entry.
        if (maxCount != -1 && position == getCount() - 1) {
            holder.setIconRes(R.drawable.icon_homepage_all);
            holder.setTitle("全部应用");
            boolean isDotShow = false;
            // Scans from this slot to the end of the full list, for example indices 7 to 11 for 12
            // apps capped at 8, so apps hidden by the cap can still light the dot.
            for (int j = position; j < super.getCount(); j++) {
                SubApp subApp = getItem(j);
                if (subApp.getIsRedDotShow()
                        && !RedDotUtils.isDotRead(subApp.getRedDotId())) {
                    isDotShow = true;
                    break;
                }
            }
            holder.setRedPointVisible(isDotShow);
        } else {
            holder.setIconUrl(item.getIcon());
            holder.setTitle(item.getName());
            // The dot shows only when the app flags it and RedDotUtils has not recorded that dot
            // id as read.
            if (item.getIsRedDotShow()
                    && !RedDotUtils.isDotRead(item.getRedDotId())) {
                holder.setRedPointVisible(true);
            } else {
                holder.setRedPointVisible(false);
            }
        }
        return result;
    }

    public static class HomeSubAppItemView extends AbsLinearLayout {

        private ImageView icon;

        private TextView titleView;

        private View redPointView;

        public HomeSubAppItemView(Context context) {
            super(context);
        }

        public HomeSubAppItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_index_sub_app;
        }

        public void setIconRes(int icon) {
            ImageLoader.with(getContext(), "").placeholder(icon).into(this.icon);
        }

        public void setIconUrl(String icon) {
            ImageLoader.with(getContext(), icon).placeholder(R.drawable.icon_default_avathor).into(this.icon);
        }

        public void setRedPointVisible(boolean visible) {
            if (visible) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the dot's layout space while it is hidden.
                redPointView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected void initViews() {
            icon = (ImageView) findView(R.id.menuImage);
            titleView = (TextView) findView(R.id.menuTitle);
            // Uses the static size set by initItemSize, so an adapter must have been constructed
            // before these views are created.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            icon.setLayoutParams(params);
            redPointView = findView(R.id.view_red_point);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }
}
