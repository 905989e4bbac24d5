/*
 * Product grid adapter that binds the image, name, special price and a struck-through original
 * price for each products entry. Each cell is inflated once and then reused, and all four views
 * are bound again on every call. Images are loaded through BitmapHelp.newInstance on each bind.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.products;
import com.lanritix.work.httphelp.BitmapHelp;

import java.util.ArrayList;

/**
 * 商品网格：图片、名称、特价与划线原价
 */
public class BodyViewAdp extends BaseAdapter {
	private Context context;
	private ArrayList<products> list;

	public BodyViewAdp(Context context, ArrayList<products> list) {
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
			// Passing the parent with attachToRoot false keeps the layout params from XML and
			// leaves adding the view to the grid.
			convertView = LayoutInflater.from(context).inflate(R.layout.body_grid_item, parent, false);
		}
		products p = list.get(position);
		BitmapHelp.newInstance(context).display((ImageView) convertView.findViewById(R.id.body_grid_img), p.getImage());
		((TextView) convertView.findViewById(R.id.body_grid_name)).setText(p.getName());
		((TextView) convertView.findViewById(R.id.body_grid_money)).setText("￥" + p.getSpecialPrice());
		TextView price = (TextView) convertView.findViewById(R.id.body_grid_price);
		// setFlags replaces the paint's flags with strike-through alone; it runs on every bind, so
		// new and reused cells both show the line.
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// e.g. price 59 shows as ￥59 with a line through it, next to the special price.
		price.setText("￥" + p.getPrice());
		return convertView;
	}
}
