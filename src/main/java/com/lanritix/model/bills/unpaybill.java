/*
 * One bill line with add and sub kept as separate strings. paybill holds lists of this type as its
 * detail lines.
 */
package com.lanritix.model.bills;

/**
 * 账单明细一条：收入 add、支出 sub、时间 addTime、说明 remark
 */
public class unpaybill {
	private String add;
	private String sub;
	private String addTime;
	private String remark;

	public String getAdd() {
		return add;
	}
	public String getSub() {
		return sub;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getRemark() {
		return remark;
	}
}
