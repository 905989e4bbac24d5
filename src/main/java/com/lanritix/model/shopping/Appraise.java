/*
 * Holds four counts, total, goodtotal, centertotal and badtotal, as strings with getters, setters
 * and a toString that prints all four.
 */
package com.lanritix.model.shopping;

public class Appraise {
	/**
	 * Nothing ties total to the other three, because each setter stores its value independently,
	 * so total need not equal their sum.
	 */
	private String total;
	private String goodtotal;
	private String centertotal;
	private String badtotal;
	
	
	@Override
	public String toString() {
		return "Appraise [total=" + total + ", goodtotal=" + goodtotal
				+ ", centertotal=" + centertotal + ", badtotal=" + badtotal
				+ "]";
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getGoodtotal() {
		return goodtotal;
	}
	public void setGoodtotal(String goodtotal) {
		this.goodtotal = goodtotal;
	}
	public String getCentertotal() {
		return centertotal;
	}
	public void setCentertotal(String centertotal) {
		this.centertotal = centertotal;
	}
	public String getBadtotal() {
		return badtotal;
	}
	public void setBadtotal(String badtotal) {
		this.badtotal = badtotal;
	}
	
	

}
