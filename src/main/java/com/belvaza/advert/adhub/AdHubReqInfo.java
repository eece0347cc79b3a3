/*
 * Holds one space ID and the screen orientation code (1 portrait, 2 otherwise) for an ad request,
 * which sends a list of these.
 */
package com.belvaza.advert.adhub;

import java.io.Serializable;

public class AdHubReqInfo implements Serializable {

    private int screenStatus;
    private String spaceID;

    public int getScreenStatus() {
        return screenStatus;
    }

    public void setScreenStatus(int screenStatus) {
        this.screenStatus = screenStatus;
    }

    public String getSpaceID() {
        return spaceID;
    }

    public void setSpaceID(String spaceID) {
        this.spaceID = spaceID;
    }

}
