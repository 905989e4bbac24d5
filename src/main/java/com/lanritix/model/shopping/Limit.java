/*
 * Wraps a single creditamount string with accessors and a toString that prints it.
 */
package com.lanritix.model.shopping;

public class Limit {
	private String creditamount;

	public String getCreditamount() {
		return creditamount;
	}

	@Override
	public String toString() {
		return "Limit [creditamount=" + creditamount + "]";
	}

	public void setCreditamount(String creditamount) {
		this.creditamount = creditamount;
	}

}
