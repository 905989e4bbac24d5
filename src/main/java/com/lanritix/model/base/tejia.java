/*
 * Adds three flag strings to the fields inherited from Yxhproduct. The class compares nothing, so
 * callers decide how a value other than "1" is read.
 */
package com.lanritix.model.base;

import com.lanritix.model.shopping.Yxhproduct;

/**
 * 特价商品：Yxhproduct 加上标记 istejia、isjinkou、isziying（"1" 为是）
 */
public class tejia extends Yxhproduct {
	private String istejia;
	private String isjinkou;
	private String isziying;

	public String getIstejia() {
		return istejia;
	}
	public String getIsjinkou() {
		return isjinkou;
	}
	public String getIsziying() {
		return isziying;
	}
}
