/*
 * One spec group of a product: key names the group and each Value is one choice in it.
 */
package com.lanritix.work.entity;

import java.util.ArrayList;

/**
 * 商品的一组规格：组名 key 与可选的值
 */
public class Options {
	private String key;
	private ArrayList<Value> value;

	public String getKey() {
		return key;
	}
	public ArrayList<Value> getValue() {
		return value;
	}
}
