/*
 * One class describes both the top-level entry and, through xforder, the nested order, so which
 * fields are filled depends on the reply. Amounts, status and time are strings, and pic is a list
 * of image address strings.
 */
package com.lanritix.model.indent;

import java.util.List;

/**
 * 订单：status 为 "0"～"4"，pic 为商品图片地址；店铺订单另有佣金 add，
 * 订单本身在 xforder 中（xforder_sn、total_amount、addTime、status）
 */
public class Indent {
	private String id;
	private String status;
	private String xforder_sn;
	private String goods_amount;
	private String total_amount;
	private String addTime;
	private String add;
	private List<String> pic;
	private Indent xforder;

	public String getId() {
		return id;
	}
	public String getStatus() {
		return status;
	}
	public String getXforder_sn() {
		return xforder_sn;
	}
	public String getGoods_amount() {
		return goods_amount;
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getAdd() {
		return add;
	}
	public List<String> getPic() {
		return pic;
	}
	public Indent getXforder() {
		return xforder;
	}
}
