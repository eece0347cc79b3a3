/*
 * Adds ban details to InterestCircleUser: a day count, a reason and an end stamp, with plain
 * getters and setters. It implements Serializable directly. The end stamp is a long whose unit and
 * starting point are not fixed here.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

public class InterestCircleBanned extends InterestCircleUser
        implements Serializable
{
    private int bannedDay;
    private String bannedReason;
    private long endStamp;

    public int getBannedDay()
    {
        return this.bannedDay;
    }

    public String getBannedReason()
    {
        return this.bannedReason;
    }

    public long getEndStamp()
    {
        return this.endStamp;
    }

    public void setBannedDay(int bannedDay)
    {
        this.bannedDay = bannedDay;
    }

    public void setBannedReason(String bannedReason)
    {
        this.bannedReason = bannedReason;
    }

    public void setEndStamp(long endStamp)
    {
        this.endStamp = endStamp;
    }
}
