package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.model.shopping.Product;
import com.lanritix.model.shopping.Shop;
import com.lanritix.work.R;

import java.util.List;

/**
 * 编辑购物车：按店铺分组，每行可删除（ShopCarEditListView2Adp）；店铺的商品删完后店铺也移出列表
 */
public class ShopCarEditListViewAdp extends BaseAdapter {
	private Context context;
	private List<Shop> list;

	public ShopCarEditListViewAdp(Context context, List<Shop> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_store_listview_adp, null);
		}
		final Shop shop = list.get(position);
		((TextView) convertView.findViewById(R.id.shopCar_store_name)).setText(shop.getSeller_name());
		ShopCarEditListView2Adp adapter = new ShopCarEditListView2Adp(context, shop.getProduct());
		adapter.setShopCarAdapterListener(new ShopCarEditListView2Adp.ShopCarAdapterCallBack() {
			@Override
			public void callBack(List<Product> shopList) {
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
