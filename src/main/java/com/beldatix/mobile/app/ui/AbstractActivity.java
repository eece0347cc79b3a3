package com.beldatix.mobile.app.ui;

import android.app.Activity;

import com.belvaza.basebusiness.business.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity helpers of the frame.
 */
public abstract class AbstractActivity extends Activity {

    /**
     * Finishes every activity on the app's activity stack except the given one (used once the
     * home screen is up, to drop the splash/login screens behind it).
     */
    public static void clearActivitiesFromStack(Activity keep) {
        List<Activity> stack = new ArrayList<Activity>(ActivityStackManager.getInstance().activityStack);
        for (Activity activity : stack) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
