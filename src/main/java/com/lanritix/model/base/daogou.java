/*
 * One article with id, title, body, image and two counters. sharenum and shoucangnum are strings,
 * so incrementing or comparing them needs parsing first.
 */
package com.lanritix.model.base;

/**
 * 导购文章
 */
public class daogou {
	private String id;
	private String title;
	private String content;
	private String img;
	private String sharenum;
	private String shoucangnum;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getImg() {
		return img;
	}
	public String getSharenum() {
		return sharenum;
	}
	public String getShoucangnum() {
		return shoucangnum;
	}
}
