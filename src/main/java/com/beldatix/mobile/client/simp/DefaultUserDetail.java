/*
 * A UserDetail carrying an id and a name as strings; both stay null until set, and the setters
 * check nothing.
 */
package com.beldatix.mobile.client.simp;

import com.beldatix.mobile.client.UserDetail;

public class DefaultUserDetail implements UserDetail {

    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
