/*
 * Shows a list of account balance changes, one row per account entry, with its amount, time,
 * description and whether it is an expense or income. getView recycles rows through a HolderView
 * kept in the view tag and picks the amount and label from the entry's add value.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.account;
import com.lanritix.work.R;

import java.util.List;

public class WealthdetailAdp extends BaseAdapter {

	private Context context;
	private UserData userData;
	private HttpHelp httpHelp;
	private List<account> list;
	private int ID;

	public WealthdetailAdp(Context context,
			List<account> list) {
		this.context = context;
		this.list = list;
		httpHelp = new HttpHelp(context);
		// Loads the saved user data once, when the adapter is created.
		userData = UserData.saveGetUserData(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Views are looked up only when a row is first inflated; recycled rows reuse the
		// HolderView from getTag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bills_payedlist_adapter, null);
			holderView.paymoney = (TextView) convertView
					.findViewById(R.id.wealth_deatil_Zmoney);// 总金额
			holderView.paytime = (TextView) convertView
					.findViewById(R.id.wealth_deatil_time);// 支付时间
			holderView.balance = (TextView) convertView
					.findViewById(R.id.wealth_deatil_context);// 金额变动
			holderView.information = (TextView) convertView
					.findViewById(R.id.wealth_unstatus);// 支出或者收入
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		String add = list.get(position).getAdd();
		// The check is an exact string match, so add "0.00" with sub "20.00" shows 20.00 labelled
		// 支出 (expense), while add "15.00" shows 15.00 labelled 收入 (income). Any other form of
		// zero, such as "0", or a null add, is also shown as income.
		if ("0.00".equals(add)) {
			holderView.paymoney.setText(list.get(position).getSub());
			holderView.information.setText("支出");
		} else {
			holderView.paymoney.setText(list.get(position).getAdd());
			holderView.information.setText("收入");
		}
		holderView.paytime.setText(list.get(position).getAddTime());

		holderView.balance.setText(list.get(position).getDescription());
		return convertView;
	}

	private class HolderView {
		private TextView information;
		private TextView paymoney;
		private TextView paytime;
		private TextView balance;

	}

}
