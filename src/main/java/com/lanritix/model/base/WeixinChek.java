/*
 * Four read-only strings from the binding reply. status and userstatus are separate fields, and
 * the class interprets neither of them.
 */
package com.lanritix.model.base;

/**
 * 微信绑定的应答：status 与绑定的用户
 */
public class WeixinChek {
	private String status;
	private String username;
	private String userID;
	private String userstatus;

	public String getStatus() {
		return status;
	}
	public String getUsername() {
		return username;
	}
	public String getUserID() {
		return userID;
	}
	public String getUserstatus() {
		return userstatus;
	}
}
