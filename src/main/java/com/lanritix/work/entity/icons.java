package com.lanritix.work.entity;

/**
 * 首页的图标入口
 */
public class icons {
	private String img;
	private String name;
	private String url;

	public String getImg() {
		return img;
	}
	public String getName() {
		return name;
	}
	public String getUrl() {
		return url;
	}
}
