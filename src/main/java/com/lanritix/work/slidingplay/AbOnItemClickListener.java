package com.lanritix.work.slidingplay;

/**
 * 
 * 描述:点击事件接口
 */
public interface AbOnItemClickListener {
	
	/**
	 * 点击事件.
	 *
	 * @param position 数组中的位置
	 */
	public void onClick(int position); 

}
