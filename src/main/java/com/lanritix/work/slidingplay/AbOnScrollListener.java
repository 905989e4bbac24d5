package com.lanritix.work.slidingplay;

/**
 * 
 * 描述:滑动完成接口.
 */
public interface AbOnScrollListener {
	
	/**
	 * 滑动中
	 *
	 * @param position 当前滑动到的位置
	 */
	public void onScroll(int position);
	
	/**
	 * 滑动停止.
	 */
	public void onScrollStoped();
	
	/**
	 * 滑动到左边底.
	 */
	public void onScrollToLeft();
		  
	/**
	 * 滑动到右边底.
	 */
	public void onScrollToRight();

}
