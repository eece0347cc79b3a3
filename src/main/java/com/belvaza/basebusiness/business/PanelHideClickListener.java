/*
 * Tapping the input view makes the panel invisible, but the panel keeps its layout space.
 */
package com.belvaza.basebusiness.business;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {
	final KeyboardPanelHelper helper;

	PanelHideClickListener(KeyboardPanelHelper h) {
		this.helper = h;
	}

	@Override
	public void onClick(View v) {
		helper.panelView.setVisibility(View.INVISIBLE);
	}
}
