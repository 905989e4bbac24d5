/*
 * Income and spending are separate strings rather than one signed amount. The class only exposes
 * them and computes nothing.
 */
package com.lanritix.model.base;

/**
 * 悦店账户明细一条：收入 add、支出 sub、时间 addTime、说明 description
 */
public class account {
	private String add;
	private String sub;
	private String addTime;
	private String description;

	public String getAdd() {
		return add;
	}
	public String getSub() {
		return sub;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getDescription() {
		return description;
	}
}
