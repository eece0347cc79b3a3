package com.belvaza.interest.model;

/**
 * Request for service TXQ_XQQ023 asking for an admin unpinning a post.
 */
public class TopBbsCancelReqData extends CircleBbsReqData {

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ023";
    }
}
