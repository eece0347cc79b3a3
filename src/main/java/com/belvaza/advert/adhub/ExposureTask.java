/*
 * Posts the prepared view-tracking URL to the ad server on its own thread and records the outcome.
 * On HTTP 200 it marks the model exposed. For positions 1 to 3 it also records an exposure event
 * tagged start, banner or circle. Any other status or an exception marks the model not exposed.
 * The owner's isExposing flag is cleared when the run ends, which lets exposeAd start the next
 * attempt.
 */
package com.belvaza.advert.adhub;

import com.belvaza.advert.AdModel;
import com.belvaza.service.AdEventService;
import com.belvaza.utils.AppLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class ExposureTask extends  Thread {
    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        try {
            // The URL is read from the owner when the thread runs, not when the task was created.
            HttpPost post = new HttpPost(owner.viewUrl);
            post.addHeader("Content-Type", "application/json;charset=utf-8");
            post.setHeader("Accept", "application/json");
            HttpResponse response = client.execute(post);
            int resultCode = response.getStatusLine().getStatusCode();
            // Consuming the body releases the connection before the manager shuts down.
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            if (resultCode == 200) {
                AppLog.debug("曝光广告成功------------------------------------");
                model.setExposuredStuta(true);
                // Only positions 1, 2 and 3 log an event; any other value marks the model exposed
                // without logging.
                if (position == 1) {
                    new AdEventService().recordAdExposure(System.currentTimeMillis(), ((AdHubModelImpl) model).getSpaceInfo(), ((AdHubModelImpl) model).getAdIdInfo(),"start");
                }else if(position ==2){
                    new AdEventService().recordAdExposure(System.currentTimeMillis(), ((AdHubModelImpl) model).getSpaceInfo(), ((AdHubModelImpl) model).getAdIdInfo(),"banner");
                }else if(position ==3){
                    new AdEventService().recordAdExposure(System.currentTimeMillis(), ((AdHubModelImpl) model).getSpaceInfo(), ((AdHubModelImpl) model).getAdIdInfo(),"circle");
                }

            } else {
                model.setExposuredStuta(false);
                AppLog.debug("曝光广告失败code------------------------------------" + resultCode);
            }
        } catch (Exception e) {
            AppLog.debug("曝光广告抛异常------------------------------------");
            owner.isExposing = false;
            model.setExposuredStuta(false);
        } finally {
            // Each run has its own client, so shutting its manager closes every connection the run
            // opened.
            client.getConnectionManager().shutdown();
        }
        owner.isExposing = false;
    }


    final AdHubManager owner;
    final AdModel model;
    final int position;

    ExposureTask(AdHubManager owner,AdModel adModel,int position){
        this.owner = owner;
        this.model = adModel;
        this.position = position;
    }
}
