/*
 * Cancel handler for the join-review dialog that dismisses the helper's shared dialog.
 */
package com.belvaza.interest.business;

import android.view.View;

class JoinReviewCancelListener implements View.OnClickListener {
	final JoinInterestHelper owner;

	JoinReviewCancelListener(JoinInterestHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
