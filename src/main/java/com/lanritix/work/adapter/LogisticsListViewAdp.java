/*
 * Adapter for shipment tracking records, one row each with the time and the content of a Data
 * entry. Rows are reused through convertView, and both text views are set again on every bind.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.Data;

import java.util.ArrayList;

/**
 * 物流跟踪记录行：内容与时间
 */
public class LogisticsListViewAdp extends BaseAdapter {
	private Context context;
	private ArrayList<Data> list;

	public LogisticsListViewAdp(Context context, ArrayList<Data> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.logistics_listview_adp, null);
		}
		((TextView) convertView.findViewById(R.id.logistics_listView_date_text)).setText(list.get(position).getTime());
		((TextView) convertView.findViewById(R.id.logistics_listView_content_text)).setText(list.get(position).getContent());
		// Time goes to the date view and content to the content view.
		return convertView;
	}
}
