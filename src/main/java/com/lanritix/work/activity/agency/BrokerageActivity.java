/*
 * Commission list screen. onCreate loads the stored user, sets up an empty list bound to
 * BrokerageViewAdp, then posts a signed request to HttpHelp.brokerage. The income entries of a
 * code-1 reply are appended to the list, and the adapter is told to redraw.
 */
package com.lanritix.work.activity.agency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.BrokerageViewAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Income;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;

import java.util.ArrayList;

public class BrokerageActivity extends ParentFragmentActivity {
	
	private TitleBackFragment titleBackFragment;
	/**
	 * Backing list handed to the adapter in initView; it is filled in place and never replaced.
	 */
	private ArrayList<Income> dataList;
	private ListView listView;
	private BrokerageViewAdp adapter;

	private Result data;

	private UserData userData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brokerage);
		userData=UserData.saveGetUserData(context);
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment=new TitleBackFragment().newInstance("","佣金列表","","");
		addTitleFragment(titleBackFragment);

		dataList=new ArrayList<>();
		listView=(ListView) findViewById(R.id.brokerage_listview);
		adapter=new BrokerageViewAdp(context, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void setData() {
	}
	
	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		// The sign is the MD5 of "time=<t>&key=<API_KEY>". Entries are appended rather than
		// swapped, so each successful call adds to what is already listed; onCreate makes the only
		// call in this class.
		httpHelp.doRequest(HttpHelp.brokerage, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag",result);
				try {
					data=gson.fromJson(result,Result.class);
				}catch (Exception e){
					// A parse error, a null result or a network failure leaves the list empty.
					return;
				}
				if (data == null) {
					return;
				}
				if (data.getCode()==1){
					dataList.addAll(data.getIncome());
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
