/*
 * Wraps one list of Yxhproduct, exposed through a getter only.
 */
package com.lanritix.model.shopping;

import java.util.List;

/**
 * 店铺的商品列表
 */
public class ShopStoreList {
	private List<Yxhproduct> yxhproduct;

	public List<Yxhproduct> getYxhproduct() {
		return yxhproduct;
	}
}
