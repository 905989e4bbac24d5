/*
 * Six read-only strings for one ordered product. number and totalprice stay text, so amounts need
 * parsing before any arithmetic.
 */
package com.lanritix.model.base;

/**
 * 订单中的一件商品
 */
public class ProductData {
	private String productname;
	private String img;
	private String number;
	private String totalprice;
	private String size;
	private String color;

	public String getProductname() {
		return productname;
	}
	public String getImg() {
		return img;
	}
	public String getNumber() {
		return number;
	}
	public String getTotalprice() {
		return totalprice;
	}
	public String getSize() {
		return size;
	}
	public String getColor() {
		return color;
	}
}
