/*
 * Animates its text from 0 up to a target. withNumber and setDuration only store values, and start
 * builds a ValueAnimator that writes each animated integer into the text. Call the setters before
 * start, since a running animation keeps the values it was built with.
 */
package com.lanritix.support.RiseNumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从 0 滚动增加到 withNumber 给的数
 */
public class RiseNumberTextView extends TextView {
	private int number;
	private long duration = 1000;
	private ValueAnimator animator;

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void withNumber(int number) {
		this.number = number;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void start() {
		// Cancelling first stops an earlier run from writing its values over the new one.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(String.valueOf(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
