/*
 * One income, commission or cashback record; the amount and date are strings and are never parsed.
 */
package com.lanritix.work.entity;

/**
 * 收入、佣金或返现的一笔
 */
public class Income {
	private String description;
	private String amount;
	private String date_added;

	public String getDescription() {
		return description;
	}
	public String getAmount() {
		return amount;
	}
	public String getDate_added() {
		return date_added;
	}
}
