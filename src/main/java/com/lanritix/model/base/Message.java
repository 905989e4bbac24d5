/*
 * Read-only title, content and addTime strings. UserCenterFootListViewAdp shows each of them
 * unchanged in its three text fields.
 */
package com.lanritix.model.base;

/**
 * 消息（myinfo 列表的一项）
 */
public class Message {
	private String title;
	private String content;
	private String addTime;

	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getAddTime() {
		return addTime;
	}
}
