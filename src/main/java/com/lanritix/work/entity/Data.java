/*
 * One tracking entry: a time string and a content string, both shown as given.
 */
package com.lanritix.work.entity;

/**
 * 物流跟踪的一条记录
 */
public class Data {
	private String time;
	private String content;

	public String getTime() {
		return time;
	}
	public String getContent() {
		return content;
	}
}
