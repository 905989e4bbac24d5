/*
 * Lists the user's saved delivery addresses fetched from the server. Tapping a row opens
 * AddressFixActivity for that address's id with request code 1004. When that screen returns, the
 * list is cleared and fetched again, so edits and deletions show up.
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
import android.widget.TextView;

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

public class AddressListActivity extends ParentFragmentActivity {
	private UserData userData;
	private int type;
	private TitleBackFragment titleBackFragment;
	private ListView listview;
	private Result data;
	private ArrayList<Addresses> dataList;
	/**
	 * Created only when a fetch succeeds with addresses, so it exists whenever dataList is
	 * non-empty.
	 */
	private AddressListViewAdp adapter;
    private TextView num;
    private LinearLayout addline;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		userData = UserData.saveGetUserData(context);
		
		initView();
		requestData(true);
	}
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "收货地址", "", "");
		addTitleFragment(titleBackFragment);
		dataList=new ArrayList<>();
		listview=(ListView) findViewById(R.id.address_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				intent=new Intent(context, AddressFixActivity.class);
				// position indexes dataList, the list that backs the adapter.
				intent.putExtra("id",dataList.get(position).getAddress_id() );
				startActivityForResult(intent, 1004);
			}
		});
		
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Reloads after any return from the edit screen, whatever resultCode is.
		case 1004:
			// The list must be emptied first because the success path appends with addAll. The
			// size check also avoids touching the adapter before the first successful fetch has
			// created it.
			if(dataList.size()!=0){
				dataList.clear();
				adapter.notifyDataSetChanged();
			}
			userData = UserData.saveGetUserData(context);
			requestData(true);
		break;
		default:
			break;
		}
	}
	@Override
	public void setData() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)+ "&key="+ MD5Utils.API_KEY));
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
						// Code 9998 means the user has no addresses. It shows a toast, and since
						// setData is empty, the list stays as it is.
						if (data.getCode() == 9998) {
							Utils.showToast(context, "地址信息收货为空");
							setData();
						}else	if (data.getCode() == 1&&data.getAddresses()!=null) {
							dataList.addAll(data.getAddresses());
							adapter=new AddressListViewAdp(context, dataList);
							listview.setAdapter(adapter);
							adapter.notifyDataSetInvalidated();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}
