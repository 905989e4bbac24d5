/*
 * Top level of the location tree: each province holds its id, its name and its list of cities.
 */
package com.lanritix.work.citys;

import java.util.List;

/**
 * assets/citys.txt 中的省份
 */
public class Province {
	private String id;
	private String name;
	private List<City> city;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public List<City> getCity() {
		return city;
	}
}
