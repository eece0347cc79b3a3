package com.belvaza.interest.model;

/**
 * Request for service TXQ_XQQ021 asking for an admin removing a post from the circle.
 */
public class RemoveBbsReqData extends CircleBbsReqData {

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ021";
    }
}
