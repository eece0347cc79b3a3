/*
 * Holds one user's live state as the server returns it: live_status picks the action in
 * InkeLiveDataTransfer, and liveid is passed on as the room to open.
 */
package com.belvaza.inke.model;

import java.io.Serializable;

public class InKeData implements Serializable {

    private int live_status;
    private Long liveid;

    public int getLive_status() {
        return live_status;
    }

    public Long getLiveid() {
        return liveid;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setLiveid(Long liveid) {
        this.liveid = liveid;
    }
}
