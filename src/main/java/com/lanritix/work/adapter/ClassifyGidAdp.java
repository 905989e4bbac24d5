/*
 * Adapter for the child categories on the right side of the category page, one cell each with an
 * image and a name. Cells are inflated once with the grid as parent and then reused. Both views
 * are bound again on every call, so a reused cell shows only the current category.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.categories;
import com.lanritix.work.httphelp.BitmapHelp;

import java.util.ArrayList;

/**
 * 分类页右侧的子分类：图片与名称
 */
public class ClassifyGidAdp extends BaseAdapter {
	private Context context;
	private ArrayList<categories> list;

	public ClassifyGidAdp(Context context, ArrayList<categories> list) {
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
			// Passing the parent with attachToRoot false keeps the layout params from XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_grid_item, parent, false);
		}
		// The item is looked up twice by position: once for the image and once for the name.
		BitmapHelp.newInstance(context).display((ImageView) convertView.findViewById(R.id.classify_grid_img),
				list.get(position).getImg());
		((TextView) convertView.findViewById(R.id.classify_grid_name)).setText(list.get(position).getName());
		return convertView;
	}
}
