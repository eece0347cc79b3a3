package com.belvaza.ui.image;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture viewer (PhotoActivity) on pictures given by URL or file path, at a page.
 */
public class ImageViewPagerActivity {

    public static void start(Activity activity, int position, String[] urls) {
        List<ThumbViewInfo> infos = new ArrayList<ThumbViewInfo>();
        for (String url : urls) {
            infos.add(new ThumbViewInfo(url));
        }
        ThumbInfoCache.setThumbInfos(infos);
        PhotoActivity.start(activity, position);
    }
}
