/*
 * Shows the signed-in user's shipping addresses in a list and sends the user to add or edit
 * screens, reloading when they come back. onCreate loads UserData, builds the views, then requests
 * the list from HttpHelp.address with the customer id and a signed timestamp. Tapping a row opens
 * AddressFixActivity with that row's address id, and the add bar opens AddAddressActivity. Both
 * use request code 14, and onActivityResult for 14 clears the list and requests it again.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.AddressListViewAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Addresses;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

import java.util.ArrayList;

public class SiteActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private ListView listView;
	private LinearLayout add;
	private AddressListViewAdp adapter;
	/**
	 * Backing list for the adapter; response items are appended to it, so it has to be cleared
	 * before a new request or entries would repeat.
	 */
	private ArrayList<Addresses> dataList;
	private Result data;
	private UserData userData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site);
		userData = UserData.saveGetUserData(context);
		initView();
		requestData(true);
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adress_add:
			Intent intent = new Intent(context,AddAddressActivity.class);
			startActivityForResult(intent, 14);
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("", "收货地址", "", "");
		addTitleFragment(titleBackFragment);
		dataList = new ArrayList<Addresses>();
		listView = (ListView) findViewById(R.id.usercenter_address_listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> Parent, View view,
					int position, long id) {
				intent = new Intent(context,
						AddressFixActivity.class);
				// position indexes dataList directly, which matches the rows because the adapter
				// is built over this same list.
				intent.putExtra("id", dataList.get(position).getAddress_id());
				startActivityForResult(intent, 14);
			}
		});
		add = (LinearLayout) findViewById(R.id.adress_add);
		add.setOnClickListener(this);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.address, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}
						// 9998 means there are no addresses and only shows a toast; code 1 with a
						// non-null address list appends it and binds a new adapter; other codes
						// leave the list as it is.
						if (data.getCode() == 9998) {
							Utils.showToast(context, "收货地址信息为空");
						} else if (data.getCode() == 1) {
							if (data.getAddresses() != null) {
								dataList.addAll(data.getAddresses());
								// A new adapter is built on each load, but the list object it
								// wraps stays the same dataList.
								adapter = new AddressListViewAdp(context,
										dataList);
								listView.setAdapter(adapter);
								adapter.notifyDataSetInvalidated();
							}
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for request 14 whatever the result code, so backing out of the add or edit
		// screen also refreshes the list.
		switch (requestCode) {
		case 14:
			// adapter exists whenever dataList is non-empty, because items are only added right
			// before the adapter is created; this guard keeps notifyDataSetChanged off a null
			// adapter.
			if (dataList.size() != 0) {
				dataList.clear();
				adapter.notifyDataSetChanged();
			}
			// User data is read again so the new request uses the values stored at this moment.
			userData = UserData.saveGetUserData(context);
			requestData(true);
			break;
		}
	}
}
