/*
 * Click handler that dismisses the dialog it was built with. JoinInterestHelper attaches it to the
 * OK button of its join-success dialog.
 */
package com.belvaza.interest.business;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final JoinInterestHelper owner;
	final Dialog dialog;

	DialogDismissListener(JoinInterestHelper owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
