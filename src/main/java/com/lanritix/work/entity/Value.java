package com.lanritix.work.entity;

/**
 * 规格的一个可选值
 */
public class Value {
	private String name;
	private String product_option_value_id;

	public String getName() {
		return name;
	}
	public String getProduct_option_value_id() {
		return product_option_value_id;
	}
}
