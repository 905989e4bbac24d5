package com.lanritix.work.entity;

/**
 * 首页轮播图
 */
public class sliders {
	private String img;

	public String getImg() {
		return img;
	}
}
