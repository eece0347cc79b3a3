/*
 * Holds the WD004 answer as parsed by SignMoodResponse: the sign-in id and the mood stored for it,
 * as plain fields filled by fastjson.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * 上传签到心情的结果
 */
public class SignMoodResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String signid;
    private String mood;

    public String getSignid() {
        return signid;
    }

    public void setSignid(String signid) {
        this.signid = signid;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }
}
