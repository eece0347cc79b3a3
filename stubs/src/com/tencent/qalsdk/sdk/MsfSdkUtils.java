/* Stand-in for the Tencent QAL SDK (TIM transport): process helper. */
package com.tencent.qalsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MsfSdkUtils {

    /** True when the calling process is the app's default process (named after the package). */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
