/*
 * Runs an ad click report on its own thread: it posts to the manager's click URL and, only on an
 * HTTP 200 reply, opens the ad's landing page and records the click through AdEventService. The
 * space type picks the label sent with that record: 1 gives start, 2 banner and 3 circle, and any
 * other value records nothing. A failed request is only logged, and the HTTP client is closed at
 * the end of every run.
 */
package com.belvaza.advert.adhub;

import com.belvaza.advert.AdModel;
import com.belvaza.service.AdEventService;
import com.belvaza.utils.AppLog;
import com.belvaza.webview.activity.WXWebViewActivity;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 定义AdHub广告点击任务
 */
class AdClickTask extends Thread{
    /**
     * 中心管理对象
     */
    final AdHubManager adHub;
    /**
     * 展示的广告内容
     */
    final AdModel adModel;
    /**
     * 广告空间类型
     */
    final int spaceType;

    /**
     * When type is 1, 2 or 3, adModel must be an AdHubModelImpl, because run casts it to read the
     * space info and ad id info.
     */
    AdClickTask(AdHubManager adHub, AdModel adModel,int type){
        this.adHub = adHub;
        this.adModel = adModel;
        this.spaceType = type;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        try{
            HttpPost httpPost = new HttpPost(adHub.clickUrl);
            // The request carries these JSON headers but no body; only the status code of the
            // reply is used.
            httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
            httpPost.setHeader("Accept", "application/json");
            HttpResponse response = client.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            // The reply body is read and dropped so the connection's resources are released before
            // the client shuts down.
            if (entity != null) {
                entity.consumeContent();
            }
            if (statusCode == 200) {
                AppLog.info("点击广告成功", statusCode + "");
                //加载落地页
                if (adModel.getLoadingPageUrl() != null) {
                    // The page opens on the manager's activity only when the model has a landing
                    // URL; a null URL skips the page, but the click is still recorded below.
                    WXWebViewActivity.open(adHub.activity, "", adModel.getLoadingPageUrl());
                }
                //记录服务的点击数据
                if(spaceType == 1){
                    AdEventService adEventService = new AdEventService();
                    adEventService.recordClick(System.currentTimeMillis(),((AdHubModelImpl)adModel).getSpaceInfo(),((AdHubModelImpl)adModel).getAdIdInfo(),"start","广告");
                }else if(spaceType == 2){
                    AdEventService adEventService = new AdEventService();
                    adEventService.recordClick(System.currentTimeMillis(),((AdHubModelImpl)adModel).getSpaceInfo(),((AdHubModelImpl)adModel).getAdIdInfo(),"banner","广告");
                }else if(spaceType == 3){
                    AdEventService adEventService = new AdEventService();
                    adEventService.recordClick(System.currentTimeMillis(),((AdHubModelImpl)adModel).getSpaceInfo(),((AdHubModelImpl)adModel).getAdIdInfo(),"circle","广告");
                }
            }
        }catch (Exception e){
            AppLog.debug("曝光失败:"+e);
        }finally {
            // Runs on success, on a non-200 reply and on an exception alike, so each task closes
            // its own client once.
            client.getConnectionManager().shutdown();
        }
    }
}
