/*
 * Holds the reward answer's score, which fastjson reads through the setter and keeps as text.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 领款奖励：获得的积分（为空表示没有奖励）
 */
public class NfcLkResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
