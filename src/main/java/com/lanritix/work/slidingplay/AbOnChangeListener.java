package com.lanritix.work.slidingplay;

/**
 * 
 * 描述：当数字改变的时候执行的操作.
 */
public interface AbOnChangeListener {
	
	/**
	 * 当有新数值时.
	 *
	 * @param num 新的数值
	 */
	public void onChange(int num); 

}
