package com.belvaza.ui.image;

import java.util.List;

/**
 * The pictures the next PhotoActivity.start shows; the opener fills it first.
 */
public class ThumbInfoCache {

    private static List<ThumbViewInfo> thumbInfos;

    public static List<ThumbViewInfo> getThumbInfos() {
        return thumbInfos;
    }

    public static void setThumbInfos(List<ThumbViewInfo> infos) {
        thumbInfos = infos;
    }
}
