/*
 * Edit-mode cart adapter: each shop row comes from the parent adapter and gets a nested list of
 * products that can be deleted.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanritix.model.shopping.Product;
import com.lanritix.model.shopping.Shop;
import com.lanritix.work.R;

import java.util.List;

/**
 * 编辑购物车：按店铺分组，每行可删除（ShopCarEditListView2Adp）；店铺的商品删完后店铺也移出列表
 */
public class ShopCarEditListViewAdp extends ShopCarFinishListViewAdp {

	public ShopCarEditListViewAdp(Context context, List<Shop> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		final Shop shop = list.get(position);
		// A new inner adapter is built on every bind, so its callback always refers to the shop at
		// this position.
		ShopCarEditListView2Adp adapter = new ShopCarEditListView2Adp(context, shop.getProduct());
		adapter.setShopCarAdapterListener(new ShopCarEditListView2Adp.ShopCarAdapterCallBack() {
			@Override
			public void callBack(List<Product> shopList) {
				// When the inner adapter reports no products left, the shop itself is removed by
				// identity and the outer list redraws.
				if (shopList.isEmpty()) {
					list.remove(shop);
					notifyDataSetChanged();
				}
			}
		});
		((ListView) convertView.findViewById(R.id.shopCar_store_listView)).setAdapter(adapter);
		return convertView;
	}
}
