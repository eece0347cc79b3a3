/*
 * The user-environment part of the ad request. Network type, carrier and IP are read from the app
 * context when the object is created; the caller sets geo and user agent.
 */
package com.belvaza.advert.adhub;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.support.SystemApplication;

import java.io.Serializable;

public class AdHubUserEnvInfo implements Serializable {

    /**
     * Read once at construction, so a network change afterwards needs a new object to be reported.
     */
    private int net = AppUtils.getNetworkType(SystemApplication.getContext());
    private int isp = AppUtils.getOperator(SystemApplication.getContext());
    private String ip = AppUtils.getIpAddress(SystemApplication.getContext());
    private AdHubGeo geo;
    private String userAgent;

    public AdHubGeo getGeo() {
        return geo;
    }

    public void setGeo(AdHubGeo geo) {
        this.geo = geo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIsp() {
        return isp;
    }

    public void setIsp(int isp) {
        this.isp = isp;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }


}
