/*
 * Supplies a grid with at most ten Commodity entries, each cell showing a picture, name,
 * yen-prefixed price and fanli text. getCount caps the size the grid sees, so getView and getItem
 * are only asked for the first ten positions. getView reuses recycled cells through a holder kept
 * in the view tag, and loads the picture through the BitmapUtils from BitmapHelp.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.model.shopping.Commodity;
import com.lanritix.work.R;

import java.util.List;

public class BodyGridViewAdp extends BaseAdapter {
	private Context context;
	private List<Commodity> list;
	private int count;

	public BodyGridViewAdp(Context context, List<Commodity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Caps the visible count: a list of 25 gives 10, a list of 4 gives 4, and an empty list
		// gives 0.
		int i = list.size();//获取list大小，同时赋值给i
		if (i > 10) { //判断i是否大于10
			count = 10;//将int类型的10赋值给count
		} else {
			count = i;//否则直接将i赋值给count
		}
		return count;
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
		HolderView holder;
		// Cells are inflated and their views looked up only when no recycled view is offered; the
		// holder stored as the tag lets later calls skip findViewById.
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.common_body_textbottom_fra_layout, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.tupian);
			holder.textView = (TextView) convertView.findViewById(R.id.wenzi);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.backprice = (TextView) convertView.findViewById(R.id.backprice);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		holder.price.setText("￥" + list.get(position).getGoods_price());
		holder.backprice.setText(list.get(position).getFanli());
		holder.textView.setText(list.get(position).getName());

		// A BitmapUtils is fetched from BitmapHelp on each bind and loads the item's image address
		// into the cell picture.
		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(holder.imageView, list.get(position).getImg());
		return convertView;
	}

	private class HolderView {
		ImageView imageView;
		TextView textView;
		TextView price;
		TextView backprice;
	}
}
