package com.belvaza.ui.activity.update;

import android.app.Activity;
import android.widget.Toast;

import com.belvaza.utils.AppLog;

/**
 * 检查新版本。版本更新服务在本工程之外，这里拿不到更新信息：检查结果总是“没有更新”，
 * 由 Listener.onNoUpdate 让调用方继续；手动检查（非自动）时提示已是最新版本。
 */
public class UpdateChecker {

    /**
     * 检查结果。onExitRequested（强制更新被拒绝）和 onUpdateStarted 之后调用方不应继续原流程。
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
        AppLog.debug("检查更新：没有可用的更新信息");
        if (!autoCheck && showLoading && !activity.isFinishing()) {
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onNoUpdate();
        }
    }
}
