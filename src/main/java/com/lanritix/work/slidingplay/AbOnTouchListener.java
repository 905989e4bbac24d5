package com.lanritix.work.slidingplay;

import android.view.MotionEvent;

/**
 * 
 * 描述：触摸事件接口.
 */
public interface AbOnTouchListener {
	
	/**
	 * 触摸事件.
	 *
	 * @param ev the ev
	 */
	public void onTouch(MotionEvent ev); 

}
