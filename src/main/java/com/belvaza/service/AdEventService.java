package com.belvaza.service;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.log.AdHubLogInfo;
import com.belvaza.advert.log.AdHubLogUploader;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the user sees and taps:
 * AdHub ads (exposures, clicks, other actions such as closing) go to the AdHub view / click logs
 * through AdHubLogUploader; the app's own events (splash-photo click, recommend-card click,
 * feature or circle entry) go to the server's event statistics (AdEventReqData). Both are sent
 * in the background; the caller does not wait.
 */
public class AdEventService {

    /** Event types of the app's own events. */
    static final String EVENT_SPLASH_CLICK = "splashClick";
    static final String EVENT_RECOMMEND_CLICK = "recommendClick";
    static final String EVENT_FEATURE = "feature";
    static final String EVENT_TARGET = "target";

    private final Context context;

    public AdEventService() {
        this(null);
    }

    public AdEventService(Context context) {
        this.context = context;
    }

    /** An AdHub ad was shown (adType "start", "banner" or "circle"). */
    public void recordAdExposure(long time, String spaceInfo, String adIdInfo, String adType) {
        long userId = currentUserId();
        AdHubLogInfo info = newLogInfo(spaceInfo, adIdInfo, adType);
        info.setViewTime(time);
        info.setViewUserId(userId);
        upload(true, userId, info);
    }

    /** An AdHub ad was tapped in the given area. */
    public void recordClick(long time, String spaceInfo, String adIdInfo, String adType, String clickArea) {
        long userId = currentUserId();
        AdHubLogInfo info = newLogInfo(spaceInfo, adIdInfo, adType);
        info.setClickArea(clickArea);
        info.setClickTime(time);
        info.setClickUserId(userId);
        upload(false, userId, info);
    }

    /** Another action on an AdHub ad (such as "关闭"), logged like a click on that area. */
    public void recordAdAction(long time, String spaceInfo, String adIdInfo, String adType, String action) {
        recordClick(time, spaceInfo, adIdInfo, adType, action);
    }

    /** The splash photo (image at imagePath, id) was tapped, opening toUrl. */
    public void recordClick(String imagePath, String toUrl, long id) {
        report(EVENT_SPLASH_CLICK, String.valueOf(id), toUrl);
    }

    /** A recommend card was tapped. */
    public void reportRecommendClick(String recommendId) {
        report(EVENT_RECOMMEND_CLICK, recommendId, null);
    }

    /** A feature (by its event id, e.g. "1" the virtual campus card) was opened. */
    public void recordEvent(String eventId) {
        report(EVENT_FEATURE, eventId, null);
    }

    /** An item of the given type (e.g. 3 an interest circle) was opened. */
    public void recordEvent(long id, int type) {
        report(EVENT_TARGET + type, String.valueOf(id), null);
    }

    private AdHubLogInfo newLogInfo(String spaceInfo, String adIdInfo, String adType) {
        AdHubLogInfo info = new AdHubLogInfo();
        info.setAdContent(spaceInfo);
        info.setAdId(adIdInfo);
        info.setAdType(adType);
        return info;
    }

    private void upload(boolean viewEndpoint, long userId, AdHubLogInfo info) {
        List<AdHubLogInfo> logs = new ArrayList<AdHubLogInfo>();
        logs.add(info);
        AdHubLogUploader.upload(viewEndpoint, userId, logs, null);
    }

    private void report(String eventType, String targetId, String toUrl) {
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        if (accessor == null) {
            AppLog.debug("no remote accessor, event dropped: " + eventType);
            return;
        }
        AdEventReqData data = new AdEventReqData(eventType, targetId, toUrl, System.currentTimeMillis());
        AdEventCallback callback = new AdEventCallback(eventType);
        if (context != null) {
            callback.setContext(context);
        }
        accessor.requestAsync(data.getRequestMethod(), null, data.toJsonString(), callback);
    }

    /** Id of the signed-in user, 0 when nobody is signed in. */
    private static long currentUserId() {
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        return user == null || user.getId() == null ? 0L : user.getId();
    }
}
