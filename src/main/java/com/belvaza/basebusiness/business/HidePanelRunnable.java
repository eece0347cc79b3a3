/*
 * Hides the helper's panel completely. KeyboardLayoutListener posts this with a 200 ms delay after
 * the keyboard closes.
 */
package com.belvaza.basebusiness.business;

import android.view.View;

class HidePanelRunnable implements Runnable {
	final KeyboardLayoutListener layoutListener;

	HidePanelRunnable(KeyboardLayoutListener l) {
		this.layoutListener = l;
	}

	@Override
	public void run() {
		layoutListener.helper.panelView.setVisibility(View.GONE);
	}
}
