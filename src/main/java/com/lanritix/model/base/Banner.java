/*
 * Five read-only strings for one banner, exposed through getters only. The class applies no rule
 * to an empty url, so any such check is up to callers.
 */
package com.lanritix.model.base;

/**
 * 首页广告图：img 图片，url 活动页（空则不打开），adname 标题，subadname 说明，smallimg 分享小图
 */
public class Banner {
	private String img;
	private String url;
	private String adname;
	private String subadname;
	private String smallimg;

	public String getImg() {
		return img;
	}
	public String getUrl() {
		return url;
	}
	public String getAdname() {
		return adname;
	}
	public String getSubadname() {
		return subadname;
	}
	public String getSmallimg() {
		return smallimg;
	}
}
