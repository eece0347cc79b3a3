/*
 * Decides whether the list item's stored ad is shown once an ad load finishes. The loaded response
 * is only checked, never added to the list; the list that goes to onAdResult holds adItem, which
 * is already on the list item.
 */
package com.belvaza.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdModel;
import com.belvaza.advert.xunfei.DownloadAdResponse;

/**
 * Every path through this listener calls onAdResult exactly once: with a one-item list holding
 * adItem, or with null.
 */
class BbsListAdCallback implements AdListener {
    final FragmentBbsListItem listItem;

    BbsListAdCallback(FragmentBbsListItem item) {
        super();
        this.listItem = item;
    }

    @Override
    public void onAdFailed(int code, String error) {
        this.listItem.onAdResult(null);
    }

    @Override
    public void onAdLoaded(AdModel adResponse) {
        // For source type 0 the response is cast to DownloadAdResponse, and a download-type ad is
        // withheld. Any other source type relies only on isExistAdResponse. A response of another
        // class under source type 0 throws ClassCastException.
        if(this.listItem.adSourceType == 0) {
            if(!((DownloadAdResponse) adResponse).isDownloadAd()) {
                List adItems = new ArrayList();
                adItems.add(this.listItem.adItem);
                this.listItem.onAdResult(adItems);
            }
            else {
                this.listItem.onAdResult(null);
                return;
            }

            return;
        }

        if(adResponse.isExistAdResponse()) {
            List adItems = new ArrayList();
            adItems.add(this.listItem.adItem);
            this.listItem.onAdResult(adItems);
        }
        else {
            this.listItem.onAdResult(null);
        }
    }
}
