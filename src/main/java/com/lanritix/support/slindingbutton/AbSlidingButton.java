/*
 * Switch subclass that adds nothing and has only the two-argument constructor, so it can be
 * created only by inflating it from layout XML.
 */
package com.lanritix.support.slindingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮
 */
public class AbSlidingButton extends Switch {

	public AbSlidingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
