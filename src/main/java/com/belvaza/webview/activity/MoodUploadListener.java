/*
 * Sends a mood picked in the sign-in success dialog to the page by running a JavaScript call with
 * the mood name and the current time.
 */
package com.belvaza.webview.activity;

import com.belvaza.basebusiness.dialog.SignSuccessDialog;
import com.belvaza.utils.AppLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 心情上传的监听。
 */
class MoodUploadListener implements SignSuccessDialog.MoodListener {

    private final WXWebViewActivity activity;

    MoodUploadListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoodSelected(int position) {
        String moodArr[] = {"laugh", "smile", "fool", "sad", "cry"};
        // Position 0 and anything past the array are only logged, so just positions 1 to 4 reach
        // the page.
        if (position <= 0 || position >= moodArr.length) {
            AppLog.debug("点击上传H5页面的mood：数组越界了");
        } else {
            AppLog.debug("点击上传H5页面的mood：" + moodArr[position]);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            StringBuilder sb = new StringBuilder();
            // E.g. position 3 builds
            // javascript:window.lib.getSignInfo({"status":"sad","date":"<yyyyMMddHHmmss>"}), the
            // date being 14 digits of local time.
            sb.append("javascript:window.lib.getSignInfo(");
            String date = sdf.format(Calendar.getInstance().getTime());
            sb.append("{\"status\":\"").append(moodArr[position])
                    .append("\",\"date\":\"").append(date).append("\"}").append(")");
            activity.webView.loadUrl(sb.toString());
        }
    }
}
