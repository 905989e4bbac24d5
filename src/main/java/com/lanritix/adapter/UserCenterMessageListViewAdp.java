/*
 * Shows Indent orders with up to three thumbnails, the order number, amount and order time, plus a
 * status that decides which buttons appear. Status "0" shows a pay button and a cancel button. Pay
 * stores the order ID in StorageData.ORDERID and then calls the registered AdapterCallBack2.
 * Cancel posts a signed request and, on a reply whose status is not "failed", starts
 * UserCenterOrderActivity and finishes the host. Status "3" turns the pay button into a review
 * button that opens ValuationActivity with the order ID as "indent_id". Both navigation paths cast
 * the context to Activity, so the adapter must be built with one.
 */
package com.lanritix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.UserCenterOrderActivity;
import com.lanritix.activity.ValuationActivity;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.StorageData;
import com.lanritix.model.indent.Indent;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;

import java.util.List;

public class UserCenterMessageListViewAdp extends BaseAdapter {
	private List<Indent> list;
	private Context context;
	private String xchtrainorderID;
	private AdapterCallBack2 listener;
	private HttpHelp httpHelp;
	/**
	 * indentid and amount are overwritten by every getView call, so after scrolling they hold the
	 * values of whichever row was bound last.
	 */
	private String indentid;
	private String amount;
	private String fee;
	private String indent_id;
	private String Time;
	private String state;

	
	public UserCenterMessageListViewAdp(Context context, List<Indent> list) {
		this.context = context;
		this.list = list;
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
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.usercenter_message_listview_adp, null);
			holderView.layout = (LinearLayout) convertView
					.findViewById(R.id.usercenter_message_listView_xianqing);

			holderView.xforder_sn = (TextView) convertView
					.findViewById(R.id.indent_xforder_sn);
			holderView.toalt = (TextView) convertView
					.findViewById(R.id.bill_nowprice);
			holderView.addTime = (TextView) convertView
					.findViewById(R.id.indent_addTime);
			holderView.billstatus = (TextView) convertView
					.findViewById(R.id.indent_tolat);
			holderView.payBtn = (TextView) convertView
					.findViewById(R.id.usercenter_message_listView_btn);
			holderView.Img1 	= (ImageView) convertView.findViewById(R.id.tijiaoimg1);

			holderView.img2 	= (ImageView) convertView.findViewById(R.id.tijiaoimg2);

			holderView.img3 	= (ImageView) convertView.findViewById(R.id.tijiaoimg3);
			
			holderView.tiaozhuan = (RelativeLayout)convertView.findViewById(R.id.tiaozhuan);
			holderView.quxiao	= (TextView)convertView.findViewById(R.id.indent_quxiao);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		final Object obj = list.get(position);
		if (obj instanceof Indent) {
			BitmapUtils bitmautils = BitmapHelp.newInstance(context);
			// Every pass redisplays all images up to index i and resets visibility, so only the
			// last pass decides the result. One picture shows Img1 alone, two show Img1 and img2,
			// and three or more show all three; any picture past the third is ignored. An empty
			// list changes nothing, so a recycled row keeps the previous order's images and
			// visibility.
			for (int i = 0; i < list.get(position).getPic().size(); i++) {
				if (i == 0) {
					bitmautils.display(holderView.Img1, list.get(position).getPic().get(0));
					holderView.img2.setVisibility(View.GONE);
					holderView.img3.setVisibility(View.GONE);
				}
				if (i == 1) {
					holderView.img2.setVisibility(View.VISIBLE);
					bitmautils.display(holderView.Img1, list.get(position).getPic().get(0));
					bitmautils.display(holderView.img2, list.get(position).getPic().get(1));
					holderView.img3.setVisibility(View.GONE);
				}
				if (i == 2) {
					holderView.img2.setVisibility(View.VISIBLE);
					holderView.img3.setVisibility(View.VISIBLE);
					bitmautils.display(holderView.Img1, list.get(position).getPic().get(0));
					bitmautils.display(holderView.img2, list.get(position).getPic().get(1));
					bitmautils.display(holderView.img3, list.get(position).getPic().get(2));
				}
			}
			holderView.xforder_sn
					.setText("订单号：" + ((Indent) obj).getXforder_sn());
			holderView.toalt.setText("￥：" + ((Indent) obj).getGoods_amount());
			holderView.addTime.setText("下单时间：" + ((Indent) obj).getAddTime());
			// This raw status text is replaced by the blocks below when the status is "0" through
			// "4".
			holderView.billstatus.setText(((Indent) obj).getStatus());

			indentid = ((Indent) obj).getId();
			amount = ((Indent) obj).getGoods_amount();
		}
		
		// The status checks are separate exact-string tests. A status outside "0" to "4" leaves
		// the button visibility and click listeners from the recycled row's previous order.
		if ("0".equals(list.get(position).getStatus())) {
			holderView.payBtn.setVisibility(View.VISIBLE);
			holderView.payBtn.setText("立即支付");
			holderView.billstatus.setText("立即支付 ");
			 
			 holderView.quxiao.setVisibility(View.VISIBLE);
			 
		// The pay and cancel listeners capture the bind-time position and are replaced each time a
		// row is bound with status "0".
		holderView.payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ORDERID is written before the callback runs, so the listener can read the order
				// to pay from StorageData.
				StorageData.ORDERID = list.get(position).getId();
				if (listener != null) {
					listener.adapterCallBack2();
				}
			}
		});
		holderView.quxiao.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("id", list.get(position).getId());
				params.addBodyParameter("time", MD5Utils.Time(Time));
				// The order id goes in the body, but the MD5 sign covers only "time=", an
				// MD5Utils.Time value and the API key.
				params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
				
				
				Log.i("id55555555", list.get(position).getId());
				httpHelp.doRequest(HttpHelp.cancelorder, params, true,
						new HttpHelp.HttpHelpCallBack() {

							@Override
							public void onSuccess(String result) {
								Gson gson = GsonHelp.newInstance();
								CartData fromJson = gson.fromJson(result,
										new TypeToken<CartData>() {
										}.getType());
								String status = fromJson.getStatus();
								// A failed reply is only logged, and the row and list stay as they
								// were.
								if ("failed".equals(status)) {

									Log.i("fromjson", "" + fromJson);

								} else {
									
									// On success the row is not removed. Instead the order screen
									// is started again and the current Activity is finished, so
									// the list is rebuilt from scratch.
									Intent intent = new Intent(context,
											UserCenterOrderActivity.class);
									context.startActivity(intent);
									((Activity) context).finish();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {

							}
						});
			}
		});
		}

		// Statuses "1", "2" and "4" hide both buttons and set a label. Listeners attached on an
		// earlier bind stay on the hidden views.
		if ("1".equals(list.get(position).getStatus())) {
			holderView.payBtn.setVisibility(View.GONE);
			holderView.billstatus.setText("等待发货");
			 
			 holderView.quxiao.setVisibility(View.GONE);
		}
		if ("2".equals(list.get(position).getStatus())) {
			holderView.payBtn.setVisibility(View.GONE);
			holderView.billstatus.setText("已取消");
			 
			 holderView.quxiao.setVisibility(View.GONE);
		}
		if ("3".equals(list.get(position).getStatus())) {
			holderView.payBtn.setVisibility(View.VISIBLE);
			holderView.payBtn.setText("立即评价");
			holderView.billstatus.setText("已发货");
			
			 holderView.quxiao.setVisibility(View.GONE);
			 
			// For status "3" the pay button's listener is replaced, so a recycled row that once
			// showed an unpaid order now opens the review screen instead of paying.
			holderView.payBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, ValuationActivity.class);
					// obj is final and captured at bind time, so the id sent is the one for the
					// order this view showed when it was bound.
					intent.putExtra("indent_id", ((Indent) obj).getId());
					context.startActivity(intent);
					((Activity) context).finish();
				}
			});
		}
		if ("4".equals(list.get(position).getStatus())) {
			holderView.payBtn.setVisibility(View.GONE);
			holderView.billstatus.setText("已评价");
			 
			 holderView.quxiao.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setAdapterCallBack2Listener(AdapterCallBack2 adapterListener) {
		this.listener = adapterListener;
	}

	/**
	 * The callback carries no arguments. The order to pay is passed through StorageData.ORDERID,
	 * which is set just before the call.
	 */
	public interface AdapterCallBack2 {

		void adapterCallBack2();

	}

	private class HolderView {
		TextView xforder_sn;
		TextView toalt;
		TextView addTime;
		TextView billstatus;
		TextView payBtn;
		TextView quxiao;

		ImageView img2;
		ImageView img3;
		ImageView Img1;
		LinearLayout layout;
		RelativeLayout tiaozhuan;

		Button playBtn;
	}
}
