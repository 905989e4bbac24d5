/*
 * Has the same shape as account, but uses content as the note. add and sub stay separate strings,
 * and nothing here combines them.
 */
package com.lanritix.model.bills;

/**
 * 花币明细一条：增加 add、减少 sub、时间 addTime、说明 content
 */
public class Integral {
	private String add;
	private String sub;
	private String addTime;
	private String content;

	public String getAdd() {
		return add;
	}
	public String getSub() {
		return sub;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getContent() {
		return content;
	}
}
