/*
 * Lists Cargoddress entries, one row each showing consigner, phone, region plus street, and a
 * default tag. getView keeps a HolderView in each row's tag, so a recycled row skips the
 * findViewById lookups.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.model.address.Cargoddress;
import com.lanritix.work.R;

import java.util.List;

/**
 * 收货地址列表（浏览），默认地址标“默认”
 */
public class UserCenterAddressListViewAdp extends BaseAdapter {
	private List<Cargoddress> list;
	private Context context;

	public UserCenterAddressListViewAdp(Context context, List<Cargoddress> list) {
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
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.usercenter_address_listview_adp, null);
			holderView.name = (TextView) convertView.findViewById(R.id.address_name);
			holderView.phone = (TextView) convertView.findViewById(R.id.address_phone);
			holderView.region = (TextView) convertView.findViewById(R.id.address_region);
			holderView.isdefault = (TextView) convertView.findViewById(R.id.address_default);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		Cargoddress data = list.get(position);
		holderView.name.setText(data.getConsigner());
		holderView.phone.setText(data.getConsignerphone());
		// The two parts are joined with no separator, and a null part appears as the text null.
		holderView.region.setText(data.getDomain() + data.getCargoaddress());
		// Only the exact string "1" marks the default, and any other value, null included, hides
		// the tag. Visibility is set both ways because a recycled row may still show the previous
		// item's state.
		holderView.isdefault.setVisibility("1".equals(data.getIsdefault()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Holds the four text views found once for an inflated row, so recycled rows can reuse them.
	 */
	private class HolderView {
		TextView name;
		TextView phone;
		TextView region;
		TextView isdefault;
	}
}
