/*
 * Countdown timer that passes each tick as whole seconds remaining, and the finish, to a
 * TimeCallBack.
 */
package com.lanritix.work.utils;

import android.os.CountDownTimer;

/**
 * 
 * 倒计时，按秒回调
 */
public class VerifyTime extends CountDownTimer {

	/**
	 * @param millisInFuture
	 * @param countDownInterval
	 */
	public VerifyTime(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	/**
	 * Set this before the timer starts, because onTick and onFinish call it without a null check.
	 */
	public void setTimeCallBack(TimeCallBack listener) {
		this.listener = listener;
	}

	private TimeCallBack listener;

	public interface TimeCallBack {
		public void onFinish();

		/**
		 * @param seconds
		 *            秒数
		 */
		public void onTick(long seconds);
	}

	@Override
	public void onFinish() {
		listener.onFinish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59999 ms left gives 59.
		long sec = millisUntilFinished / 1000;
		listener.onTick(sec);
	}

}
