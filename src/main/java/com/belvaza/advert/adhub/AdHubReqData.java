/*
 * The ad query's request body, serialised by toString through fastjson. Fixed protocol values, a
 * timestamp and the user ID are set when the object is built. The caller fills in the ad type, the
 * space list, device info and environment info before calling toString.
 */
package com.belvaza.advert.adhub;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;

import java.io.Serializable;
import java.util.List;

public class AdHubReqData implements Serializable {

    private AdHubUserEnvInfo envInfo;
    private AdHubDevInfo devInfo;
    private  List<AdHubReqInfo> adReqInfo;
    private String adType;

    /**
     * Fixed protocol values, sent unchanged unless a setter overrides them.
     */
    private String version = "1.8.7";
    private int srcType = 1;
    private int reqType = 1;
    /**
     * Unix time in seconds at construction, not at send time.
     */
    private long timestamp = System.currentTimeMillis()/1000;
    private String appid = "580";
    /**
     * The app's version code as text, e.g. version code 42 gives "42".
     */
    private String appVersion = Integer.toString(AppUtils.getVersionCode(SystemApplication.getContext()));

    /**
     * Stays 0 when nobody is logged in or the user has no ID.
     */
    private long userId;
    /**
     * Field initialisers run before the constructor body, so this is ready for the check below;
     * the bean factory must be set up before any request is built. It has no getter, so fastjson
     * leaves it out of the JSON.
     */
    LoginUserResult loginUser = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getUserInfo();


    public AdHubReqData() {
        if (loginUser != null && loginUser.getId()!=null) {
            this.userId = loginUser.getId();
        }
    }



    public List<AdHubReqInfo> getAdReqInfo() {
        return adReqInfo;
    }

    public void setAdReqInfo(List<AdHubReqInfo> adReqInfo) {
        this.adReqInfo = adReqInfo;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public AdHubDevInfo getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(AdHubDevInfo devInfo) {
        this.devInfo = devInfo;
    }

    public AdHubUserEnvInfo getEnvInfo() {
        return envInfo;
    }

    public void setEnvInfo(AdHubUserEnvInfo envInfo) {
        this.envInfo = envInfo;
    }

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // fastjson turns each getter into a key, e.g. getAdType gives "adType".
        return JSON.toJSONString(this);
    }

}
