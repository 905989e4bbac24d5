package com.lanritix.utils;

import android.os.CountDownTimer;

public class VerifyTime extends CountDownTimer {
	
	private TimeCallBack listener;
	
	// 设置倒计时监听器
	public void setTimeCallBack(TimeCallBack listener){
		this.listener = listener;
	}
	
	// 定义计时器回调接口
	public interface TimeCallBack{
		public void onFinish();
		public void onTick(long l);
	}
	
	/**
	 * @param millisInFuture The number of millis in the future from the call
	 *   to {@link #start()} until the countdown is done and {@link #onFinish()}
	 *   is called.
	 * @param countDownInterval The interval along the way to receive
	 *   {@link #onTick(long)} callbacks.
	 */
	public VerifyTime(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	@Override
	public void onFinish() {
		listener.onFinish();
	}
	@Override
	public void onTick(long millisUntilFinished) {
		listener.onTick(millisUntilFinished / 1000);
	}
}
