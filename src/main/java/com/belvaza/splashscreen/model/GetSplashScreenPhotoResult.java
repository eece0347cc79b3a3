/*
 * Shape that SplashPhotoCallback parses from the server's JSON with fastjson, holding the photo
 * rows and a total count.
 */
package com.belvaza.splashscreen.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取闪屏开屏图片的请求结果。
 */

public class GetSplashScreenPhotoResult implements Serializable {
    /**
     * 闪屏开屏图片列表。
     */
    private List<SplashscreenPhoto> rows;
    /**
     * 闪屏开屏图片对象总数。
     */
    private int totalCount;

    /**
     * Null when the JSON has no rows field, which is why the callback checks for null before size.
     */
    public List<SplashscreenPhoto> getRows() {
        return rows;
    }

    public void setRows(List<SplashscreenPhoto> rows) {
        this.rows = rows;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
