/*
 * Binds a list of products to order-detail rows showing image, price, name, quantity and options
 * text. Rows are recycled through a HolderView kept in the view tag, and each getView call
 * rewrites every field from the product at that position. Images load through xUtils BitmapUtils,
 * with a callback that shows a default drawable when loading fails.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lanritix.work.R;
import com.lanritix.work.entity.products;

import java.util.ArrayList;

/**
 * 
 * @description 订单详情数据
 */

public class OrderDetailAdp extends BaseAdapter {

	private Context context;
	private ArrayList<products> list;

	public OrderDetailAdp(Context context, ArrayList<products> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the product, so callers that need the product
		// must index the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_order_detail, null);
			holderView.img = (ImageView) convertView
					.findViewById(R.id.detail_adp_img);
			holderView.Nowmoney = (TextView) convertView
					.findViewById(R.id.detail_adp_money);
			holderView.name = (TextView) convertView
					.findViewById(R.id.detail_adp_name);
			holderView.num = (TextView) convertView
					.findViewById(R.id.detail_adp_number);
			holderView.param = (TextView) convertView
					.findViewById(R.id.detail_adp_param);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		BitmapUtils bitmautils=new BitmapUtils(context);
		// When a callback is supplied, the callback sets the image. A completed load applies the
		// bitmap only if it is non-null, and a failed load replaces whatever image the recycled
		// row held with the default drawable.
		bitmautils.display(holderView.img, list.get(position).getImage(),new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView imageView, String uri,
							Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
					@Override
					public void onLoadFailed(ImageView imageView, String uri, Drawable drawable) {
						imageView.setImageResource(R.drawable.defalut);
					}
				});
		holderView.Nowmoney.setText("￥" + list.get(position).getPrice());
		holderView.name.setText(list.get(position).getName());
		// Quantity gets a lowercase x and price a yuan sign, so quantity 3 shows x3.
		holderView.num.setText("x" + list.get(position).getQuantity());
		holderView.param.setText(list.get(position).getOptions());
		return convertView;
	}

	private class HolderView {
		ImageView img;
		TextView param;
		TextView Nowmoney;
		TextView name;
		TextView num;
	}
}
