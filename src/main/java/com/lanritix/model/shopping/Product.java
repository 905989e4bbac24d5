/*
 * Seven read-only strings. Shop groups these lines per seller, and ShopCarFinishListViewAdp passes
 * each shop's list to its inner adapter. number and productamount are text, not numbers.
 */
package com.lanritix.model.shopping;

/**
 * 购物车中的一行：id 为购物车 ID，productamount 为该行金额（单价×数量）
 */
public class Product {
	private String id;
	private String name;
	private String img;
	private String number;
	private String productamount;
	private String size;
	private String color;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getImg() {
		return img;
	}
	public String getNumber() {
		return number;
	}
	public String getProductamount() {
		return productamount;
	}
	public String getSize() {
		return size;
	}
	public String getColor() {
		return color;
	}
}
