/*
 * Serializable record that pairs an interest id with an access time, plus an int id of its own,
 * with plain getters and setters and no checks. The access time is a long whose unit the class
 * does not fix.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

public class InterestAccessTimeModel implements Serializable
{
    private long accessTime;
    private int id;
    private long interestId;

    public long getAccessTime()
    {
        return this.accessTime;
    }

    public int getId()
    {
        return this.id;
    }

    public long getInterestId()
    {
        return this.interestId;
    }

    public void setAccessTime(long accessTime)
    {
        this.accessTime = accessTime;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setInterestId(long interestId)
    {
        this.interestId = interestId;
    }
}
