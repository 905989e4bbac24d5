/*
 * Lists saved cargo addresses, each row showing the consignee, the phone, and a region line built
 * by joining domain and address, and lets each row be deleted. Tapping a row's delete text sends a
 * signed request through HttpHelp. On any status other than "failed", the element is removed from
 * the list and the saved default address is cleared if it matches the deleted one. The view is
 * then refreshed with notifyDataSetChanged. The constructor keeps the caller's list reference, so
 * removals here also change that list for anyone else holding it.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.address.Cargoddress;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.List;

public class UserCenterAddressListViewFixAdp extends BaseAdapter {
	private List<Cargoddress> list;
	private Context context;
	private UserData userData;
	private HttpHelp httpHelp;
	private String Time;
	/**
	 * Holds the ID of the most recent delete request. The success callback reads this field, not a
	 * local copy, when it compares against the saved address ID.
	 */
	private String cargoaddressID;
	private UserCenterAddressListViewAdp adapter;

	public UserCenterAddressListViewFixAdp(Context context,
			List<Cargoddress> list) {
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
		HolderView holderView = null;
		// Children are looked up once per inflated row and cached in the holder. Recycled rows
		// take them from the tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.usercenter_address_listview_fix_adp, null);
			holderView.delLayout = (TextView) convertView
					.findViewById(R.id.adress_deal);
			holderView.name = (TextView) convertView
					.findViewById(R.id.unaddress_name);
			holderView.region = (TextView) convertView
					.findViewById(R.id.unaddress_region);
			holderView.area = (TextView) convertView
					.findViewById(R.id.unaddress_area);
			holderView.phone = (TextView) convertView
					.findViewById(R.id.unaddress_phone);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		holderView.name.setText(list.get(position).getConsigner());
		holderView.phone.setText(list.get(position).getConsignerphone());
		// No separator is added, so a domain "A" and an address "B" display as "AB".
		holderView.region.setText(list.get(position).getDomain()
				+ list.get(position).getCargoaddress());

		// The listener is replaced on each bind so the delete acts on the position this view
		// currently shows.
		holderView.delLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				requestData();
			}

			private void requestData() {
				// The ID is read at click time from the position captured when the row was bound.
				cargoaddressID = list.get(position).getId();

				RequestParams params = new RequestParams();
				params.addBodyParameter("cargoaddressID", cargoaddressID);
				params.addBodyParameter("time", MD5Utils.Time(Time));
				// The sign is an MD5 of "time=" plus an MD5Utils.Time value plus "&key=" plus
				// MD5Utils.API_KEY. The address ID is sent in the body but is not part of the
				// signed string.
				params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
				httpHelp.doRequest(HttpHelp.deletecargoaddress, params, true,
						new HttpHelp.HttpHelpCallBack() {

							@Override
							public void onSuccess(String result) {
								Gson gson = GsonHelp.newInstance();
								CartData fromJson = gson.fromJson(result,
										new TypeToken<CartData>() {
										}.getType());
								String status = fromJson.getStatus();
								// Only the exact status "failed" counts as failure. Any other
								// status, including null, takes the success branch.
								if ("failed".equals(status)) {
									Utils.newInstance().showToast(context,
											"删除失败");
								} else {
									Utils.newInstance().showToast(context,
											"删除成功");
									// Removal uses the bind-time position. Elements after it shift
									// down by one until notifyDataSetChanged rebinds the rows.
									list.remove(position);

									// If the deleted address was the saved default, the stored
									// address fields are overwritten with empty strings and the
									// saved user data is loaded again.
									if (cargoaddressID
											.equals(userData.getAddressID())) {
										UserData.savaAddressID(context, "", "",
												"", "");
										UserData.saveGetUserData(context);
									}

									adapter = new UserCenterAddressListViewAdp(
											context, list);
									notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {

							}
						});
			}

		});

		return convertView;
	}

	private class HolderView {
		TextView name;
		TextView region;
		TextView phone;
		TextView area;
		TextView delLayout;
	}
}
