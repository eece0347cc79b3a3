/*
 * Submit handler for the join-review dialog. It sends the join request with the typed note for the
 * circle bound when the dialog was last shown.
 */
package com.belvaza.interest.business;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.ui.widget.ToastUtils;

class JoinReviewSubmitListener implements View.OnClickListener {
	final JoinInterestHelper owner;
	final long circleId;

	JoinReviewSubmitListener(JoinInterestHelper owner, long circleId) {
		this.owner = owner;
		this.circleId = circleId;
	}

	@Override
	public void onClick(View v) {
		String note = owner.contentEdit.getText().toString();
		// An empty note shows a toast and keeps the dialog open, so no request is sent without a
		// note.
		if (TextUtils.isEmpty(note)) {
			ToastUtils.showToast(owner.context, "请输入申请备注");
			return;
		}

		owner.joinCircle(circleId, note);
	}
}
