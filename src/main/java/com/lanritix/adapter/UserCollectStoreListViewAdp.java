/*
 * Backs a list view of collected stores, where each row shows a Collectstore's seller name, city,
 * goods count and image beside a delete icon. Rows are recycled through a HolderView stored as the
 * view tag, and each bind fills the row from the item at that position. A tap on the icon sends
 * the item's id, a time value and an MD5 sign to HttpHelp.delectcollect using the adapter's shared
 * HttpHelp. If the reply's status is anything but "failed", the item is dropped from the list and
 * notifyDataSetChanged redraws the rows. Because the constructor keeps the caller's list
 * reference, removals also show in the caller's list.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.collect.Collectstore;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.List;

public class UserCollectStoreListViewAdp extends BaseAdapter {
	private Context context;
	private HttpHelp httpHelp;
	private List<Collectstore> list;

	public UserCollectStoreListViewAdp(Context context, List<Collectstore> list) {
		this.context = context;
		httpHelp = new HttpHelp(context);
		this.list = list;
		// Logs the whole list through its toString when the adapter is built.
		Log.i("listcar=", "" + list);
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
		// Ids equal positions, so they change once a store is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// New rows are inflated and their views looked up once; recycled rows fetch the HolderView
		// saved by setTag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.store_list_listview_adapter, null);
			holderView.nameText = (TextView) convertView
					.findViewById(R.id.store_list1_name);
			holderView.countText = (TextView) convertView
					.findViewById(R.id.store_list_nowPrice);
			holderView.cityText = (TextView) convertView
					.findViewById(R.id.store_list_address);
			holderView.img = (ImageView) convertView
					.findViewById(R.id.store_list_pic);
			holderView.storepic_img = (ImageView) convertView
					.findViewById(R.id.store_list_detail);
			holderView.numberList = (LinearLayout) convertView
					.findViewById(R.id.Linearnumebel);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		final Object obj = list.get(position);
		// Only Collectstore items are bound; for anything else a recycled row keeps its old
		// content.
		if (obj instanceof Collectstore) {
			holderView.nameText.setText(((Collectstore) obj).getSeller_name());
			// The prefix 所在地 means location, so a city of Hangzhou shows as 所在地：Hangzhou.
			holderView.cityText.setText("所在地："
					+ ((Collectstore) obj).getCity());
			holderView.storepic_img
					.setImageResource(R.drawable.mystore_address_delete);
			BitmapUtils bitmautils = BitmapHelp.newInstance(context);
			// Unlike goods images, the seller image value is joined onto HttpHelp.storeImgUrl to
			// form the address to load.
			bitmautils.display(holderView.img, HttpHelp.storeImgUrl+ ((Collectstore) obj).getSellerimg());
			// The prefix 商品数量 means goods count, so a count of 8 shows as 商品数量：8.
			holderView.countText.setText("商品数量："
					+ ((Collectstore) obj).getCount());
		}

		// A listener is attached on every bind, so the icon always acts on the store bound at this
		// position.
		holderView.storepic_img.setOnClickListener(new View.OnClickListener() {

			private String Time;

			@Override
			public void onClick(View v) {
				requestData();

			}

			private void requestData() {
				RequestParams params = new RequestParams();
				params.addBodyParameter("collectID",
						((Collectstore) obj).getId());
				Log.i("getID==", ((Collectstore) obj).getId());
				params.addBodyParameter("time", MD5Utils.Time(Time));
				// The sign is the MD5 of "time=" plus MD5Utils.Time(Time), followed by "&key=" and
				// MD5Utils.API_KEY.
				params.addBodyParameter("sign",
						MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)
								+ "&key=" + MD5Utils.API_KEY));
				httpHelp.doRequest(HttpHelp.delectcollect, params, true,
						new HttpHelp.HttpHelpCallBack() {
							private UserCollectStoreListViewAdp adapter;

							@Override
							public void onSuccess(String result) {
								Gson gson = GsonHelp.newInstance();
								// Only the status field of the parsed CartData is read.
								CartData Status = gson.fromJson(result,
										new TypeToken<CartData>() {
										}.getType());
								// Only the exact status "failed" shows 删除失败 (delete failed); any
								// other value, including null, shows 删除成功 (delete succeeded) and
								// removes the item.
								if ("failed".equals(Status.getStatus())) {
									Utils.newInstance().showToast(context,
											"删除失败");
								} else {
									Utils.newInstance().showToast(context,
											"删除成功");
									// Removes by the position captured when this row was bound,
									// then notifyDataSetChanged triggers fresh getCount and
									// getView calls.
									list.remove(position);
									adapter = new UserCollectStoreListViewAdp(
											context, list);
									notifyDataSetChanged();
								}
							}

							// A failed request shows nothing and leaves the list unchanged.
							@Override
							public void onFailure(HttpException arg0,
									String errMsg) {

							}
						});

			}
		});

		return convertView;
	}

	/**
	 * Holds a row's child views so that lookups happen only when the row is inflated.
	 */
	private class HolderView {
		TextView nameText;
		TextView countText;
		TextView cityText;
		TextView storescoreText;
		ImageView img;
		ImageView storepic_img;
		LinearLayout numberList;
	}

}
