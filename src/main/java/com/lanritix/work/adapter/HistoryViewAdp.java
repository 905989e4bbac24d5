/*
 * Adapter for withdrawal records, one row each with the method label, the amount with ￥, the date
 * and the status. Rows are reused through convertView, and all four text views are set again on
 * every bind.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.Withdraws;

import java.util.ArrayList;

/**
 * 提现记录：方式、金额、时间、状态
 */
public class HistoryViewAdp extends BaseAdapter {
	private Context context;
	private ArrayList<Withdraws> list;

	public HistoryViewAdp(Context context, ArrayList<Withdraws> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.withdraw_listview_adp, null);
		}
		// wd_type "1" shows the first method label; any other value, including null, shows the
		// second, because the literal is the receiver of equals.
		Withdraws w = list.get(position);
		((TextView) convertView.findViewById(R.id.withdraw_type)).setText("1".equals(w.getWd_type()) ? "固搜提现" : "支付宝提现");
		((TextView) convertView.findViewById(R.id.withdraw_value)).setText("￥" + w.getWd_value());
		((TextView) convertView.findViewById(R.id.withdraw_date)).setText(w.getDate_added());
		((TextView) convertView.findViewById(R.id.withdraw_status)).setText(w.getStatus());
		// The status is shown as the raw string from the record.
		return convertView;
	}
}
