/*
 * Seller name plus that seller's Product lines. ShopCarFinishListViewAdp shows the name and hands
 * the list to a nested adapter.
 */
package com.lanritix.model.shopping;

import java.util.List;

/**
 * 购物车按店铺分组：店铺名与该店的购物车行
 */
public class Shop {
	private String seller_name;
	private List<Product> product;

	public String getSeller_name() {
		return seller_name;
	}
	public List<Product> getProduct() {
		return product;
	}
}
