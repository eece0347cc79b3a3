package com.belvaza.basebusiness.business;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belvaza.utils.AppLog;

/**
 * Runs on every layout pass and takes the keyboard height from the visible window frame.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final KeyboardPanelHelper helper;
	final View decorView;

	KeyboardLayoutListener(KeyboardPanelHelper h, View decorView) {
		this.helper = h;
		this.decorView = decorView;
	}

	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		decorView.getWindowVisibleDisplayFrame(rect);

		// 获 取 屏 幕 的 高 度
		int screenHeight = helper.getScreenHeight();

		// 获 取 键 盘 的 高 度
		int keyboardHeight = screenHeight - rect.bottom;

		AppLog.debug("KeyPanelSwitchUtil：键盘高度：" + keyboardHeight);

		// 判 断 键 盘 的 高 度
		helper.keyboardShown = keyboardHeight > 0;
		if (keyboardHeight > 0 && helper.lastKeyboardHeight != keyboardHeight) {

			helper.lastKeyboardHeight = keyboardHeight;
		}

		// Repeated layout passes at the same height are ignored, so the listener sees only
		// changes.
		if (helper.previousKeyboardHeight != keyboardHeight) {

			helper.previousKeyboardHeight = keyboardHeight;

			if (keyboardHeight > 0) {
				AppLog.debug("KeyPanelSwitchUtil：键盘显示");
				// 设 置 面 板 高 度 与 键 盘 一 致
				helper.panelView.getLayoutParams().height = keyboardHeight;
				helper.panelView.requestLayout();
				helper.panelView.setVisibility(View.INVISIBLE);

				helper.contentClicked = false;
			} else {
				AppLog.debug("KeyPanelSwitchUtil：键盘隐藏");
				// 点 击 触 发 视 图 导 致 键 盘 隐 藏 时 保 留 面 板 ， 不 延 迟 隐 藏

				if (helper.contentClicked) {
					helper.contentClicked = false;
					// This early return also skips the listener notification below.
					return;
				}

				Handler handler = new Handler();

				// After 200 ms the panel is removed from layout. The Handler is bound to the
				// thread running the layout pass.
				handler.postDelayed(new HidePanelRunnable(this), 200);
			}

			if (helper.listener != null) {
				helper.listener.onKeyboardStateChanged(keyboardHeight > 0);
			}
		}

	}
}
