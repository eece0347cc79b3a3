/*
 * Decides when launch may leave the splash screen. It measures the time elapsed since
 * SplashActivity.startTime and marks loginFinished. It then waits on adFetchLatch and
 * adDisplayLatch as the case needs and posts a runnable that fires the given listener on the UI
 * thread. Any exception, such as an interrupted wait, posts FinishAndExitRunnable instead.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.utils.AppLog;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

class LaunchTimerThread extends Thread {

	final SplashActivity activity;
	final View.OnClickListener listener;
	LaunchTimerThread(SplashActivity splashActivity, View.OnClickListener onClickListener){
		this.activity = splashActivity;
		this.listener = onClickListener;
	}

	@Override
	public void run(){
		try {
			long now = Calendar.getInstance().getTimeInMillis();

			long wasted = now - activity.startTime;
			AppLog.info("登录执行时间："+ wasted);
			// Set before any waiting, so a countdown listener that fires later sees login as done
			// and does not change the button to its final text.
			activity.loginFinished = true;
			// Past the duration, no time is spent waiting for a fetch. A splash that has already
			// been fetched is still waited on until its display latch falls.
			if (wasted > activity.splashDurationMillis) {
				AppLog.info("登录大于三秒");
				if (activity.adFetchLatch.getCount() < 1) {// 获取到了广告
					AppLog.info("已经获取广告");
					if (activity.adDisplayLatch.getCount() > 0) {// 广告没有显示完毕，则需要等待
						AppLog.info("等待广告显示结束");
						activity.adDisplayLatch.await();
					}
					AppLog.info("广告显示结束");
				} else {
					AppLog.info("没有获取广告");
				}
				AppLog.info("继续下一步");
				activity.runOnUiThread(new ClickAfterWaitRunnable(this));
			} else {
				AppLog.info("登录小于或等于三秒");
				// Example: wasted 1200 with a 3000 ms duration waits at most 1800 ms for a fetch.
				// On timeout the count stays at 1, and launch proceeds without waiting for
				// display.
				if (activity.adFetchLatch.getCount() > 0) {
					AppLog.info("没有获取广告，等到3秒");
					// 广告最多等3s,如果超过3s,登录时间又过长就放弃
					activity.adFetchLatch.await(activity.splashDurationMillis - wasted, TimeUnit.MILLISECONDS);

					if (activity.adFetchLatch.getCount() < 1) {// 获取到了广告
						AppLog.info("已经获取广告");
						if (activity.adDisplayLatch.getCount() > 0) {// 广告没有显示完毕，则需要等待
							AppLog.info("等待广告显示结束");
							activity.adDisplayLatch.await();
						}
						AppLog.info("广告显示结束");
					} else {
						AppLog.info("没有获取广告");
					}
				} else {
					AppLog.info("已经获取广告");
					if (activity.adDisplayLatch.getCount() > 0) {// 广告没有显示完毕，则需要等待
						AppLog.info("等待广告显示结束");
						activity.adDisplayLatch.await();
					}
					AppLog.info("广告显示结束");
				}
				AppLog.info("继续下一步");

				activity.runOnUiThread(new ClickAfterTimeoutRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new FinishAndExitRunnable(this));
		}

	}

}
