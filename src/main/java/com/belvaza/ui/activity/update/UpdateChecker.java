/*
 * Runs a version check: check() posts the installed version code, the TextTaskCallback routes each
 * outcome to onVersion or onFailed, and onVersion chooses between reporting no update, skipping,
 * or showing the dialog. The red-dot record in ApplicationPreference is the state kept between
 * checks; it is replaced when no newer version exists and stamped with the offered version code
 * otherwise. setShowLoading, setAutoCheck and setListener should be called before check, since the
 * callbacks read these fields when the answer arrives.
 */
package com.belvaza.ui.activity.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.rest.entities.update.AppVersionResult;
import com.belvaza.rest.entities.update.CheckVersionReqData;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.utils.AppLog;

/**
 * 检查新版本：向服务端（TY_001）查询当前版本，与本机版本号比较。没有新版本时 onNoUpdate；
 * 有新版本时记下更新红点，弹出更新对话框（强制更新只能更新或退出）；自动检查时，已提示过的
 * 非强制版本不再弹出（onUpdateSkipped）。
 */
public class UpdateChecker {

    /**
     * 检查结果。onExitRequested（强制更新被拒绝）和 onUpdateStarted（强制更新，去下载）之后调用方不应继续原流程；
     * onUpdateFinished 表示非强制更新已交给下载页，调用方继续。
     */
    public interface Listener {
        void onNoUpdate();

        void onCheckFailed(String reason);

        void onUpdateCancelled();

        void onUpdateSkipped();

        void onExitRequested();

        void onUpdateStarted();

        void onUpdateFinished();
    }

    private final Activity activity;
    /**
     * Here it only gates the "already latest" toast, together with autoCheck being false.
     */
    private boolean showLoading = true;
    private boolean autoCheck;
    private Listener listener;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /** 检查时是否显示加载提示 */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /** 是否为自动检查（启动时的静默检查） */
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void check() {
        // The local version code goes into the request and is read again in onVersion for the
        // comparison.
        CheckVersionReqData req = new CheckVersionReqData(AppUtils.getVersionCode(activity));
        BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class)
                .requestAsync(req.getRequestMethod(), null, req.toJsonString(), new TextTaskCallback() {
                    @Override
                    protected ResponseData createResponseData(String body) {
                        return new AbstractResponseData<AppVersionResult>() {
                            @Override
                            protected AppVersionResult translateToObject(String dataAsStr) {
                                return JSONObject.parseObject(dataAsStr, AppVersionResult.class);
                            }
                        };
                    }

                    @Override
                    protected void success(Object result) {
                        onVersion((AppVersionResult) result);
                    }

                    @Override
                    protected void failed(String message) {
                        onFailed(message);
                    }

                    @Override
                    public void error(RemoteAccessorException ex) {
                        onFailed(ex.getMessage());
                    }

                    // An empty answer is reported through the same failure path as errors and
                    // failed responses.
                    @Override
                    public void responseEmpty() {
                        onFailed("服务器没有返回");
                    }
                });
    }

    private void onFailed(String reason) {
        AppLog.debug("检查更新失败：" + reason);
        if (listener != null) {
            listener.onCheckFailed(reason);
        }
    }

    private void onVersion(AppVersionResult version) {
        ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        UpdateRedDot redDot = preference.getUpdateRedDot();
        // A null result counts as no update, and so does an equal or lower server code, e.g.
        // server 40 against local 40.
        if (version == null || version.getVersionCode() <= AppUtils.getVersionCode(activity)) {
            // The stored red dot is replaced by a newly constructed UpdateRedDot.
            preference.setUpdateRedDot(new UpdateRedDot());
            if (!autoCheck && showLoading && !activity.isFinishing()) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                listener.onNoUpdate();
            }
            return;
        }
        // offered compares against the code stored by the previous check before it is overwritten,
        // e.g. stored 41 and server 41 gives true, so the order of these three lines matters.
        boolean offered = redDot.getVersionCode() == version.getVersionCode();
        redDot.setVersionCode(version.getVersionCode());
        preference.setUpdateRedDot(redDot);
        // Only silent automatic checks skip a version already offered; a manual check or a forced
        // update goes on to the dialog.
        if (autoCheck && offered && !version.isForceUpdate()) {
            if (listener != null) {
                listener.onUpdateSkipped();
            }
            return;
        }
        // No dialog is shown on a finishing activity, and the listener then gets no call at all.
        if (activity.isFinishing()) {
            return;
        }
        showUpdateDialog(version);
    }

    private void showUpdateDialog(final AppVersionResult version) {
        final CommonDialog dialog = new CommonDialog(activity);
        final boolean force = version.isForceUpdate();
        dialog.setTitleText("发现新版本 " + version.getVersionName());
        dialog.setMessage(version.getDescription());
        dialog.setMessageVisible(true);
        // Cancel is turned off so the user leaves the dialog through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The download URL is opened by whichever app handles ACTION_VIEW for it; the
                // listener call then separates a forced update, where the caller stops, from an
                // optional one, where it continues.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
                if (listener != null) {
                    if (force) {
                        listener.onUpdateStarted();
                    } else {
                        listener.onUpdateFinished();
                    }
                }
            }
        });
        // For a forced update the negative button means quitting, reported as onExitRequested
        // rather than as a cancel.
        dialog.setNegativeButton(force ? "退出" : "以后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    if (force) {
                        listener.onExitRequested();
                    } else {
                        listener.onUpdateCancelled();
                    }
                }
            }
        });
        dialog.show();
    }
}
