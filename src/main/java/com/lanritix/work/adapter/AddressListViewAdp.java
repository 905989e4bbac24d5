/*
 * Adapter for the delivery address list: each row shows the contact name, phone, the joined region
 * text and a default-address mark. Views are reused through convertView, and every field,
 * including the visibility of the mark, is set again on each bind.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.Addresses;

import java.util.ArrayList;

/**
 * 收货地址行：联系人、电话、省市区与详细地址，默认地址带标记
 */
public class AddressListViewAdp extends BaseAdapter {
	private Context context;
	private ArrayList<Addresses> list;

	public AddressListViewAdp(Context context, ArrayList<Addresses> list) {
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
			// Inflating with a null parent drops the layout params of the row root.
			convertView = LayoutInflater.from(context).inflate(R.layout.addresslist_adp, null);
		}
		// The region line joins province, city, region and street with no separator, e.g. the
		// values A, B, C and D show as ABCD.
		Addresses a = list.get(position);
		((TextView) convertView.findViewById(R.id.addresslist_fullname)).setText(a.getFullname());
		((TextView) convertView.findViewById(R.id.addresslist_phone)).setText(a.getMobile());
		((TextView) convertView.findViewById(R.id.addresslist_region)).setText(a.getProvince() + a.getCity()
				+ a.getRegion() + a.getAddress());
		// Visibility is set both ways because a reused row may still carry the mark from a default
		// address; only isDefault 1 shows it.
		convertView.findViewById(R.id.addresslist_img).setVisibility(a.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
