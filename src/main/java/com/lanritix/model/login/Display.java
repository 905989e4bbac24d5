/*
 * Holds user profile and account values such as nicheng, username, headerimg, credit and hongbao
 * as strings, each set and read on its own. Readers get back exactly what was set, or null for a
 * field that was never assigned.
 */
package com.lanritix.model.login;

public class Display {
	
	private String nicheng;
	private String username;
	private String headerimg;
	/**
	 * bounds, creditamount, hongbao and credit are strings, so any sum or comparison needs parsing
	 * first, and null here means unset, not zero.
	 */
	private String bounds;
	private String  creditamount;
	private String hongbao;
	private String credit;
	private String isyuedian;
	/**
	 * Declared before its field fanlistatus; Java resolves fields anywhere in the class body, so
	 * this placement changes nothing.
	 */
	public String getFanlistatus() {
		return fanlistatus;
	}

	public void setFanlistatus(String fanlistatus) {
		this.fanlistatus = fanlistatus;
	}

	private String weixin;
	private String fanlistatus;
	
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getIsyuedian() {
		return isyuedian;
	}
	public void setIsyuedian(String isyuedian) {
		this.isyuedian = isyuedian;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getHongbao() {
		return hongbao;
	}
	public void setHongbao(String hongbao) {
		this.hongbao = hongbao;
	}
	public String getBounds() {
		return bounds;
	}
	public void setBounds(String bounds) {
		this.bounds = bounds;
	}
	public String getCreditamount() {
		return creditamount;
	}
	public void setCreditamount(String creditamount) {
		this.creditamount = creditamount;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	public void setHeaderimg(String headerimg) {
		this.headerimg = headerimg;
	}

	@Override
	public String toString() {
		return "Display [nicheng=" + nicheng + ", username=" + username
				+ ", headerimg=" + headerimg + ", bounds=" + bounds
				+ ", creditamount=" + creditamount + ", hongbao=" + hongbao
				+ "]";
	}
	
	

}
