/*
 * Backs a list view of collected goods, where each row shows a Collect item's name, price, review
 * text and image beside a delete icon. getView reuses rows through a HolderView kept in the view
 * tag, then binds the item at the given position. Tapping the icon posts that item's id, a time
 * value and an MD5 sign to HttpHelp.delectcollect. When the reply's status is not "failed", the
 * item is removed from the list and notifyDataSetChanged redraws the rows. The constructor keeps
 * the caller's list reference, so that removal also changes the caller's list.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.collect.Collect;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.List;

public class UserCollectListViewAdp extends BaseAdapter {
	private Context context;
	private HttpHelp httpHelp;
	private List<Collect> list;
	private int number;

	public UserCollectListViewAdp(Context context, List<Collect> list) {
		this.context = context;
		// One HttpHelp per adapter, shared by every row's delete request.
		httpHelp = new HttpHelp(context);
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
		// Ids are plain positions, so they shift after an item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Inflate and look up child views only for a new row; a recycled row gets its HolderView
		// back from getTag, which relies on the setTag call below.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.body_list_listview_adapter, null);
			holderView.nameText = (TextView) convertView
					.findViewById(R.id.body_list_name);
			holderView.priceText= (TextView) convertView
					.findViewById(R.id.body_list_nowPrice);
			holderView.img = (ImageView) convertView
					.findViewById(R.id.body_list_pic);
			holderView.pic_img = (ImageView) convertView
					.findViewById(R.id.goshopping);
			holderView.pinglun=(TextView) convertView.findViewById(R.id.body_list_);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		int i = position % 2;
		final Object obj = list.get(position);
		// Fields are bound only for Collect items; otherwise a recycled row keeps whatever it
		// showed before.
		if (obj instanceof Collect) {
			holderView.nameText.setText(((Collect) obj).getName());
			// A goods_price of 12.50 renders as ￥:12.50.
			holderView.priceText.setText("￥:"+((Collect) obj).getGoods_price());
			holderView.pic_img
					.setImageResource(R.drawable.mystore_address_delete);
			holderView.pinglun.setText(((Collect) obj).getReport());
			BitmapUtils bitmautils = BitmapHelp.newInstance(context);
			bitmautils.display(holderView.img, ((Collect) obj).getProductimg());
		}
	
		// A new listener is set on every bind, so a recycled row's icon deletes the item now at
		// this position.
		holderView.pic_img.setOnClickListener(new View.OnClickListener() {

			private String Time;
			@Override
			public void onClick(View v) {
				requestData();
				

			}
			
			private void requestData() {
				RequestParams params = new RequestParams();
				params.addBodyParameter("collectID", ((Collect) obj).getId());
				Log.i("getID==", ((Collect) obj).getId());
				params.addBodyParameter("time", MD5Utils.Time(Time));
				// The sign is the MD5 of "time=" plus MD5Utils.Time(Time), then "&key=" plus
				// MD5Utils.API_KEY.
				params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
				httpHelp.doRequest(HttpHelp.delectcollect, params, true, new HttpHelp.HttpHelpCallBack() {
					private UserCollectListViewAdp adapter;
					
					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						// The reply is parsed as CartData only to read its status.
						CartData Status = gson.fromJson(result, new TypeToken<CartData>() {
						}.getType());
						// Only the exact string "failed" counts as failure; any other status,
						// including a null one, takes the success branch.
						if("failed".equals(Status.getStatus())){
							Utils.newInstance().showToast(context, "删除失败");
						}else{
							Utils.newInstance().showToast(context, "删除成功");
							// Removes by the position captured at bind time, then
							// notifyDataSetChanged makes the view call getCount and getView again
							// over the shorter list.
							list.remove(position);
							adapter = new UserCollectListViewAdp(context, list);
							notifyDataSetChanged();
						}
					}
					// On failure nothing is shown and the list stays as it was.
					@Override
					public void onFailure(HttpException arg0, String errMsg) {
						
					}
				});
				
			}
		});

		return convertView;
	}

	/**
	 * Holds a row's child views so that findViewById runs once per inflated row.
	 */
	private class HolderView {
		TextView productid;
		TextView scoreText;
		TextView nameText;
		TextView priceText;
		ImageView img;
		ImageView pic_img;
		TextView pinglun;
	}

}
