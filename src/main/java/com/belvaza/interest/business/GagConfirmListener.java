/*
 * Confirm handler for the gag dialog. It reads the chosen duration and reason from the
 * controller's views and sends the gag request only when both are present.
 */
package com.belvaza.interest.business;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.ui.widget.ToastUtils;

class GagConfirmListener implements View.OnClickListener {
	final InterestGagController owner;
	final long circleId;
	final long userId;

	GagConfirmListener(InterestGagController owner, long circleId, long userId) {
		this.owner = owner;
		this.circleId = circleId;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		// Maps the first checked radio, in this order, to 1, 3 or 7 days. It stays 0 when none is
		// checked.
		int gagDay = 0;
		if (owner.dayOneRadio.isChecked()) {
			gagDay = 1;
		} else if (owner.dayThreeRadio.isChecked()) {
			gagDay = 3;
		} else if (owner.daySevenRadio.isChecked()) {
			gagDay = 7;
		}

		String content = owner.contentInput.getText().toString();

		// Rejects the click with a toast if no duration is chosen or the reason is empty. The
		// dialog stays open so the user can correct it.
		if (gagDay == 0 || TextUtils.isEmpty(content)) {
			ToastUtils.showToast(owner.context, "请选择禁言时间和禁言理由");
			return;
		}

		owner.gagUser(circleId, userId, gagDay, content);
	}
}
