/*
 * Serializable holder for a logged-in user's id, mobile and two picture values; it has no logic
 * beyond its accessors.
 */
package com.belvaza.basebusiness.model;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {
    private String mobile;
    /**
     * Boxed Long, so it is null until a constructor or setId fills it.
     */
    private Long Id;
    private String userpicurl;
    private String customPicPath;// 用户自定义头像

    public LoginUserInfo() {
    }

    /**
     * Fills all four fields at once; id comes first and mobile second, unlike the field order, so
     * callers must pass them in this order.
     */
    public LoginUserInfo(Long id, String mobile, String userpicurl,
                         String customPicPath) {
        super();
        this.Id = id;
        this.mobile = mobile;
        this.userpicurl = userpicurl;
        this.customPicPath = customPicPath;
    }

    public String getCustomPicPath() {
        return customPicPath;
    }

    public Long getId() {
        return Id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserpicurl() {
        return userpicurl;
    }

    public void setCustomPicPath(String customPicPath) {
        this.customPicPath = customPicPath;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserpicurl(String userpicurl) {
        this.userpicurl = userpicurl;
    }

}
