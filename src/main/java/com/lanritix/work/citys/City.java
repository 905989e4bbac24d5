/*
 * Middle level of the province, city and region tree: each city holds its id, its name and its
 * list of regions.
 */
package com.lanritix.work.citys;

import java.util.List;

/**
 * assets/citys.txt 中的城市
 */
public class City {
	private String id;
	private String name;
	private List<Region> region;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public List<Region> getRegion() {
		return region;
	}
}
