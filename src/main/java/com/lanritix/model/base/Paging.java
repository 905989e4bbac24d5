/*
 * Holds one page of results: total and hasMore as Strings plus two lists whose element types are
 * daogou and tejia, each set and returned by reference with no defaults or checks.
 */
package com.lanritix.model.base;

import java.util.List;

public class Paging {
	private String total;
	private String hasMore;
	private List<daogou> daogou;
	private List<tejia> tejia;
	public List<tejia> getTejia() {
		return tejia;
	}
	public void setTejia(List<tejia> tejia) {
		this.tejia = tejia;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getHasMore() {
		return hasMore;
	}
	public void setHasMore(String hasMore) {
		this.hasMore = hasMore;
	}
	public List<daogou> getDaogou() {
		return daogou;
	}
	public void setDaogou(List<daogou> daogou) {
		this.daogou = daogou;
	}
	
}
