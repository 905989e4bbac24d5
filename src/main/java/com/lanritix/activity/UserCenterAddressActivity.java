/*
 * Lists the signed-in user's delivery addresses fetched from HttpHelp.cargoaddress and sends taps
 * to the add and edit screens. Both list adapters are built over the one dataList, so positions
 * index straight into it and clearing it empties whichever adapter is showing. onCreate starts the
 * asynchronous fetch and then installs fixAdapter, which the plain adapter replaces when the reply
 * arrives. Returns from the add screen (code 11) and the edit screen (code 14) clear the list and
 * fetch it again.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.UserCenterAddressListViewAdp;
import com.lanritix.adapter.UserCenterAddressListViewFixAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.address.Cargoddress;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAddressActivity extends ParentFragmentActivity{
	private Context context;
	private UserData userData;
	private TitleTextFragment titleTextFragment;
	private UserCenterAddressListViewAdp adapter;
	private UserCenterAddressListViewFixAdp fixAdapter;
	private ListView listView;
	private LinearLayout add;
	private HttpHelp httpHelp;
	/**
	 * Shared by both adapters and filled only by requestData's success callback with addAll, so it
	 * must be cleared before each refetch.
	 */
	List<Cargoddress> dataList=new ArrayList<Cargoddress>();
	
	private String win;
	/**
	 * True while the title toggle has fixAdapter installed.
	 */
	private boolean isFix=false;
	private String Time;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_layout);
		context=this;
		httpHelp=new HttpHelp(context);
		userData=UserData.saveGetUserData(context);
		
		getIntent();
		
		initView();
		// The request is asynchronous, so setData below runs before any reply and shows fixAdapter
		// over the still-empty list.
		requestData();
		setData();
		
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adress_add:
			    Intent intent=new Intent(context,UserCenterAddressFixActivity.class);
			    intent.putExtra("title","新增收货地址");
				startActivityForResult(intent, 11);
			    break;

		default:
			break;
		}
	}

	@Override
	public void initView() {

		// 顶部标题栏
		titleTextFragment = new TitleTextFragment()
				.newInstance("收货地址", "完成", null);
		titleTextFragment = new TitleTextFragment()
				.newInstance("收货地址", "编辑", null);
		
		
		addFragment(titleTextFragment, R.id.title_fragment_content);
		
		titleTextFragment.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {
			
			@Override
			public void rightOnClik(String str) {
				
				// After a successful load the plain adapter is showing and isFix is false, so the
				// first tap switches to fixAdapter and the next tap switches back.
				if(!isFix){
					listView.setAdapter(fixAdapter);
					isFix=true;	
				}else{
					listView.setAdapter(adapter);
					isFix=false;
				}
								
			}
		});
		
		listView=(ListView)findViewById(R.id.usercenter_address_listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> Parent, View view,
					int position, long id) {
			     // position indexes dataList directly because both adapters are built over that
			     // list.
			     Cargoddress data=dataList.get(position);
			     Intent intent=new Intent(context,UserCenterAddressRedactActivity.class);
			     // The edit screen reads this id with getStringExtra("redact"), and its result
			     // comes back under request code 14.
			     intent.putExtra("redact",data.getId());
			     intent.putExtra("title","修改收货地址");
			     System.err.println(data.getId());
			     startActivityForResult(intent, 14);
			}
		});
		
		add=(LinearLayout)findViewById(R.id.adress_add);
		add.setOnClickListener(this);
		
	}

	@Override
	public void setData() {
		fixAdapter=new UserCenterAddressListViewFixAdp(context, dataList);
		listView.setAdapter(fixAdapter);
	}

	@Override
	public void requestData() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		
		// time and sign each call MD5Utils.Time(Time), so they agree only if both calls return the
		// same string; the sign is the MD5 of "time=<t>&key=" followed by MD5Utils.API_KEY.
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.cargoaddress,
				params,true,new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						List<Cargoddress> fromJson = gson.fromJson(
								result, new TypeToken<List<Cargoddress>>() {}.getType());
						Log.i("Cargoddress==", ""+ fromJson);
						
						// A null parse result leaves dataList and the current adapter as they are
						// and only shows a toast.
						if(fromJson==null){
							Utils.newInstance().showToast(context,
								  "暂无收货地址，请先添加");
						}else{
							dataList.addAll(fromJson);
							// Each success builds a fresh plain adapter over the same dataList and
							// installs it, replacing fixAdapter.
							adapter = new UserCenterAddressListViewAdp(context, dataList);
							listView.setAdapter(adapter);	
						}
						
					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});

	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// resultCode is ignored and a reload depends only on a non-null Intent. The add and edit
		// screens return one only on success, and data is null when the user leaves without a
		// result.
		switch(requestCode){
		case 11:
			
			if(data!=null){
			// Clearing and notifying first makes the old rows disappear at once and keeps the
			// refetch's addAll from appending duplicates.
			dataList.clear();
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		    requestData();	
			}			
			break;
		case 14:
			if(data!=null){
		    dataList.clear();
		    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		    requestData();
			}
			break;
	    }	
	}
}
