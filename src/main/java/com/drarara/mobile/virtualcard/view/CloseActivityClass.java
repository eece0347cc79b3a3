package com.drarara.mobile.virtualcard.view;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The open virtual card screens, closed together when the user leaves the card. */
public class CloseActivityClass {

    public static List<Activity> activityList = new ArrayList<Activity>();

    /** Closes every virtual card screen. */
    public static void exitClient(Context context) {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
