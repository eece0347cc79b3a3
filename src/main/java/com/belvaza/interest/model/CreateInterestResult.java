/*
 * Serializable bean with the same shape as CreateInterestInfo: a code, a message and a result
 * flag, each with a getter and setter. It is the type CreateInterestResponse produces, and
 * toString prints all three values.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

public class CreateInterestResult implements Serializable
{
    private int code_;
    private String message_;
    private boolean result_;

    public int getCode_()
    {
        return this.code_;
    }

    public String getMessage_()
    {
        return this.message_;
    }

    public boolean isResult_()
    {
        return this.result_;
    }

    public void setCode_(int code)
    {
        this.code_ = code;
    }

    public void setMessage_(String message)
    {
        this.message_ = message;
    }

    public void setResult_(boolean result)
    {
        this.result_ = result;
    }

    public String toString()
    {
        return "CreateInterestInfo{result_=" + this.result_ + ", code_=" + this.code_ + ", message_='" + this.message_ + '\'' + '}';
    }
}
