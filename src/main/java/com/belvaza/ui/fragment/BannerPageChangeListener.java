/*
 * Reports ad exposures as the home banner pager changes page. Each selected pager position maps to
 * an entry in the fragment's bannerInfos list, shifted by one. The ad payload that entry carries
 * goes to the matching ad object on the fragment. Scroll and scroll-state callbacks do nothing.
 */
package com.belvaza.ui.fragment;

import android.support.v4.view.ViewPager;

import com.belvaza.advert.adhub.AdHubModelImpl;
import com.belvaza.advert.xunfei.DownloadAdResponse;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.utils.AppLog;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentHomeNew homeFragment;

    BannerPageChangeListener(FragmentHomeNew fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AppLog.log("首页banner滑动监听", "选中的position == " + position);
        if(this.homeFragment.bannerInfos != null && this.homeFragment.bannerInfos.size() != 0) {
            AppLog.log("首页banner滑动监听", "mBannerViewPagerAdapter.getCount() == " + this.homeFragment.bannerAdapter.getCount());
            // The last pager position and position 0 return without any exposure. Every other
            // position reads bannerInfos[position - 1]. Example: with getCount() of 5, positions 1
            // to 3 read entries 0 to 2, and positions 0 and 4 are skipped.
            if(this.homeFragment.bannerAdapter.getCount() - 1 == position) {
                return;
            }

            if(position == 0) {
                AppLog.log("首页banner滑动监听", "position===============================" + " " + position);
                return;
            }

            // The two payload checks run independently, so a banner carrying both payloads is
            // exposed through both objects. A banner carrying neither is skipped.
            if(((BannerInfo) this.homeFragment.bannerInfos.get(position - 1)).getIflyBannerInfo() != null) {
                DownloadAdResponse xunfeiAdMode = ((BannerInfo) this.homeFragment.bannerInfos.get(position - 1)).getIflyBannerInfo().getXunfeiAdMode();
                this.homeFragment.bannerAdsFirst.exposeAd(2, xunfeiAdMode);
                AppLog.log("首页banner滑动监听", "执行讯飞曝光--------------------------------- ");
            }

            if(((BannerInfo) this.homeFragment.bannerInfos.get(position - 1)).getAdHubBannerInfo() != null) {
                AdHubModelImpl adHubModel = ((BannerInfo) this.homeFragment.bannerInfos.get(position - 1)).getAdHubBannerInfo().getAdHubModel();
                this.homeFragment.bannerAdsSecond.exposeAd(2, adHubModel);
                AppLog.log("首页banner滑动监听", "执行Adhub曝光--------------------------------- ");
            }
        }
    }
}
