/*
 * Adapter that shows each cart item chosen for checkout as a row with image, name, spec text,
 * price and quantity. Rows are inflated once and then reused through convertView. Every call binds
 * all five views again, so a reused row never shows the data of an earlier item. The list is held
 * by reference, so callers that change it must call notifyDataSetChanged.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.work.R;
import com.lanritix.work.sqlite.Person;

import java.util.ArrayList;

/**
 * 结算页的商品行：购物车选中的商品
 */
public class AccountViewAdp extends BaseAdapter {
	private Context context;
	private ArrayList<Person> list;
	private BitmapUtils bitmapUtils;

	public AccountViewAdp(Context context, ArrayList<Person> list) {
		this.context = context;
		this.list = list;
		// One BitmapUtils per adapter loads each row image from the item's getImg value.
		bitmapUtils = new BitmapUtils(context);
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
		// The position serves as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent drops the layout params of the layout root.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail, null);
		}
		Person p = list.get(position);
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.detail_adp_img), p.getImg());
		((TextView) convertView.findViewById(R.id.detail_adp_name)).setText(p.getName());
		((TextView) convertView.findViewById(R.id.detail_adp_param)).setText(p.getParam());
		((TextView) convertView.findViewById(R.id.detail_adp_money)).setText("￥" + p.getPrice());
		((TextView) convertView.findViewById(R.id.detail_adp_number)).setText("x" + p.getQuantity());
		// Price and quantity are joined as given, e.g. price 9.9 and quantity 2 show as ￥9.9 and
		// x2.
		return convertView;
	}
}
