/*
 * Two read-only strings for one past bill. amount is text, not a number.
 */
package com.lanritix.model.bills;

/**
 * 历史账单一期 (yqbbillslist)：账单编号 yqbbillsn、金额 amount
 */
public class bill {
	private String yqbbillsn;
	private String amount;

	public String getYqbbillsn() {
		return yqbbillsn;
	}
	public String getAmount() {
		return amount;
	}
}
