/*
 * Adapter that shows each top-level Classify's type name as one row of the AddCommodity strip.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.model.base.Classify;
import com.lanritix.work.R;

import java.util.List;

/**
 * 一级分类（AddCommodity 顶部一行）
 */
public class AddCommityAdpter extends BaseAdapter{

	private Context context;
	private List<Classify> list;
	public AddCommityAdpter(Context context,List<Classify> lists){
		this.context = context;
		this.list = lists;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the Classify; callers must look the item up in their own list.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Recycled views are reused as they are; the name below is overwritten on every call,
			// so no stale text remains.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_add_adpter_layout, null);
		}
		((TextView) convertView.findViewById(R.id.add_name)).setText(list.get(position).getTypename());
		return convertView;
	}
}
