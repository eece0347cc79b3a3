/*
 * Switches the trigger view between panel and keyboard. If the panel is visible, the keyboard is
 * toggled; otherwise the panel is shown and any open keyboard is hidden.
 */
package com.belvaza.basebusiness.business;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
	final KeyboardPanelHelper helper;

	PanelToggleClickListener(KeyboardPanelHelper h) {
		this.helper = h;
	}

	@Override
	public void onClick(View v) {

		// Tells KeyboardLayoutListener to keep the panel when this click closes the keyboard,
		// instead of hiding it after a delay.
		helper.contentClicked = true;
		if (helper.panelView.isShown()) {

			helper.toggleKeyboard(helper.activity);
		} else {

			helper.panelView.setVisibility(View.VISIBLE);
			if (helper.keyboardShown) {

				helper.hideKeyboard(helper.activity, helper.inputView);
			}
		}
	}
}
