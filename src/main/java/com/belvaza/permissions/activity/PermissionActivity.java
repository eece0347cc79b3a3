/*
 * Requests runtime permissions passed in the starting intent and reports the outcome to a callback
 * that PermissionsUtil looks up by key. onCreate reads the extras, onResume either reports an
 * immediate grant or asks the system, and onRequestPermissionsResult reports the grant or, when
 * tips are on, shows a dialog naming the missing permissions whose buttons report denial or open
 * settings. The pendingCheck flag decides whether a resume checks again. Both report methods
 * finish the activity.
 */
package com.belvaza.permissions.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.belvaza.permissions.utils.PermissionCallback;
import com.belvaza.permissions.utils.PermissionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限设置
 */
public class PermissionActivity extends Activity {

    /**
     * Tags this activity's request, so onRequestPermissionsResult treats any other code as a
     * refusal.
     */
    private static final int REQUEST_CODE = 0x40;
    /**
     * True when the next onResume should check; set in onCreate, cleared once a request is sent,
     * and set again by the resume after the system prompt.
     */
    private boolean pendingCheck;
    private String[] permissions;
    private String permissionKey;
    private PermissionsUtil.TipInfo tipInfo;
    /**
     * From the "showTip" extra, default true; false makes any refusal report denial at once
     * instead of showing the settings dialog.
     */
    private boolean showTip;

    private final String defaultTitle = "帮助";
    private final String defaultMessage = "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开所需权限。";
    private final String cancelLabel = "取消";
    private final String settingLabel = "设置";

    /**
     * Falls back to the default text for each empty tipInfo field; cancel reports denial and the
     * positive button opens settings.
     */
    private void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TextUtils.isEmpty(tipInfo.title) ? defaultTitle : tipInfo.title);
        builder.setMessage(TextUtils.isEmpty(tipInfo.content) ? defaultMessage : tipInfo.content);
        builder.setNegativeButton(TextUtils.isEmpty(tipInfo.cancel) ? cancelLabel : tipInfo.cancel, new CancelListener(this));
        builder.setPositiveButton(TextUtils.isEmpty(tipInfo.ensure) ? settingLabel : tipInfo.ensure, new TipSettingsListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Each name gets at most one label, found by substring. Storage and phone messages take
     * precedence over camera, and a list matching none of the three gets a dialog with only a
     * title. Example: [CAMERA, READ_PHONE_STATE] sets both labels, shows the phone-only message
     * and uses SettingsExitListener.
     */
    private void showSettingDialog(List<String> permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(defaultTitle);
        String storageLabel = null, phoneLabel = null, cameraLabel = null;
        if (permissions.size() > 0) {
            for (String s : permissions) {
                if (s.contains("WRITE_EXTERNAL_STORAGE")) {
                    storageLabel = "存储空间";
                } else if (s.contains("READ_PHONE_STATE")) {
                    phoneLabel = "电话";
                } else if (s.contains("CAMERA")) {
                    cameraLabel = "相机";
                }
            }
        }

        if(!TextUtils.isEmpty(storageLabel)&&TextUtils.isEmpty(phoneLabel)){
            builder.setMessage("福建学生一卡通无法正常启动，\n" +
                            " \n" +
                            "请点击 \"设置\"-\"权限\"- 开启「" +
                    storageLabel + "」权限");
        }else if(TextUtils.isEmpty(storageLabel)&&!TextUtils.isEmpty(phoneLabel)) {
            builder.setMessage("福建学生一卡通无法正常启动，\n" +
                    " \n" +
                    "请点击 \"设置\"-\"权限\"- 开启「" +
                    phoneLabel + "」权限");
        }else if(!TextUtils.isEmpty(storageLabel)&&!TextUtils.isEmpty(phoneLabel)) {
            builder.setMessage("福建学生一卡通无法正常启动，\n" +
                    " \n" +
                    "请点击 \"设置\"-\"权限\"- 开启「" +
                    storageLabel + "」和「" + phoneLabel + "」权限");
        }else if(!TextUtils.isEmpty(cameraLabel)){
            builder.setMessage("福建学生一卡通无法拍照，\n \n请点击 \"设置\"-\"权限\"- 开启「" +
                    cameraLabel + "」权限");
        }

        builder.setNegativeButton(cancelLabel, new DenyListener(this));
        // Only when neither storage nor phone is missing does the settings button keep the
        // activity open for a later check; otherwise settings opens and the activity finishes.
        if (TextUtils.isEmpty(storageLabel) && TextUtils.isEmpty(phoneLabel)) {
            builder.setPositiveButton(settingLabel, new PermissionSettingsListener(this));
        } else {
            builder.setPositiveButton(settingLabel, new SettingsExitListener(this));
        }
        builder.setCancelable(false);
        builder.show();
    }

    private void askPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    /**
     * Package-private so the dialog listeners can call it; a null callback for the key skips the
     * report but still finishes.
     */
    final void onPermissionDenied() {
        PermissionCallback callback = PermissionsUtil.fetchCallback(permissionKey);
        if (callback != null) {
            callback.permissionDenied(permissions);
        }
        finish();
    }

    private void onPermissionGranted() {
        PermissionCallback callback = PermissionsUtil.fetchCallback(permissionKey);
        if (callback != null) {
            callback.permissionGranted(permissions);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "permission" extra there is nothing to request, so the activity finishes
        // before any field is set.
        if (getIntent() == null || !getIntent().hasExtra("permission")) {
            finish();
            return;
        }
        pendingCheck = true;
        permissions = getIntent().getStringArrayExtra("permission");
        permissionKey = getIntent().getStringExtra("key");
        showTip = getIntent().getBooleanExtra("showTip", true);
        Object o = getIntent().getSerializableExtra("tip");
        if (o == null) {
            tipInfo = new PermissionsUtil.TipInfo(defaultTitle, defaultMessage, cancelLabel,
                    settingLabel);
        } else {
            tipInfo = (PermissionsUtil.TipInfo) o;
        }
    }

    @Override
    protected void onDestroy() {
        PermissionsUtil.fetchCallback(permissionKey);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any of three things counts as refusal: another request code, a non-granted entry in
        // grantResults, or a permission still not held when checked again.
        if (requestCode != REQUEST_CODE || !PermissionsUtil.isGranted(grantResults) || !PermissionsUtil.hasPermission(this, permissions)) {
            if (showTip) {
                List<String> noPermission = new ArrayList<>();
                for (String permission : permissions) {
                    int ret = PermissionChecker.checkSelfPermission(this, permission);
                    if (ret != PermissionChecker.PERMISSION_GRANTED) {
                        // A missing location permission, or an empty name, finishes without a
                        // callback and is kept out of the dialog list. The loop still goes on, but
                        // a finishing activity shows no dialog for the remaining names.
                        if (permission.contains("LOCATION") || TextUtils.isEmpty(permission)) {
                            finish();
                        } else {
                            noPermission.add(permission);
                        }
                    }
                }
                // isFinishing is true once a location or empty name has called finish, which drops
                // the dialog; an empty list also finishes without a callback.
                if (noPermission.isEmpty() || isFinishing()) {
                    finish();
                } else
                    showSettingDialog(noPermission);

            } else {
                onPermissionDenied();
            }
        } else {
            onPermissionGranted();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: on the first resume with permissions missing, the request is sent and
        // pendingCheck cleared; the system prompt pauses the activity and the resume after it only
        // sets the flag again, so nothing is asked twice. A later resume, such as after settings,
        // checks again.
        if (pendingCheck) {
            if (PermissionsUtil.hasPermission(this, permissions)) {
                onPermissionGranted();
            } else {
                askPermissions(permissions);
                pendingCheck = false;
            }
        } else {
            pendingCheck = true;
        }
    }
}
