/*
 * Serializable holder for one ad request log entry, filled by LogADDao.cursorToInfo with the ad
 * type, type, iflyId, request time, result and content; date holds the reqTime column as a long.
 */
package com.belvaza.splashscreen.Log;

import java.io.Serializable;

public class LogADInfo implements Serializable {

    private String type;

    private String result;

    private long date;

    private String iflyId;

    private String adContent;

    private String adType;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getIflyId() {
        return iflyId;
    }

    public void setIflyId(String iflyId) {
        this.iflyId = iflyId;
    }

    /**
     * Lists every field with strings in single quotes, for example LogADInfo{type='a', result='b',
     * date=0, iflyId='c', adContent='d', adType='e'}; a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "LogADInfo{" + "type='" + type + '\'' + ", result='" + result +
            '\'' + ", date=" + date + ", iflyId='" + iflyId + '\'' +
            ", adContent='" + adContent + '\'' + ", adType='" + adType + '\'' +
            '}';
    }
}
