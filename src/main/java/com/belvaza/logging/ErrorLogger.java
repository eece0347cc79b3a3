/*
 * Logger whose error path gathers the logged-in user's id, the stack trace text of a throwable and
 * its causes, and the app version and device details.
 */
package com.belvaza.logging;

import android.os.Build;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorLogger extends AbstractLogger {
    @Override
    public void logThrowable(Throwable th) {

    }

    @Override
    public void logMessage(String message) {

    }


    @Override
    public void logError(String error, Throwable th) {

        // The user result comes from the bean factory and is used directly, so it must be
        // registered before an error is logged.
        LoginUserResult userResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        String userId = String.valueOf(userResult.getId());


        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // th must not be null; each cause in its chain is then printed again after the top-level
        // trace.
        th.printStackTrace(printWriter);
        for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        String errorInfo = stringWriter.toString();

        String versionName = AppUtils.getVersionName(context);
        int versionCode = AppUtils.getVersionCode(context);
        String devType = Build.MODEL; //设备型号
        String osVersion = Build.VERSION.RELEASE; //系统版本
    }

    @Override
    public void flush() {

    }
}
