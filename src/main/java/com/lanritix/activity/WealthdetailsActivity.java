/*
 * Shows the user's account balance and a list of account entries. initView adds the title
 * fragment, finds the balance text and list, then calls requestData, which posts the user ID with
 * a time value and MD5 sign to the account-list endpoint. The reply is parsed into a Size object
 * whose entries are appended to dataList and whose surplus becomes the balance text. All display
 * work happens inside that success callback, which is why setData is empty.
 */
package com.lanritix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.WealthdetailAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Size;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.account;
import com.lanritix.model.bills.paybill;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 悦店账户
 *
 */
public class WealthdetailsActivity extends ParentFragmentActivity {

	private Context context;
	private TitleTextFragment titleTextFragment;
	private ListView listView;
	private paybill paybill;
	private WealthdetailAdp adapter;
	private  List<account> dataList;//ListView的所有数据

	private HttpHelp httpHelp;
	private UserData userData;
	private String Time;
	private TextView allmoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bills_detail_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("悦店账户",
				"", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		// Created before requestData so the success callback has a list to append to.
		dataList=new ArrayList<account>();
		allmoney=(TextView)findViewById(R.id.wealth_allmoney);
		listView = (ListView) findViewById(R.id.wealth_listview);
		requestData();
	}

	@Override
	public void setData() {
		

	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));// 加密使用时用这
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));// 加密必有这个
		httpHelp.doRequest(HttpHelp.accountlist, params, true,
				new com.lanritix.http.HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						// 拿到数据
						Gson gson = GsonHelp.newInstance();
						// A TypeToken of a non-generic class gives the same type as Size.class
						// here.
						Size fromJson = gson.fromJson(result,
								new TypeToken<Size>() {
								}.getType());
						//把数据放入List集合中
						dataList.addAll(fromJson.getAccount());
						// The surplus value is shown exactly as returned, with no formatting.
						allmoney.setText(fromJson.getSurplus());
						// The adapter is created only after data arrives, so the list stays empty
						// until the first successful reply.
						adapter = new WealthdetailAdp(context, dataList);
						listView.setAdapter(adapter);

					}

					@Override
					public void onFailure(HttpException error, String errMsg) {

					}
				});
	}
	@Override
	public void showFragment(Fragment fragment) {
		
	}
}
