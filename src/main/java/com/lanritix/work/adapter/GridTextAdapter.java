/*
 * Adapter for a grid of spec values shown as text. The chosen cell gets a purple background with
 * white text, and the others get gray with black text. selection starts at -1, so no cell is
 * highlighted until setSeclection is called. The grid must be refreshed after that call.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.work.R;

import java.util.ArrayList;

/**
 * 规格值的文字格子，选中的一格高亮
 */
public class GridTextAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list;
	/**
	 * -1 matches no position, so no cell starts out highlighted.
	 */
	private int selection = -1;

	public GridTextAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	public void setSeclection(int position) {
		// Only stores the index; callers must refresh the grid to repaint.
		selection = position;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_text_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.grid_text);
		text.setText(list.get(position));
		// Background and text color are both set on every bind, so a reused cell drops its old
		// highlight.
		text.setBackgroundResource(position == selection ? R.color.zise : R.color.usergray);
		text.setTextColor(context.getResources().getColor(position == selection ? R.color.white : R.color.heise));
		return convertView;
	}
}
