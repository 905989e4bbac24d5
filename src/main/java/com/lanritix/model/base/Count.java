/*
 * Two read-only strings. count is a String, not a number, so any arithmetic needs parsing first.
 */
package com.lanritix.model.base;

/**
 * 购物车数量 count；客服页面地址 url
 */
public class Count {
	private String count;
	private String url;

	public String getCount() {
		return count;
	}
	public String getUrl() {
		return url;
	}
}
