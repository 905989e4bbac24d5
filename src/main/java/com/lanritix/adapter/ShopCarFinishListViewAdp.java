/*
 * Feeds a ListView with one row per Shop. getView writes the shop's seller name into the row and
 * gives the row's inner ListView a new ShopCarFinishListView2ListViewAdp over that shop's Product
 * list, so each shop row carries its own nested list.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.model.shopping.Shop;
import com.lanritix.work.R;

import java.util.List;

/**
 * 购物车按店铺分组：店铺名，下面是该店的商品行（ShopCarFinishListView2ListViewAdp）
 */
public class ShopCarFinishListViewAdp extends BaseAdapter {
	protected Context context;
	protected List<Shop> list;

	public ShopCarFinishListViewAdp(Context context, List<Shop> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. Both the name and the inner adapter are reset below on
		// every call, so no earlier shop's data carries over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_store_listview_adp, null);
		}
		((TextView) convertView.findViewById(R.id.shopCar_store_name)).setText(list.get(position).getSeller_name());
		((ListView) convertView.findViewById(R.id.shopCar_store_listView))
				.setAdapter(new ShopCarFinishListView2ListViewAdp(context, list.get(position).getProduct()));
		return convertView;
	}
}
