/*
 * One issued bill whose yqb list reuses unpaybill for its detail lines, so both bill kinds share
 * one entry type.
 */
package com.lanritix.model.bills;

import java.util.List;

/**
 * 已出账单：账单编号 yqbbillsn、金额 amount、明细 yqb
 */
public class paybill {
	private String yqbbillsn;
	private String amount;
	private List<unpaybill> yqb;

	public String getYqbbillsn() {
		return yqbbillsn;
	}
	public String getAmount() {
		return amount;
	}
	public List<unpaybill> getYqb() {
		return yqb;
	}
}
