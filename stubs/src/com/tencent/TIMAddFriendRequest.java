/* Stand-in for the Tencent IM SDK (TIM v2): one friend to add (identifier, remark). */
package com.tencent;

public class TIMAddFriendRequest {
    private String identifier;
    private String remark;

    public TIMAddFriendRequest(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddWording(String addWording) {
    }

    public void setAddSource(String addSource) {
    }
}
