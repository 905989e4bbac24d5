/*
 * A recommended product: its id, name, image and special price.
 */
package com.lanritix.work.entity;

/**
 * 商品详情里的推荐商品
 */
public class Recommends {
	private String product_id;
	private String name;
	private String image;
	private String specialPrice;

	public String getProduct_id() {
		return product_id;
	}
	public String getName() {
		return name;
	}
	public String getImage() {
		return image;
	}
	public String getSpecialPrice() {
		return specialPrice;
	}
}
