/*
 * Stand-in for the WatchData Bluetooth card SDK: the pick-up result it hands to its listener; the
 * app only logs its text form (JSON).
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.bean;

import com.alibaba.fastjson.JSON;

public class BelvaZaLKInfoBean {

    private String outid;
    private String money;
    private int status;

    public String getOutid() {
        return outid;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
