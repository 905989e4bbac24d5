/*
 * Mutable holder pairing an expressname with an expressUID; both start null, and toString prints
 * them in bracketed field=value form.
 */
package com.lanritix.model.address;

public class Express {
	private String expressname;
	private String expressUID;
	public String getExpressname() {
		return expressname;
	}
	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}
	public String getExpressUID() {
		return expressUID;
	}
	public void setExpressUID(String expressUID) {
		this.expressUID = expressUID;
	}
	@Override
	public String toString() {
		return "Express [expressname=" + expressname + ", expressUID="
				+ expressUID + "]";
	}
	
	
	
}
