/*
 * Read-only holder of the tracking entry list, with a getter and no setters.
 */
package com.lanritix.model.address;

import com.lanritix.work.entity.Data;

import java.util.List;

/**
 * 快递查询结果：跟踪记录 data（时间、内容）
 */
public class Logistics {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}
}
