/*
 * Generic reply with six fields, of which each reply fills only some. An unset iscollect is 0 by
 * Java default, the same value as not collected, while unset string fields are null.
 */
package com.lanritix.model.shopping;

/**
 * 通用应答：status（"success"、"failed" 等）；个别接口另带 code（新地址 ID）、
 * number（签到积分），店铺的 city、img、iscollect（0 未收藏）
 */
public class CartData {
	private String status;
	private String code;
	private String number;
	private String city;
	private String img;
	private int iscollect;

	public String getStatus() {
		return status;
	}
	public String getCode() {
		return code;
	}
	public String getNumber() {
		return number;
	}
	public String getCity() {
		return city;
	}
	public String getImg() {
		return img;
	}
	public int getIscollect() {
		return iscollect;
	}
}
