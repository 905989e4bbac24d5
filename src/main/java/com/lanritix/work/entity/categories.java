package com.lanritix.work.entity;

/**
 * 分类：首页的促销分类（id、费用、截止时间）与分类页的父/子分类（category_id）
 */
public class categories {
	private String id;
	private String category_id;
	private String name;
	private String img;
	private String fee;
	private String endDate;

	public String getId() {
		return id;
	}
	public String getCategory_id() {
		return category_id;
	}
	public String getName() {
		return name;
	}
	public String getImg() {
		return img;
	}
	public String getFee() {
		return fee;
	}
	public String getEndDate() {
		return endDate;
	}
}
