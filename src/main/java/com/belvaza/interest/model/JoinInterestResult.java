/*
 * Holds the outcome of a join request. JoinInterestResponseData builds it field by field rather
 * than by bean binding.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * Answer of the join request: result_ and code_ from the answer, addState 1 = joined, 0 = application sent for review.
 */
public class JoinInterestResult implements Serializable {

    /**
     * Set true only when code_ reads exactly "0" in the answer.
     */
    private boolean result_;
    /**
     * Read with getIntValue, so a missing code_ key becomes 0.
     */
    private int code_;
    private String message_;
    /**
     * Stays 0 when the answer has no data object, which reads the same as an application sent for
     * review.
     */
    private int addState;

    public boolean isResult_() {
        return this.result_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    public int getCode_() {
        return this.code_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public String getMessage_() {
        return this.message_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public int getAddState() {
        return this.addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

}
