/*
 * Supplies one list row per entry in the order's detail list and binds each entry's image, product
 * name, quantity, total price and size/colour pair to a recycled row layout. The row count and
 * every bound value are read live from the OrderDetailData held since construction, so each redraw
 * shows that object's current detail list.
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
import com.lanritix.model.base.OrderDetailData;
import com.lanritix.work.R;

public class OrderDetailAdapter extends BaseAdapter {

	public Context context;
	private OrderDetailData allData;
	private BitmapUtils bitmapUtils;

	public OrderDetailAdapter(Context context, OrderDetailData allData) {
		this.context = context;
		this.allData = allData;
		// One image loader is created per adapter and reused for every row's picture.
		bitmapUtils = BitmapHelp.newInstance(context);
	}

	@Override
	public int getCount() {
		// An empty detail list gives zero rows; the count is re-read from the data object on each
		// call.
		return allData.getDetail().size();
	}

	@Override
	public String getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A new row is inflated only when the list view has no recycled row; on reuse the
		// HolderView stored in the tag saves repeated findViewById lookups.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_orderdetail, null);
			holderView.imageView = (ImageView) convertView.findViewById(R.id.orderlist_body_img);
			holderView.name = (TextView) convertView.findViewById(R.id.orderlist_detail);
			holderView.totalPrice = (TextView) convertView.findViewById(R.id.orderlist_body_price);
			holderView.number = (TextView) convertView.findViewById(R.id.orderlist_body_number);
			holderView.size = (TextView) convertView.findViewById(R.id.orderlist_size);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Each bound field is looked up again by position from the current detail list.
		bitmapUtils.display(holderView.imageView, allData.getDetail().get(position).getImg());
		holderView.name.setText(allData.getDetail().get(position).getProductname());
		holderView.number.setText("数量 x" + allData.getDetail().get(position).getNumber());
		holderView.totalPrice.setText("￥" + allData.getDetail().get(position).getTotalprice());
		// Size and colour are joined with a padded bar, e.g. size "M" and colour "Red" give "M   |
		// Red".
		holderView.size.setText(allData.getDetail().get(position).getSize() + "   |   "
				+ allData.getDetail().get(position).getColor());
		return convertView;
	}

	class HolderView {
		private ImageView imageView;
		private TextView name, totalPrice, number, size;
	}

}
