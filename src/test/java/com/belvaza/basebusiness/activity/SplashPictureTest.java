/*
 * Exercises what the splash activity shows while it waits and the fetch that fills its photo list.
 * Each test writes a photo list into preferences with store, optionally with image files at the
 * paths SplashScreenRequest computes. It then launches with permissions granted and steps the main
 * looper by hand with idleFor, so the countdown and the launch's next screen can be observed at
 * fixed times. The tests cover the choice between photos, skip and photo clicks, two ad paths, and
 * SplashScreenLoader filling the same preference from the backend. IndexActivity's static pending
 * fields carry click results to the home screen, so tests clear them when done.
 */
package com.belvaza.basebusiness.activity;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.xunfei.XunFeiAdManager;
import com.belvaza.basebusiness.business.SplashScreenManager;
import com.belvaza.rest.request.SplashScreenRequest;
import com.belvaza.splashscreen.Log.LogADDao;
import com.belvaza.splashscreen.Log.LogADInfo;
import com.belvaza.splashscreen.fetch.SplashScreenLoader;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoResult;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LandPageActivity;
import com.drarara.fjykt.R;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.NativeADDataRef;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the splash shows while it waits: a stored splash photo (by time window, priority and local
 * file) or an ad, the 3 s countdown, skip and photo click; and the fetch of the photo list.
 */
public class SplashPictureTest extends SplashTestBase {

    /**
     * One hour in milliseconds, 3 600 000, in the same unit as System.currentTimeMillis.
     */
    private static final long HOUR = 3600 * 1000L;

    /** A splash photo valid now (or ended an hour ago); with a local file when asked. */
    private static JSONObject photo(long id, int type, boolean current, boolean withFile) throws Exception {
        JSONObject photo = new JSONObject();
        photo.put("id", id);
        photo.put("type", type);
        photo.put("toUrl", "http://127.0.0.1/news/" + id);
        // Every photo's window opens two hours ago and closes an hour from now, or closed an hour
        // ago when not current; at 10:00 that is 8:00 to 11:00, or 8:00 to 9:00.
        photo.put("startStamp", System.currentTimeMillis() - 2 * HOUR);
        photo.put("endStamp", System.currentTimeMillis() + (current ? HOUR : -HOUR));
        if (withFile) {
            SplashScreenRequest request = new SplashScreenRequest();
            // Custom and operation photos have their own paths; every other type, the ad types
            // included, uses the default photo path.
            String path = type == SplashScreenManager.TYPE_CUSTOM ? request.getCustomPhotoPath(id)
                    : type == SplashScreenManager.TYPE_OPERATION ? request.getOperationPhotoPath(id)
                    : request.getDefaultPhotoPath(id);
            // The photo directory may not exist yet in a fresh test sandbox, and FileOutputStream
            // fails if the parent is missing.
            new File(path).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(path);
            // The bytes are arbitrary; what the splash needs, as the choice test shows, is a file
            // at the photo's path.
            out.write(new byte[] {1, 2, 3});
            out.close();
        }
        return photo;
    }

    private void store(JSONObject... photos) {
        JSONObject list = new JSONObject();
        JSONArray rows = new JSONArray();
        for (JSONObject photo : photos) {
            rows.add(photo);
        }
        list.put("rows", rows);
        // totalCount is kept equal to the row count so the stored JSON has the same shape as a
        // fetched list.
        list.put("totalCount", rows.size());
        // The splash reads this preference when it launches, so store has to run before
        // launchGranted.
        preferences.setSplashScreen(list.toJSONString());
    }

    /** Launches and waits until the launch waits on the shown photo (no token: land page next). */
    private SplashActivity launchUntilPhotoShows() throws Exception {
        SplashActivity splash = launchGranted();
        // The 300 ms of looper time lets the launch's posted steps run before the poll starts.
        main().idleFor(Duration.ofMillis(300));
        // loginFinished with a visible countdown means the launch has reached the point where only
        // the shown photo or ad holds it back.
        runUntil(() -> splash.loginFinished && splash.countdownButton.getVisibility() == View.VISIBLE);
        return splash;
    }

    private static ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    private static String seconds(SplashActivity splash) {
        // The countdown's label is in the zbar module's layout, so its id comes from that module's
        // R class.
        return ((TextView) splash.countdownButton.findViewById(com.belvaza.zbar.R.id.tv_time)).getText().toString();
    }

    private String screenStarted() throws Exception {
        // peek waits without consuming the intent; get then removes it, so a later check sees only
        // newer starts.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void operationPhotoCountsDownThreeSecondsThenTheLaunchGoesOn() throws Exception {
        store(photo(2, SplashScreenManager.TYPE_OPERATION, true, true));
        SplashActivity splash = launchUntilPhotoShows();
        assertEquals("3", seconds(splash));
        // After 2.5 s of looper time the label reads 1 and nothing has started; 600 ms more, 3.1 s
        // in all, passes the 3 s mark and the land page opens.
        main().idleFor(Duration.ofMillis(2500));
        // The short real sleep gives work on other threads time to post before the next idle.
        Thread.sleep(200);
        main().idle();
        assertEquals("1", seconds(splash));
        assertNull(shadowOf(app).peekNextStartedActivity());
        main().idleFor(Duration.ofMillis(600));
        assertEquals(LandPageActivity.class.getName(), screenStarted());
    }

    @Test
    public void skipReleasesTheWaitAtOnce() throws Exception {
        store(photo(2, SplashScreenManager.TYPE_OPERATION, true, true));
        SplashActivity splash = launchUntilPhotoShows();
        splash.countdownButton.performClick();
        // Skip starts the next screen at once while the label still reads 3, so no countdown tick
        // was needed.
        assertEquals(LandPageActivity.class.getName(), screenStarted());
        assertEquals("3", seconds(splash));
    }

    @Test
    public void photoClickHandsItsUrlToTheHomeScreenAndRecordsTheClick() throws Exception {
        // pendingWebUrl is static and outlives the test, so it is cleared before and after.
        IndexActivity.pendingWebUrl = null;
        store(photo(7, SplashScreenManager.TYPE_OPERATION, true, true));
        SplashActivity splash = launchUntilPhotoShows();
        splash.findViewById(R.id.imageView1).performClick();
        assertEquals("http://127.0.0.1/news/7", IndexActivity.pendingWebUrl);
        assertEquals(LandPageActivity.class.getName(), screenStarted());
        // The click report reaches the backend asynchronously; its event list is read under its
        // own lock because requests can add to it meanwhile.
        waitFor(() -> {
            synchronized (backend.data.events) {
                for (String event : backend.data.events) {
                    JSONObject json = JSONObject.parseObject(event);
                    if ("splashClick".equals(json.getString("eventType")) && "7".equals(json.getString("targetId"))
                            && "http://127.0.0.1/news/7".equals(json.getString("toUrl"))) {
                        return true;
                    }
                }
                return false;
            }
        });
        IndexActivity.pendingWebUrl = null;
    }

    @Test
    public void photoIsChosenByWindowThenPriorityAndShownOnlyFromItsLocalFile() throws Exception {
        // The custom photo has ended; the operation photo outranks the default one but has no
        // local file, so nothing shows and the launch goes on after the fetch wait.
        store(photo(1, SplashScreenManager.TYPE_CUSTOM, false, true),
                photo(2, SplashScreenManager.TYPE_OPERATION, true, false),
                photo(3, SplashScreenManager.TYPE_DEFAULT, true, true));
        // With the only current file-backed photo outranked, nothing is shown; the launch goes on
        // after the fetch wait, with no click listener on the image and the countdown hidden.
        SplashActivity splash = launchGranted();
        main().idleFor(Duration.ofMillis(300));
        assertEquals(LandPageActivity.class.getName(), screenStarted());
        assertFalse(splash.findViewById(R.id.imageView1).hasOnClickListeners());
        assertEquals(View.GONE, splash.countdownButton.getVisibility());

        // The same list, now with the operation photo's file present: it beats the default photo,
        // so the click URL names id 2.
        store(photo(1, SplashScreenManager.TYPE_CUSTOM, false, true),
                photo(2, SplashScreenManager.TYPE_OPERATION, true, true),
                photo(3, SplashScreenManager.TYPE_DEFAULT, true, true));
        splash = launchUntilPhotoShows();
        splash.findViewById(R.id.imageView1).performClick();
        assertEquals("http://127.0.0.1/news/2", IndexActivity.pendingWebUrl);
        IndexActivity.pendingWebUrl = null;
    }

    @Test
    public void iflyAdPhotoAsksTheIflySdkWhichAnswersNoAdAndTheLaunchGoesOn() throws Exception {
        // No ad was set up in IFLYNativeAd, so the SDK answers with no ad for this photo.
        store(photo(4, SplashScreenManager.TYPE_PRIMARY_AD, true, false));
        SplashActivity splash = launchGranted();
        main().idleFor(Duration.ofMillis(300));
        // Both latches at zero show that the fetch and the display waits were released even though
        // no ad came.
        runUntil(() -> splash.adFetchLatch.getCount() == 0 && splash.adDisplayLatch.getCount() == 0);
        assertEquals(LandPageActivity.class.getName(), screenStarted());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_ad).getVisibility());
        // An ad that never showed leaves nothing in the local ad log.
        assertTrue(new LogADDao().queryAllAds(0).isEmpty());
    }

    @Test
    public void iflyAdFromTheSdkShowsIsReportedAndLoggedLocally() throws Exception {
        // The SDK class hands out this ad for the start unit, and its image is served by the test
        // backend; the finally block clears it so later tests get no ad.
        NativeADDataRef ad = IFLYNativeAd.setUpAd(XunFeiAdManager.AD_UNIT_START, "讯飞开屏", "开学季",
                "http://127.0.0.1:" + port + "/img/ifly.jpg", "讯飞广告", null);
        try {
            store(photo(6, SplashScreenManager.TYPE_PRIMARY_AD, true, false));
            SplashActivity splash = launchUntilPhotoShows();
            assertEquals(View.VISIBLE, splash.adImage.getVisibility());
            assertEquals("广告", ((TextView) splash.findViewById(R.id.tv_ad_tip)).getText().toString());
            // Showing the ad reports one exposure to the SDK and writes one local log row with the
            // unit id and the ad content.
            assertEquals(1, ad.getExposures());
            List<LogADInfo> logged = new LogADDao().queryAllAds(0);
            assertEquals(1, logged.size());
            assertEquals(XunFeiAdManager.AD_UNIT_START, logged.get(0).getIflyId());
            assertEquals("讯飞开屏", logged.get(0).getAdContent());
            splash.countdownButton.performClick();
            assertEquals(LandPageActivity.class.getName(), screenStarted());
        } finally {
            IFLYNativeAd.clearAds();
        }
    }

    @Test
    public void adFromTheAdNetworkShowsWithItsTagAndItsClickGoesToTheHomeScreen() throws Exception {
        // The ad network is reached on the remote server of the network settings.
        String adServer = "http://127.0.0.1:" + port + "/campus-ad/campus/";
        // Books ad 1859 on the backend's ad hub under adServer, so the secondary-ad path finds it.
        backend.data.adHub.book("1859", adServer, "开学季", adServer + "img/1859.jpg", "广告");
        try {
            store(photo(5, SplashScreenManager.TYPE_SECONDARY_AD, true, false));
            SplashActivity splash = launchUntilPhotoShows();
            assertEquals(View.VISIBLE, splash.adImage.getVisibility());
            TextView tag = (TextView) splash.findViewById(R.id.tv_ad_tip);
            assertEquals(View.VISIBLE, tag.getVisibility());
            assertEquals("广告", tag.getText().toString());
            splash.adImage.performClick();
            // The click leaves the ad's click-tracking URL, the clicked view and the ad data in
            // IndexActivity's static fields for the home screen to use.
            assertEquals(adServer + "1859/adTrackClick.action?x=.AD_CLK_PT_DOWN_X.", IndexActivity.pendingAdvertId);
            assertSame(splash.adImage, IndexActivity.pendingAdvertView);
            assertSame(IndexActivity.pendingAdvert.getAdModel(), IndexActivity.pendingAdvertData);
            assertEquals(LandPageActivity.class.getName(), screenStarted());
            // The exposure hit the ad's tracking URL and was logged with the ad server.
            waitFor(() -> backend.data.adHub.viewLogs.size() == 1);
            assertEquals("/campus-ad/campus/1859/adTrackView.action", backend.data.adHub.trackingHits.get(0));
        } finally {
            // Resets the ad hub and the static pending fields so no later test sees this ad.
            backend.data.adHub.clear();
            IndexActivity.pendingAdvert = null;
            IndexActivity.pendingAdvertData = null;
            IndexActivity.pendingAdvertId = null;
            IndexActivity.pendingAdvertView = null;
        }
    }

    @Test
    public void photoListIsFetchedIntoThePreferenceTheSplashReads() throws Exception {
        JSONObject photo = photo(9, SplashScreenManager.TYPE_OPERATION, true, false);
        // The image URL points at the test backend, from which the loader downloads the file.
        photo.put("image", "http://127.0.0.1:" + port + "/campus/splash/9.jpg");
        backend.data.splashPhotos.add(photo);
        try {
            // load works asynchronously, so the preference is polled until it is no longer empty.
            new SplashScreenLoader(app).load();
            waitFor(() -> !TextUtils.isEmpty(preferences.getSplashScreen()));
            GetSplashScreenPhotoResult stored =
                    JSONObject.parseObject(preferences.getSplashScreen(), GetSplashScreenPhotoResult.class);
            assertEquals(1, stored.getRows().size());
            assertEquals(9, stored.getRows().get(0).getId());
            File file = new File(new SplashScreenRequest().getOperationPhotoPath(9));
            // The download is awaited on its own, apart from the preference, and must yield a
            // non-empty file at the operation path.
            waitFor(file::exists);
            assertTrue(file.length() > 0);
        } finally {
            // Clearing keeps this photo out of later tests' fetches.
            backend.data.splashPhotos.clear();
        }
    }
}
