/*
 * Lists the user's points details and lets the user redeem points. onCreate loads stored user
 * data, builds the title and list, and posts the user ID with time and sign to the points
 * endpoint. The JSON array in the reply is appended to dataList, and a fresh adapter is set on the
 * list. Clicking the redeem text posts the same fields to the exchange endpoint. Unless the reply
 * status is "failed", the screen then reports success, opens the user center and closes.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.IntegralListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.http.HttpHelp.HttpHelpCallBack;
import com.lanritix.model.base.UserData;
import com.lanritix.model.bills.Integral;
import com.lanritix.model.shopping.CartData;
import com.lanritix.work.support.customview.CustomListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends ParentFragmentActivity {

	private String Time;
	private HttpHelp httpHelp;
	private TitleTextFragment titleTextFragment;
	private CustomListView listView;
	private IntegralListViewAdp Integraladpter;
	private ImageView back;
	private TextView duihuan;
	private UserData userData;
	private String content;
	/**
	 * Shared between the request callback, which appends to it, and the adapter built in setData.
	 */
	List<Integral> dataList = new ArrayList<Integral>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		//执行从文件获取user的json对象
		userData = UserData.saveGetUserData(context);
		content=getIntent().getStringExtra("Integral");
		initView();

		// setData is not called here, so the list has no adapter until the first reply arrives.
		requestData();
	}	

	@Override
	public void onClick(View v) {
		// Only the redeem text registers this listener, so every click here sends a redeem
		// request.
		requestExchange();
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("明细", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		listView = (CustomListView)findViewById(R.id.integral_listview);
		duihuan = (TextView) findViewById(R.id.integral_duihuan);
		duihuan.setOnClickListener(this);
	}

	@Override
	public void setData() {
		Integraladpter = new IntegralListViewAdp(this, dataList);
		listView.setAdapter(Integraladpter);
	}

	@Override
	public void requestData() {
		RequestParams rParams = new RequestParams();
		rParams.addBodyParameter("userID", userData.getID());
		rParams.addBodyParameter("time",MD5Utils.Time(Time));
		rParams.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time) +"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.integral, rParams, true, new HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				// The reply is parsed as a JSON array of Integral entries.
				List<Integral> fromJson = gson.fromJson(result, new TypeToken<List<Integral>>(){}.getType());
				Log.i("fromJson",""+fromJson);
				// Entries are appended to whatever dataList already holds rather than replacing
				// it.
				dataList.addAll(fromJson);
				// Builds a new adapter over the whole list on each reply instead of refreshing an
				// existing one.
				setData();
				
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
				
			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {
		
		
	}
	
	private void requestExchange() {
		RequestParams rParams = new RequestParams();
		rParams.addBodyParameter("userID", userData.getID());
		rParams.addBodyParameter("time",MD5Utils.Time(Time));
		rParams.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time) +"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.exchange, rParams, true, new HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				// Only the status field is read from this reply.
				CartData fromJson = gson.fromJson(result, new TypeToken<CartData>(){}.getType());
				String status = fromJson.getStatus();
				// The literal comes first, so a missing (null) status does not throw. Such a
				// reply, like any status other than "failed", takes the success branch.
				if("failed".equals(status)){
					Utils.newInstance().showToast(context, "兑换失败");
				}else{
					Utils.newInstance().showToast(context, "兑换成功");
					// After success the user center is opened and this screen is finished, so
					// going back does not return here.
					Intent intent=new Intent(context,UserCenterActivity.class);
					startActivity(intent);
					finish();
				}
				
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
				
			}
		});
	}

}
