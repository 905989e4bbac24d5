package com.lanritix.model.shopping;

import java.util.List;

/**
 * 商品（id、name、img、goods_price、fanli 取自 Yxhproduct）；
 * 作为一页商品时 yxhproduct 为列表，hasMore 为 1 表示还有下一页
 */
public class Commodity extends Yxhproduct {
	private int hasMore;
	private List<Yxhproduct> yxhproduct;

	public int getHasMore() {
		return hasMore;
	}
	public List<Yxhproduct> getYxhproduct() {
		return yxhproduct;
	}
}
