/*
 * Adapter over bill items for the bill history list: each row shows the bill number with a "期账单"
 * suffix and the amount prefixed by "￥".
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.model.bills.bill;
import com.lanritix.work.R;

import java.util.List;

/**
 * 历史账单：每期的账单编号和金额
 */
public class HistoryViewAdp extends BaseAdapter {
	private Context context;
	private List<bill> list;

	public HistoryViewAdp(Context context, List<bill> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bill itself, so click handlers can read it from the adapter.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated without a parent only when no recycled view is offered; both texts
			// are rewritten on every call, so a reused row keeps nothing stale.
			convertView = LayoutInflater.from(context).inflate(R.layout.history_listview_adp, null);
		}
		((TextView) convertView.findViewById(R.id.history_sn)).setText(list.get(position).getYqbbillsn() + "期账单");
		((TextView) convertView.findViewById(R.id.history_amount)).setText("￥" + list.get(position).getAmount());
		return convertView;
	}
}
