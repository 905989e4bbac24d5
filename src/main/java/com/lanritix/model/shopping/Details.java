/*
 * Wraps one Productdetail, which extends Yxhproduct with a typeID string. iscollect is kept as a
 * string here, unlike the int in CartData.
 */
package com.lanritix.model.shopping;

/**
 * 商品详情应答：productdetail 商品，iscollect 0 未收藏 1 已收藏
 */
public class Details {
	private Productdetail productdetail;
	private String iscollect;

	public Productdetail getProductdetail() {
		return productdetail;
	}
	public String getIscollect() {
		return iscollect;
	}

	/** 商品字段另带分类 typeID */
	public static class Productdetail extends Yxhproduct {
		private String typeID;

		public String getTypeID() {
			return typeID;
		}
	}
}
