/*
 * Six read-only strings. id and productID are distinct fields and need not be equal, and
 * goods_price stays text.
 */
package com.lanritix.model.collect;

/**
 * 收藏的商品（productcollect 列表的一项）
 */
public class Collect {
	private String id;
	private String productID;
	private String name;
	private String goods_price;
	private String report;
	private String productimg;

	public String getId() {
		return id;
	}
	public String getProductID() {
		return productID;
	}
	public String getName() {
		return name;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public String getReport() {
		return report;
	}
	public String getProductimg() {
		return productimg;
	}
}
