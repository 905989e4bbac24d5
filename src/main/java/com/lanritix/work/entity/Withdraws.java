package com.lanritix.work.entity;

/**
 * 一笔提现申请：wd_type 0 为支付宝，1 为固搜
 */
public class Withdraws {
	private String wd_value;
	private String wd_type;
	private String status;
	private String date_added;

	public String getWd_value() {
		return wd_value;
	}
	public String getWd_type() {
		return wd_type;
	}
	public String getStatus() {
		return status;
	}
	public String getDate_added() {
		return date_added;
	}
}
