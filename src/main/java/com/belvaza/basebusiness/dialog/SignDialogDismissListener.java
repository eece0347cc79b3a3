/*
 * Uploads the selected mood whenever the sign dialog closes. A value of -1 from the radio group
 * means nothing was picked, so nothing is sent.
 */
package com.belvaza.basebusiness.dialog;

import android.content.DialogInterface;
import android.view.View;

class SignDialogDismissListener implements DialogInterface.OnDismissListener {
	final SignSuccessDialog dialog;

	SignDialogDismissListener(SignSuccessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		int checkedId = this.dialog.emoticonGroup.getCheckedRadioButtonId();
		if (checkedId != -1) {
			View mood = this.dialog.findViewById(checkedId);
			Object tag = mood.getTag();
			// Each mood button's tag holds its number; for example, tag "3" uploads mood 3. A
			// non-numeric tag throws NumberFormatException.
			int moodNum = Integer.parseInt(String.valueOf(tag));
			this.dialog.uploadMood(moodNum);
		}
	}
}
