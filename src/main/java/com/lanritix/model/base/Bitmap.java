/*
 * Read-only id, title and image strings. This class is not android.graphics.Bitmap, even though it
 * has the same simple name.
 */
package com.lanritix.model.base;

/**
 * 首页推荐专题图：id 专题 ID，title 名称，img 图片
 */
public class Bitmap {
	private String id;
	private String title;
	private String img;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getImg() {
		return img;
	}
}
