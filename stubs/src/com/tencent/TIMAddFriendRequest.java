/* Stand-in for the Tencent IM SDK (TIM v2): one friend to add (identifier, remark, wording, source). */
package com.tencent;

public class TIMAddFriendRequest {
    private String identifier;
    private String remark;
    private String addWording;
    private String addSource;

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
        this.addWording = addWording;
    }

    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }
}
