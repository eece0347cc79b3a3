/*
 * Builds ad requests for three fixed ad spaces, posts them as JSON to the ad server, and then
 * reports exposures and clicks for the returned ad. requestStartAd, requestBannerAd and
 * requestCircleAd each pass a space ID and a type to requestAd. requestAd gathers device, screen,
 * network and user-agent data into an AdHubReqData and hands the response to an
 * AdHubRequestCallback built from this manager and the caller's listener. The endpoint URLs are
 * static, so a use...Urls call switches every manager at once. exposeAd and handleClick fill
 * placeholder tokens in the ad's tracking URLs, store the result in viewUrl or clickUrl, and start
 * a worker thread for the report.
 */
package com.belvaza.advert.adhub;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdModel;
import com.belvaza.service.AdEventService;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppLog;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import okhttp3.MediaType;

/**
 * AdHub 广告管理类
 */

public class AdHubManager implements AdLoader {

    public Activity activity;
    /**
     * A snapshot of the default display's metrics, taken once in the constructor; the pixel and
     * density getters read it, so a later rotation does not change their values.
     */
    private DisplayMetrics displayMetrics;
    AdHubReqInfo reqInfo;
    /**
     * Returned by getAdModel; it is package-visible and this class never assigns it.
     */
    AdHubModelImpl modelImpl;
    /**
     * Tracking URLs after token substitution; ExposureTask reads viewUrl from this field when its
     * thread runs rather than getting the URL as an argument.
     */
    String viewUrl;
    String clickUrl;
    private View adView;
    /**
     * Touch points relative to the ad view and to the screen, substituted into click URL tokens by
     * handleClick; they start at 0.0 and keep their last written values.
     */
    public float adDownX;
    public float adDownY;
    public float adUpX;
    public float adUpY;
    public float screenDownX;

    public float screenDownY;
    public float screenUpX;
    public float screenUpY;
    /**
     * Static and mutable: each use...Urls method rewrites baseUrl and rebuilds the three endpoints
     * from it, so assigning baseUrl alone leaves the derived URLs on the old address.
     */
    public static  String baseUrl = "https://ad.adserver.example/campus-ad/campus/";
    public static  String queryAdUrl = baseUrl + "ad/queryAd.action";
    public static  String viewLogUrl = baseUrl + "ad/saveViewLog.action";
    public static  String clickLogUrl = baseUrl + "ad/saveClickLog.action";
    /**
     * Keeps exposeAd from starting a second ExposureTask while one is running; the task clears it
     * when its run ends.
     */
    boolean isExposing;

    /**
     * Copies the activity's display metrics here, so the activity must already have a window
     * manager.
     */
    public AdHubManager(Activity activity) {
        this.activity = activity;
        displayMetrics = new DisplayMetrics();
        Display activityDisplay = activity.getWindowManager().getDefaultDisplay();
        activityDisplay.getMetrics(displayMetrics);
    }


    /**
     * Returns 1 only for portrait; landscape, square or undefined all give 2.
     */
    public static int getOrientationType(Activity activity){
        int orientationType = 1;    //竖屏
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            orientationType = 2;    //横屏
        }
        return orientationType;
    }


    /**
     * Creating a WebView only to read the default user-agent string requires the UI thread, so
     * this and the request* methods must be called from it.
     */
    private void requestAd(String SpaceID, String adType ,final AdListener listener) {


        WebView webView =new WebView(activity);
        WebSettings webSettings= webView.getSettings();
        String Ua=webSettings.getUserAgentString();
        // The WebView is needed only for its user-agent string, so it is destroyed right away.
        webView.destroy();

        AdHubGeo geo = new AdHubGeo();

        AdHubDevInfo devInfo = new AdHubDevInfo();
        // The SDK user ID is a plain concatenation of device ID, Android ID and local IP; a null
        // part appears as the text "null".
        devInfo.setSdkUID(AppUtils.getDeviceId(SystemApplication.getContext())+getAndroidId()+getLocalIp());
        devInfo.setMac(getLocalIp());

        // Height comes before width, e.g. a 1080x1920 portrait screen gives "1920_1080".
        devInfo.setResolution(getHeightPixels() + "_" + getWidthPixels());
        devInfo.setScreenSize(getScreenSize());
        devInfo.setLanguage(getLanguage());
        devInfo.setDensity("" + getDensityDpi());

        reqInfo = new AdHubReqInfo();
        reqInfo.setSpaceID(SpaceID);
        reqInfo.setScreenStatus(AdHubManager.getOrientationType(activity));   //横竖屏

        // Each call requests exactly one space, wrapped in a one-element list.
        List<AdHubReqInfo> AdReqInfoList = new ArrayList<AdHubReqInfo>();
        AdReqInfoList.add(reqInfo);


        AdHubUserEnvInfo envInfo = new AdHubUserEnvInfo();
        envInfo.setGeo(geo);
        if (Ua == null) {
            envInfo.setUserAgent("");
        } else {
            // A null user agent is sent as "" without the Belvaza suffix.
            envInfo.setUserAgent(Ua + " Belvaza/" + AppUtils.getVersionName(activity));
        }

        AdHubReqData postData = new AdHubReqData();
        postData.setAdType(adType);//"start"、"banner" 或者"circle"
        postData.setAdReqInfo(AdReqInfoList);
        postData.setDevInfo(devInfo);
        postData.setEnvInfo(envInfo);


        AppLog.log("广告入参",postData.toString());
        // The body is the fastjson text of postData; the response and any failure go to
        // AdHubRequestCallback.
        OkHttpUtils.postString().url(queryAdUrl).mediaType(MediaType.parse("application/json; charset=utf-8")).content(postData.toString()).build().execute(new AdHubRequestCallback(this, listener));

    }

    /**
     * Returns the first address, over all interfaces in enumeration order, that is neither
     * loopback nor link-local; it may be IPv4 or IPv6. Returns null when none matches or the
     * interface list cannot be read.
     */
    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> ni = NetworkInterface.getNetworkInterfaces(); ni.hasMoreElements();) {
                NetworkInterface networkInterface = ni.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() ) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            AppLog.log("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    public static void useDefaultUrls(){
        baseUrl =  "https://ad.adserver.example/campus-ad/campus/";
        queryAdUrl = baseUrl + "ad/queryAd.action";
        viewLogUrl = baseUrl + "ad/saveViewLog.action";
        clickLogUrl = baseUrl + "ad/saveClickLog.action";
    }

    public static void useOpenTestUrls(){
        baseUrl =  "http://opentest.adserver.example/campus-ad/campus/";
        queryAdUrl = baseUrl + "ad/queryAd.action";
        viewLogUrl = baseUrl + "ad/saveViewLog.action";
        clickLogUrl = baseUrl + "ad/saveClickLog.action";
    }

    public static void useLocalTestUrls(){
        baseUrl =  "http://192.168.3.63:8006/campus-ad/campus/";
        queryAdUrl = baseUrl + "ad/queryAd.action";
        viewLogUrl = baseUrl + "ad/saveViewLog.action";
        clickLogUrl = baseUrl + "ad/saveClickLog.action";
    }

    /** The ad service under the given base address (the remote server of the network settings). */
    public static void useServerUrls(String serverBaseUrl){
        // serverBaseUrl must end with a slash, because the paths are appended directly, e.g.
        // ".../campus/" gives ".../campus/ad/queryAd.action".
        baseUrl = serverBaseUrl;
        queryAdUrl = baseUrl + "ad/queryAd.action";
        viewLogUrl = baseUrl + "ad/saveViewLog.action";
        clickLogUrl = baseUrl + "ad/saveClickLog.action";
    }

    /**
     * Diagonal in inches from the real display size, including system bars, and the physical dpi
     * per axis. For example, 1080x1920 at 480 dpi gives sqrt(2.25² + 4²) ≈ 4.59. getRealSize needs
     * API 17.
     */
    @TargetApi(17)
    private String getScreenSize() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        double x = Math.pow(screenSize.x / dm.xdpi, 2);
        double y = Math.pow(screenSize.y / dm.ydpi, 2);
        double sizeWithInch = Math.sqrt(x + y);
        return Double.toString(sizeWithInch);
    }

    @Override
    public AdModel getAdModel() {
        return modelImpl;
    }

    @Override
    public void exposeAd(final int position, final AdModel adModel) {
        AppLog.debug("曝光广告开始------------------------------------");
        // Skips when the model is already marked exposed or another exposure is in flight. An ad
        // without a view URL is skipped silently and leaves isExposing false.
        if (!adModel.isExposuredStuta() && !isExposing) {

            if (!TextUtils.isEmpty(adModel.getViewShowUrl())) {
                isExposing = true;

                // The .UTC_TS. token becomes the current Unix time in whole seconds.
                viewUrl = adModel.getViewShowUrl().replace(".UTC_TS.", ""+(System.currentTimeMillis()/1000));
                new ExposureTask(this,adModel,position).start();

            }
        }

    }


    /**
     * 处理点击事件
     */
    @Override
    public void handleClick(final int position, final AdModel adModel, boolean isCloseStyle) {

        // Closing the circle ad records only a local event; no tracking URL is called.
        if (isCloseStyle) {  //关闭圆形广告
            new AdEventService().recordAdAction(System.currentTimeMillis(), ((AdHubModelImpl) adModel).getSpaceInfo(),((AdHubModelImpl) adModel).getAdIdInfo(),"circle","关闭");

        } else {   //点击广告区域
            // A click URL is processed only if it starts with "http"; other values are ignored.
            // Without a click URL, the landing page opens in the in-app web view.
            if (!TextUtils.isEmpty(adModel.getViewClickUrl())) {
                clickUrl = adModel.getViewClickUrl();
                if(clickUrl.startsWith("http")){
                    // Each token becomes its float as text, e.g. adDownX 120.5 gives "120.5".
                    // Tokens absent from the URL change nothing.
                    clickUrl = clickUrl.replace(".UTC_TS.", "" + (System.currentTimeMillis() / 1000))
                            .replace(".AD_CLK_PT_DOWN_X.", "" + adDownX)
                            .replace(".AD_CLK_PT_DOWN_Y.", "" + adDownY)
                            .replace(".AD_CLK_PT_UP_X.", "" + adUpX)
                            .replace(".AD_CLK_PT_UP_Y.", "" + adUpY)
                            .replace(".SCRN_CLK_PT_DOWN_X.", "" + screenDownX)
                            .replace(".SCRN_CLK_PT_DOWN_Y.", "" + screenDownY)
                            .replace(".SCRN_CLK_PT_UP_X.", "" + screenUpX)
                            .replace(".SCRN_CLK_PT_UP_Y.", "" + screenUpY);
                    new AdClickTask(this,adModel,position).start();
                }

            } else {
                if (adModel.getLoadingPageUrl() != null) {
                    WXWebViewActivity.open(activity, "", adModel.getLoadingPageUrl());  //打开广告链接页面
                }

            }
        }

    }

    @Override
    public void bindTouchView(View targetView) {
        // Replaces any touch listener the view already had.
        this.adView = targetView;
        this.adView.setOnTouchListener(new TouchPositionListener(this));
    }

    //请求开屏广告
    @Override
    public void requestStartAd(AdListener listener) {
        requestAd("1859", "start", listener);
    }

    /**
     * Reads the metrics snapshot taken in the constructor.
     */
    public int getWidthPixels() {
        return displayMetrics.widthPixels;
    }

    //请求banner广告
    @Override
    public void requestBannerAd(AdListener listener) {
        requestAd("1876", "banner", listener);
    }

    public int getHeightPixels() {
        return displayMetrics.heightPixels;
    }

    //请求圆形广告
    @Override
    public void requestCircleAd(AdListener listener) {
        requestAd("1878","circle",listener);

    }

    public int getDensityDpi() {
        return displayMetrics.densityDpi;
    }

    public String getLanguage() {
        // The language code of the configuration's primary locale, e.g. "en".
        return activity.getResources().getConfiguration().locale.getLanguage();
    }
    public String getAndroidId() {

        return android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

}
