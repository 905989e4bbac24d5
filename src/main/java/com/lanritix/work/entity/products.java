package com.lanritix.work.entity;

/**
 * 列表中的商品（订单行另有数量 quantity 与所选规格 options）
 */
public class products {
	private String product_id;
	private String name;
	private String image;
	private String price;
	private String specialPrice;
	private String quantity;
	private String options;

	public String getProduct_id() {
		return product_id;
	}
	public String getName() {
		return name;
	}
	public String getImage() {
		return image;
	}
	public String getPrice() {
		return price;
	}
	public String getSpecialPrice() {
		return specialPrice;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getOptions() {
		return options;
	}
}
