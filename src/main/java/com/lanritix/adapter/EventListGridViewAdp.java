/*
 * Backs a grid of Yxhproduct cells whose shopping button adds that product to the cart. A click
 * with no stored user ID opens LandingActivity; otherwise requestData posts productID, number 1,
 * sellerID, userID, time and an MD5 sign to HttpHelp.Cart. When the request succeeds and a
 * listener was set through setAdapterCallBackListener, the listener's adapterCallBack3 runs and a
 * toast confirms the add.
 */
package com.lanritix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.Yxhproduct;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;

import java.util.List;

public class EventListGridViewAdp extends BaseAdapter {
	private Context context;
	private List<Yxhproduct> list;
	/**
	 * Read once in the constructor and never refreshed, so a login made after the adapter is built
	 * is not seen by its clicks.
	 */
	private UserData userData;
	private HttpHelp httpHelp;

	public EventListGridViewAdp(Context context, List<Yxhproduct> list) {
		this.context = context;
		this.list = list;
		userData = UserData.saveGetUserData(context);
		httpHelp = new HttpHelp(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// Cells are inflated only when no recycled view is given, and the holder travels with the
		// view as its tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.event_list_gridview_adapter, null);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.pinglun.setText("销量：" + list.get(position).getSalenum());
		holder.name2.setText(list.get(position).getName());
		holder.now_price2.setText("￥" + list.get(position).getGoods_price());

		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(holder.img2, list.get(position).getImg());

		// The listener is rebuilt on every bind, so it captures the position the cell currently
		// shows.
		holder.shopping.setOnClickListener(new View.OnClickListener() {
			private String Time;

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (userData.getID().isEmpty()) {
					Intent intent = new Intent(context, LandingActivity.class);
					context.startActivity(intent);
				} else {
					requestData();
				}
			}

			@SuppressLint("NewApi")
			private void requestData() {
				RequestParams params = new RequestParams();
				params.addBodyParameter("productID", list.get(position).getId());
				Log.i("productID987654", list.get(position).getId());
				// Each click adds a quantity of exactly one.
				params.addBodyParameter("number", "1");
				params.addBodyParameter("sellerID", list.get(position).getSellerID());
				Log.i("sellerID987654", list.get(position).getSellerID());
				// When reached from onClick the ID was already found non-empty, so there this
				// branch always adds userID.
				if (userData.getID().isEmpty()) {
					Intent intent = new Intent(context, LandingActivity.class);
					context.startActivity(intent);
				} else {
					params.addBodyParameter("userID", userData.getID());
					Log.i("userID", userData.getID());
				}
				params.addBodyParameter("time", MD5Utils.Time(Time));
				// The sign is the MD5 of time=<time>&key=<API_KEY>, with the time text from a
				// second MD5Utils.Time call.
				params.addBodyParameter("sign",
						MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
				httpHelp.doRequest(HttpHelp.Cart, params, true, new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						// The reply body is not inspected, so any successful transport counts as
						// added; the callback and the toast both run only when a listener is
						// registered.
						if (listener != null) {
							listener.adapterCallBack3();
							Utils.newInstance().showToast(context, "加入购物车成功");
						}
					}

					// Failures are ignored, with no toast and no callback.
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
			}
		});

		return convertView;
	}

	class HolderView {
		ImageView img2, shopping;
		TextView name2, now_price2, pinglun;
	}

	private AdapterCallBack3 listener;

	public void setAdapterCallBackListener(AdapterCallBack3 listener) {
		this.listener = listener;
	}

	public interface AdapterCallBack3 {
		void adapterCallBack3();
	}
}
