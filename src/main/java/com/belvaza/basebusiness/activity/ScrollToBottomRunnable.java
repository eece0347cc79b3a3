/*
 * Scrolls a view down by the amount its content is taller than the view, never by less than zero.
 * For example, 1200 px of content in an 800 px view scrolls by 400, and shorter content scrolls by
 * 0.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable {
	final View scrollView;
	final View contentView;

	ScrollToBottomRunnable(View scrollView,View contentView){
		this.scrollView=scrollView;
		this.contentView=contentView;
	}
	@Override
	public void run() {
		// 判断需要滚动的距离
		if (scrollView != null && contentView != null) {
			int offset = contentView.getMeasuredHeight() - scrollView.getHeight();
			if (offset < 0) {
				offset = 0;
			}
			scrollView.scrollBy(0, offset);
		}
	}
}
