/*
 * A balance string plus a list of account entries, both exposed through getters only.
 */
package com.lanritix.model.base;

import java.util.List;

/**
 * 财富明细：余额 surplus 与明细列表 account
 */
public class Size {
	private String surplus;
	private List<account> account;

	public String getSurplus() {
		return surplus;
	}
	public List<account> getAccount() {
		return account;
	}
}
