/*
 * Adapter for the parent categories on the left side of the category page. The row at the stored
 * selection gets a white background and every other row gets gray. selection starts at 0, so the
 * first row stays highlighted until setSeclection is called. Rows repaint only when the list
 * redraws.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.categories;

import java.util.ArrayList;

/**
 * 分类页左侧的父分类，选中的一行高亮
 */
public class ClassifyListAda extends BaseAdapter {
	private Context context;
	private ArrayList<categories> list;
	/**
	 * Defaults to 0, so the first row is highlighted before any call to setSeclection.
	 */
	private int selection;

	public ClassifyListAda(Context context, ArrayList<categories> list) {
		this.context = context;
		this.list = list;
	}

	public void setSeclection(int position) {
		// Only stores the index; callers must refresh the list, e.g. with notifyDataSetChanged, to
		// move the highlight.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_list_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.classify_list_name);
		name.setText(list.get(position).getName());
		// Both backgrounds are set, so a reused row that was highlighted goes back to gray.
		convertView.setBackgroundResource(position == selection ? R.color.white : R.color.usergray);
		return convertView;
	}
}
