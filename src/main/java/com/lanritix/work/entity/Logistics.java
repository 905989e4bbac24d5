/*
 * Express lookup result holding the waybill id and its tracking entries in order.
 */
package com.lanritix.work.entity;

import java.util.List;

/**
 * 快递查询结果：单号 id（查不到时为空串）与跟踪记录 data
 */
public class Logistics {
	private String id;
	/**
	 * Shown row by row in LogisticsListViewAdp.
	 */
	private List<Data> data;

	public String getId() {
		return id;
	}
	public List<Data> getData() {
		return data;
	}
}
