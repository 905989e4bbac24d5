/*
 * Leaf level of the location tree, with only an id and a name.
 */
package com.lanritix.work.citys;

/**
 * assets/citys.txt 中的县（区）
 */
public class Region {
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
