/*
 * One image of the five images on the home page, with its image, link and title strings.
 */
package com.lanritix.work.entity;

/**
 * 首页五连图的一张
 */
public class Fives {
	private String img;
	private String url;
	private String title;

	public String getImg() {
		return img;
	}
	public String getUrl() {
		return url;
	}
	public String getTitle() {
		return title;
	}
}
