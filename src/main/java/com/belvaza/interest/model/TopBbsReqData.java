package com.belvaza.interest.model;

/**
 * Request for service TXQ_XQQ022 asking for an admin pinning a post in the circle.
 */
public class TopBbsReqData extends CircleBbsReqData {

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ022";
    }
}
