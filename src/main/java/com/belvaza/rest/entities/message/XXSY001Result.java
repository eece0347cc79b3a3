/*
 * Holds the four unread counts of the message tab as read from the XXSY001 answer text. fromJson
 * never returns null, so callers can use the getters without a null check. All fields are plain
 * ints, so a key missing from the JSON leaves that count at 0.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 消息未读数（XXSY001）：一卡通消息、学校通知、应用通知及其合计。
 */
public class XXSY001Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private int ecardNumber;
    private int schoolNumber;
    private int appNoticeNum;
    private int sumCount;

    /** Reads the stored JSON; a blank or broken text gives all-zero counts. */
    public static XXSY001Result fromJson(String json) {
        XXSY001Result result = null;
        try {
            // fastjson fills the fields through the setters by key name; sumCount is taken as sent
            // and is not recomputed from the other three counts.
            result = JSON.parseObject(json, XXSY001Result.class);
        } catch (RuntimeException e) {
            // broken text: no counts
        }
        // A null result comes either from the catch above or from text the parser maps to null;
        // both cases give a fresh instance with every count at 0.
        return result == null ? new XXSY001Result() : result;
    }

    public int getEcardNumber() {
        return ecardNumber;
    }

    public void setEcardNumber(int ecardNumber) {
        this.ecardNumber = ecardNumber;
    }

    public int getSchoolNumber() {
        return schoolNumber;
    }

    public void setSchoolNumber(int schoolNumber) {
        this.schoolNumber = schoolNumber;
    }

    public int getAppNoticeNum() {
        return appNoticeNum;
    }

    public void setAppNoticeNum(int appNoticeNum) {
        this.appNoticeNum = appNoticeNum;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }
}
