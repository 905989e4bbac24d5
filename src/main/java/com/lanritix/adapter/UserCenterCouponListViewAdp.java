/*
 * Shows unpaybill records as ledger rows, each with an amount, an income or expense label, a time
 * and a remark. An entry whose add value is exactly the string "0.00" is shown as an expense, with
 * its sub value prefixed by a minus sign. Every other entry shows its add value as income. Rows
 * reuse a HolderView kept in the view tag.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.model.bills.unpaybill;
import com.lanritix.work.R;

import java.util.List;

public class UserCenterCouponListViewAdp extends BaseAdapter {

	private List<unpaybill> list;
	private Context context;

	public UserCenterCouponListViewAdp(Context context, List<unpaybill> list) {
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
		HolderView holderView = null;
		// A new row is inflated and its four text views are cached. A recycled row reads them back
		// from the tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.usercenter_coupon_listview_adp, null);
			holderView.zmoney = (TextView) convertView
					.findViewById(R.id.bill_deatil_Zmoney);
			holderView.time = (TextView) convertView
					.findViewById(R.id.bill_deatil_time);
			holderView.context = (TextView) convertView
					.findViewById(R.id.bill_deatil_context);
			holderView.status = (TextView) convertView.findViewById(R.id.status);
			
			convertView.setTag(holderView);
		} else {

			holderView = (HolderView) convertView.getTag();
		}

		// This is a string comparison, not a numeric one. An add of "0.00" with a sub of "15.00"
		// shows "-15.00" as an expense. An add of "0" or "0.0" is still treated as income and
		// shows "0".
		if ("0.00".equals(list.get(position).getAdd())) {
			holderView.zmoney.setText("-" + list.get(position).getSub());
			holderView.status.setText("支出");
		} else {
			holderView.zmoney.setText(list.get(position).getAdd());
			holderView.status.setText("收入");
		}
		// Time and remark are set in both branches, so a recycled row never keeps the previous
		// entry's values.
		holderView.time.setText(list.get(position).getAddTime());
		holderView.context.setText(list.get(position).getRemark());

		return convertView;
	}

	class HolderView {
		TextView zmoney;
		TextView cmoney;
		TextView time;
		TextView context;
		LinearLayout layout;
		TextView status;
	}
}
