/*
 * Cancel handler for the gag dialog that dismisses the controller's shared dialog.
 */
package com.belvaza.interest.business;

import android.view.View;

class GagCancelListener implements View.OnClickListener {
	final InterestGagController owner;

	GagCancelListener(InterestGagController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
