/*
 * Shows the line items of one bill whose number arrives as the title intent extra. onCreate stores
 * that number and calls initView, which sets the screen title from it, finds the list and starts
 * requestData. The response is parsed as a list of unpaybill, appended to dataList and bound
 * through a new adapter. setData runs even when parsing yields null, so an empty list is still
 * bound.
 */
package com.lanritix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.UserCenterCouponListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.bills.unpaybill;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类：UserCenterCouponActivity
 * 描述：账单详情
 */
public class UserCenterCouponActivity extends ParentFragmentActivity {

	// 上下文对象
	private Context context;
	//用户信息
	private UserData userData;
	//httpHelp
	private HttpHelp httpHelp;
	//账单列表
	private ListView listView;
	
	private UserCenterCouponListViewAdp adapter;
	
	//账单明细
	List<unpaybill> dataList = new ArrayList<unpaybill>();
	//头部
	private TitleTextFragment titleTextFragment;
	
	//账单编号
	private String title,Time;
	
	/**
	 * The title extra is used twice: in the screen title and as the yqbbillsn request parameter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_coupon_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		//用户信息
		userData = UserData.saveGetUserData(context);
		//账单编号
		title = getIntent().getStringExtra("title");
		
		initView();
		
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * requestData starts from here, after listView is found, so the callback can bind to it.
	 */
	@Override
	public void initView() {
		//账单标题
		titleTextFragment = new TitleTextFragment().newInstance(title+"期账单","",null);
		this.addFragment(titleTextFragment,R.id.title_fragment_content);
		
		listView = (ListView) this.findViewById(R.id.billdeatial_listview);
		
		requestData();
	}

	@Override
	public void setData() {
		adapter = new UserCenterCouponListViewAdp(context, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID",userData.getID());
		// The bill number from the intent selects which bill's details the server returns.
		params.addBodyParameter("yqbbillsn",title);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.billDeatial, params,true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<unpaybill>  fromJson = gson.fromJson(result, new TypeToken<List<unpaybill>>() {}.getType());
				Log.i("fromJson", ""+fromJson);
				
				// A null parse, as Gson gives for an empty body, skips the append but still falls
				// through to setData.
				if(fromJson != null){
					dataList.addAll(fromJson);
				}
				
				// Builds a fresh adapter over dataList on each success.
				setData();
			}
			
			// A failed request leaves the list unbound and shows nothing.
			@Override
			public void onFailure(HttpException error, String errMsg) {
				
			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}
}
