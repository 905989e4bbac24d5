/*
 * Grid adapter for the home page's featured topics: each cell shows one model Bitmap's image and
 * title, in list order.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.http.BitmapHelp;
import com.lanritix.model.base.Bitmap;
import com.lanritix.work.R;

import java.util.List;

/**
 * 首页推荐专题表格：按列表顺序显示每个专题的图片和名称
 */
public class HomeYDJXGridViewAdp extends BaseAdapter {
	private Context context;
	/**
	 * Model objects from com.lanritix.model.base whose getImg value is handed to BitmapHelp, not
	 * android.graphics.Bitmap.
	 */
	private List<Bitmap> list;

	public HomeYDJXGridViewAdp(Context context, List<Bitmap> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.home_ydjx_gridview_adp, null);
		}
		// BitmapHelp loads the getImg value into the cell's ImageView on every bind, so a recycled
		// cell gets the new item's image.
		BitmapHelp.newInstance(context).display((ImageView) convertView.findViewById(R.id.home_ydjx_img), list.get(position).getImg());
		((TextView) convertView.findViewById(R.id.home_ydjx_text)).setText(list.get(position).getTitle());
		return convertView;
	}
}
