/*
 * Dialog with one login-mode option and a cancel entry. Tapping either dismisses it, and only the
 * option notifies the LoginModeListener.
 */
package com.belvaza.basebusiness.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.ui.widget.BaseDialog;

public class LoginModeDialog extends BaseDialog implements
		View.OnClickListener {

	public LoginModeDialog(Context context) {
		super(context);
	}

	public LoginModeDialog(Context context, String content) {
		super(context);
		// The text must be set before the dialog is first created, because onCreate copies it into
		// the option view. Calling setContent after that only changes the field, not what is
		// shown.
		this.content = content;
	}

	private TextView loginModeView;
	private TextView cancelView;
	private LoginModeListener listener;
	private String content;

	public void setListener(LoginModeListener listener) {
		this.listener = listener;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// Dismisses first for every click, so cancel needs no case of its own.
		dismiss();
		int id = v.getId();
		switch (id) {
		case R.id.tv_login_mode:
			if (listener != null) {
				listener.onLoginModeSelected();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basebussniess_dialog_login_mode);
		loginModeView = (TextView) findViewById(R.id.tv_login_mode);
		loginModeView.setText(content);
		loginModeView.setOnClickListener(this);
		cancelView = (TextView) findViewById(R.id.tvCancel);
		cancelView.setOnClickListener(this);
	}

	public static interface LoginModeListener {
		void onLoginModeSelected();
	}
}
