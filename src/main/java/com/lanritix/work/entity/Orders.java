/*
 * Read-only order record. Lists fill the summary fields plus product; the detail view also fills
 * the shipping fields and the express data.
 */
package com.lanritix.work.entity;

/**
 * 订单：列表中带第一件商品 product；详情另带收货信息 shipping_*，paid 为 1 表示已支付
 */
public class Orders {
	private String order_id;
	private String orderNO;
	private String total;
	private String fee;
	private String date_added;
	private String order_status_id;
	/**
	 * An int, so a missing value reads as 0, which means not paid.
	 */
	private int paid;
	private String shipping_fullname;
	private String shipping_telephone;
	private String shipping_zone;
	private String shipping_city;
	/**
	 * shipping_zone, shipping_city, shipping_region and shipping_address together form the full
	 * delivery address.
	 */
	private String shipping_region;
	private String shipping_address;
	/**
	 * Its type is products, the same type used by the product grid.
	 */
	private products product;
	private String express_sn;// 运单号，发货后才有
	private String expressUID;// 快递公司

	public String getOrder_id() {
		return order_id;
	}
	public String getOrderNO() {
		return orderNO;
	}
	public String getTotal() {
		return total;
	}
	public String getFee() {
		return fee;
	}
	public String getDate_added() {
		return date_added;
	}
	public String getOrder_status_id() {
		return order_status_id;
	}
	public int getPaid() {
		return paid;
	}
	public String getShipping_fullname() {
		return shipping_fullname;
	}
	public String getShipping_telephone() {
		return shipping_telephone;
	}
	public String getShipping_zone() {
		return shipping_zone;
	}
	public String getShipping_city() {
		return shipping_city;
	}
	public String getShipping_region() {
		return shipping_region;
	}
	public String getShipping_address() {
		return shipping_address;
	}
	public products getProduct() {
		return product;
	}
	public String getExpress_sn() {
		return express_sn;
	}
	/**
	 * Pairs with express_sn to identify the shipment for a tracking lookup.
	 */
	public String getExpressUID() {
		return expressUID;
	}
}
