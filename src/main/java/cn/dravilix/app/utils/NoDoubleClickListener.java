/*
 * Drops clicks that come within 1500 ms of the last accepted click and passes the rest to
 * onNoDoubleClick.
 */
package cn.dravilix.app.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 过滤快速点击问题
 * 
 * */
public abstract class NoDoubleClickListener implements View.OnClickListener {
	// 两次点击按钮之间的点击间隔不能少于1500毫秒
	public static final int MIN_CLICK_DELAY_TIME = 1500;
	/**
	 * Static, so it is shared by every instance: an accepted click anywhere blocks all such
	 * listeners for 1500 ms.
	 */
	private static long lastClickTime;

	@Override
	public void onClick(View view) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime -lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(view);
		}
	}

	public abstract void onNoDoubleClick(View view);
}
