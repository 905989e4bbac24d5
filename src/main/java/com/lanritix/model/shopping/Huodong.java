/*
 * Groups a list of ziying items with an int hasMore value and a string total, each set by callers.
 */
package com.lanritix.model.shopping;

import com.lanritix.model.base.ziying;

import java.util.List;

public class Huodong {
	private List<ziying> ziying;
	/**
	 * An int, so it reads as 0 rather than null until set.
	 */
	private int hasMore;
	private String total;
	
	public List<ziying> getZiying() {
		return ziying;
	}
	public void setZiying(List<ziying> ziying) {
		this.ziying = ziying;
	}
	public int getHasMore() {
		return hasMore;
	}
	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}

	
	

}
