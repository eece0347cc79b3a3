/*
 * Saves the splash screen's network settings dialog. With the box checked, it requires a non-empty
 * host and port and a port that parses as an integer. It then turns remote access on and stores
 * the host, the port, the fixed service "campus" and position -1. With the box unchecked, it only
 * turns remote access off. Invalid input shows a toast and leaves the dialog open; any other path
 * dismisses it.
 */
package com.belvaza.basebusiness.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;

class SaveSettingsClickListener implements View.OnClickListener{
	final SplashActivity splashActivity;
	final CheckBox checkBox;
	final EditText hostEditText;
	final EditText portEditText;
	final ApplicationPreference preference;

	SaveSettingsClickListener(SplashActivity splashActivity, CheckBox fastBox, EditText hostEdit, EditText portEdit, ApplicationPreference preference){
		this.splashActivity = splashActivity;
		this.checkBox = fastBox;
		this.hostEditText = hostEdit;
		this.portEditText = portEdit;
		this.preference = preference;
	}
	@Override
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			// 保存设置的IP和端口
			String ip = hostEditText.getEditableText().toString();
			String port = portEditText.getEditableText().toString();
			if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
				splashActivity.showShortToast("设置不能为空");
				return;
			}
			// The port must be a decimal integer; Integer.valueOf throws NumberFormatException
			// otherwise, and the dialog stays open.
			Integer remotePort;
			try {
				remotePort = Integer.valueOf(port);
			} catch (NumberFormatException e) {
				splashActivity.showShortToast("端口格式不正确");
				return;
			}
			// Remote access is turned on only after both checks pass, so rejected input leaves the
			// stored settings as they were.
			preference.setRemoteAvailable(true);
			// 保存ip和端口
			preference.setRemoteIp(ip);
			preference.setRemoteService("campus");
			preference.setRemotePort(remotePort);
			preference.setRemoteIpPosition(-1);
			splashActivity.showShortToast("请重启客户端~");
		} else {
			preference.setRemoteAvailable(false);
		}
		splashActivity.configDialog.dismiss();
	}
}
