/*
 * Read-only id, typename and img strings with getters only, used for both category levels.
 */
package com.lanritix.model.base;

/**
 * 商品分类（fathertypelist 一级、typelist 二级）
 */
public class Classify {
	private String id;
	private String typename;
	private String img;

	public String getId() {
		return id;
	}
	public String getTypename() {
		return typename;
	}
	public String getImg() {
		return img;
	}
}
