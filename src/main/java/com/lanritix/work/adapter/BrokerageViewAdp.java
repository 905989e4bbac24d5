/*
 * Adapter for income, commission and cashback records, one row each with the description, the
 * amount prefixed with ￥, and the date. PublicViewAdp and UnBrokerageViewAdp reuse it unchanged
 * for their Income lists.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.Income;

import java.util.ArrayList;

/**
 * 收支、佣金的列表：说明、金额、时间
 */
public class BrokerageViewAdp extends BaseAdapter {
	private Context context;
	private ArrayList<Income> list;

	public BrokerageViewAdp(Context context, ArrayList<Income> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.income_listview_adp, null);
		}
		// The amount and date strings are shown as given, e.g. amount "12.50" shows as ￥12.50.
		Income income = list.get(position);
		((TextView) convertView.findViewById(R.id.income_desc)).setText(income.getDescription());
		((TextView) convertView.findViewById(R.id.income_amount)).setText("￥" + income.getAmount());
		((TextView) convertView.findViewById(R.id.income_date)).setText(income.getDate_added());
		return convertView;
	}
}
