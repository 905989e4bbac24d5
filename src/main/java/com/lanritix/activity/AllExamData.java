/*
 * Holds one response's product list and a hasMore flag kept as raw text, so callers compare the
 * string themselves rather than reading a boolean.
 */
package com.lanritix.activity;

import com.lanritix.model.shopping.Commodity;

import java.util.List;

public class AllExamData {

	private List<Commodity> product;
	private String hasMore;

	public List<Commodity> getProduct() {
		return product;
	}

	public void setProduct(List<Commodity> product) {
		this.product = product;
	}

	public String getHasMore() {
		return hasMore;
	}

	public void setHasMore(String hasMore) {
		this.hasMore = hasMore;
	}

}
