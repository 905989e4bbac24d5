/*
 * Carries two amounts, yqbpay and otherpay, as unparsed strings with plain accessors; toString
 * prints both, showing null for unset values.
 */
package com.lanritix.model.indent;

public class Amount {
	private String yqbpay;
	private String otherpay;
	public String getYqbpay() {
		return yqbpay;
	}
	public void setYqbpay(String yqbpay) {
		this.yqbpay = yqbpay;
	}
	public String getOtherpay() {
		return otherpay;
	}
	public void setOtherpay(String otherpay) {
		this.otherpay = otherpay;
	}
	@Override
	public String toString() {
		return "Amount [yqbpay=" + yqbpay + ", otherpay=" + otherpay + "]";
	}
	

}
