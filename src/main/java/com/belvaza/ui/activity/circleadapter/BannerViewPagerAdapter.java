/*
 * A ViewPager adapter for the home banner carousel that builds one page View per BannerInfo in
 * advance and keeps them in views. setBanners rebuilds the whole list. When there is more than one
 * banner, it adds a copy of the last banner at the front and a copy of the first banner at the
 * end. instantiateItem and destroyItem only add and remove these prebuilt views. Each page image
 * gets a BannerPagerClickListener, which reads this adapter's package-private context and AdLoader
 * fields and calls logClick.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdLoader;
import com.belvaza.db.BehaviorLogDb;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 主页Banner适配器
 */
public class BannerViewPagerAdapter extends PagerAdapter {

    Context context;
    public List<View> views = new ArrayList<View>();
    /**
     * Package-private because BannerPagerClickListener calls handleClick on these loaders.
     */
    AdLoader xunfeiAdManager;
    AdLoader adHubAdManager;

    private LoginUserResult loginUser;
    private BehaviorLogDb logCache;

    public BannerViewPagerAdapter(Context context, AdLoader mAdLoader, AdLoader adHubAdLoader) {
        super();
        this.context = context;
        this.xunfeiAdManager = mAdLoader;
        adHubAdManager = adHubAdLoader;
        logCache = new BehaviorLogDb();
        // Looked up once here; logClick uses this user's id, or 0 when the factory returned null.
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
    }

    /**
     * Inflates a new page on every call, so the wrap-around copies made in setBanners are separate
     * views with their own click listeners.
     */
    private View createBannerView(BannerInfo info) {
        View bannerView = LayoutInflater.from(context).inflate(R.layout.item_index_banner, null);
        ImageView imageView = (ImageView) bannerView.findViewById(R.id.showImg);
        TextView tvXunFeiAd = (TextView) bannerView.findViewById(R.id.tv_xunfei);
        // An ad banner loads the ad's image, shows the ad's source mark in tv_xunfei only when it
        // is non-empty, and passes the image view to the matching loader's bindTouchView.
        if (info.getAdHubBannerInfo() != null) {
            ImageLoader.with(context, info.getAdHubBannerInfo().getAdHubModel().getImageUrl()).placeholder(R.drawable.icon_default_banner)
                    .into(imageView);
            // An alpha of 51 out of 255 leaves the label background about 20 percent opaque.
            tvXunFeiAd.getBackground().setAlpha(51);
            if (TextUtils.isEmpty(info.getAdHubBannerInfo().getAdHubModel().getAdSourceMark())) {
                tvXunFeiAd.setVisibility(View.GONE);
            } else {
                tvXunFeiAd.setText(info.getAdHubBannerInfo().getAdHubModel().getAdSourceMark());
                tvXunFeiAd.setVisibility(View.VISIBLE);
            }
            adHubAdManager.bindTouchView(imageView);
        } else if (info.getIflyBannerInfo() != null) {
            ImageLoader.with(context, info.getIflyBannerInfo().getXunfeiAdMode().getImageUrl()).placeholder(R.drawable.icon_default_banner)
                    .into(imageView);
            String adSourceMark = info.getIflyBannerInfo().getXunfeiAdMode().getAdSourceMark();
            tvXunFeiAd.getBackground().setAlpha(51);
            if (TextUtils.isEmpty(adSourceMark)) {
                tvXunFeiAd.setVisibility(View.GONE);
            } else {
                tvXunFeiAd.setText(adSourceMark);
                tvXunFeiAd.setVisibility(View.VISIBLE);
            }
            xunfeiAdManager.bindTouchView(imageView);
        } else {
            // A plain banner hides the ad label and loads info.getPicture() instead.
            tvXunFeiAd.setVisibility(View.GONE);
            ImageLoader.with(context, info.getPicture()).placeholder(R.drawable.icon_default_banner).into(imageView);
        }

        imageView.setClickable(true);
        imageView.setOnClickListener(new BannerPagerClickListener(this, info));
        return bannerView;
    }

    /**
     * Writes one behaviour-log row with the current time, the user id (0 when there is no user)
     * and the given fields. Nothing is written if logCache is null.
     */
    final void logClick(String stock, String type, String title, String val) {
        if (logCache != null) {
            long userId = loginUser != null ? loginUser.getId() : 0L;
            logCache.insertLog(String.valueOf(userId), System.currentTimeMillis(), 0, stock,
                    type, title, val);
        }
    }

    /**
     * 设置Banner，多于一张时首尾各补一张用于循环滑动
     */
    public void setBanners(List<BannerInfo> banners) {

        // The pages are rebuilt from scratch, so previously created views are dropped.
        views.clear();

        for (int i = 0; i < banners.size(); i++) {
            View bannerView = createBannerView(banners.get(i));
            views.add(bannerView);
        }
        // For banners A, B and C the list becomes C, A, B, C, A, which gives 5 pages. A single
        // banner stays as one page with no copies.
        if (views.size() > 1) {
            View viewFirst = createBannerView(banners.get(0));
            View viewLast = createBannerView(banners.get(banners.size() - 1));
            views.add(0, viewLast);
            views.add(viewFirst);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The page's view id is set to its position before the view is added at index 0 of the
        // container.
        views.get(position).setId(position);
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
