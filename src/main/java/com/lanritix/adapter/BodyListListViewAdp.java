/*
 * Fills a list with Yxhproduct rows showing picture, name, yen price and sales count, and makes
 * each row's goshopping icon open the ShopDeatil screen for that product. getView reuses recycled
 * rows through a holder kept in the view tag and rebinds the click listener on every call, so the
 * listener's captured position always matches the row's current item. Product details reach the
 * next screen only as intent extras.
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
import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;
import com.lanritix.ywd.Activity.ShopDeatil;

import java.util.List;

public class BodyListListViewAdp extends BaseAdapter {
	private Context context;
	private List<Yxhproduct> list;
	private UserData userData;
	private HttpHelp httpHelp;

	public BodyListListViewAdp(Context context, List<Yxhproduct> list) {
		this.context = context;
		this.list = list;
		userData = UserData.saveGetUserData(context);// 存取用户信息，方便调用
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

		// Rows are inflated and their views looked up only when no recycled view is given; later
		// calls read the holder back from the tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.body_list_listview_adapter, null);
			holder.img = (ImageView) convertView.findViewById(R.id.body_list_pic);
			holder.name = (TextView) convertView.findViewById(R.id.body_list_name);
			holder.pinglun = (TextView) convertView.findViewById(R.id.body_list_);
			holder.now_price = (TextView) convertView.findViewById(R.id.body_list_nowPrice);
			holder.goshopping = (ImageView) convertView.findViewById(R.id.goshopping);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The sales count is joined to the label as text, so a null value would display as the
		// word null.
		holder.pinglun.setText("销量：" + list.get(position).getSalenum());
		holder.name.setText(list.get(position).getName());
		holder.now_price.setText("￥" + list.get(position).getGoods_price());
		// A BitmapUtils is fetched from BitmapHelp on each bind and loads the item's image address
		// into the row picture.
		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(holder.img, list.get(position).getImg());

		holder.goshopping.setOnClickListener(new View.OnClickListener() {
			private String Time;

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Extras carry the picture, the goods price under the key money, and the id, name
				// and sellerID of the row's product.
				Intent intent = new Intent(context, ShopDeatil.class);
				intent.putExtra("img", list.get(position).getImg());
				intent.putExtra("money", list.get(position).getGoods_price());
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("name", list.get(position).getName());
				intent.putExtra("sellerID", list.get(position).getSellerID());

				// The screen is started from the context passed to the constructor.
				context.startActivity(intent);
			}

			@SuppressLint("NewApi")
			private void requestData() {// 加入购物车请求
				RequestParams params = new RequestParams();
				params.addBodyParameter("productID", list.get(position).getId());
				params.addBodyParameter("number", "1");
				params.addBodyParameter("sellerID", list.get(position).getSellerID());
				if (userData.getID().isEmpty()) {
					Intent intent = new Intent(context, LandingActivity.class);
					context.startActivity(intent);
				} else {
					params.addBodyParameter("userID", userData.getID());
					Log.i("userID", userData.getID());
				}
				params.addBodyParameter("time", MD5Utils.Time(Time));
				params.addBodyParameter("sign",
						MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
				httpHelp.doRequest(HttpHelp.Cart, params, true, new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
			}
		});
		return convertView;
	}

	class HolderView {
		ImageView img, goshopping;
		TextView name, now_price, pinglun;
	}
}
