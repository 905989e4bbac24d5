/*
 * Lists the current user's orders. onCreate sets the title and finds the list view, then
 * requestData posts the user id with a signed timestamp. The JSON reply is parsed into Indent
 * objects, appended to dataList and shown through a new OrderSateAdpter. A null parse shows a "no
 * orders" toast, and request failures are ignored.
 */
package com.lanritix.ywd.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.OrderSateAdpter;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.indent.Indent;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态页面
 *
 */
public class OrderStateActivity extends ParentFragmentActivity {
	private TitleTextFragment titleTextFragment;
	private HttpHelp httpHelp;
	private UserData userData;
	private String Time;
	/**
	 * Orders are only ever appended here, so each successful requestData adds its results after
	 * any already listed.
	 */
	List<Indent> dataList = new ArrayList<Indent>();
	private OrderSateAdpter adapter;
	private ListView ListView;
	private XListView xListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_state_layout);

		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
		requestData();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("订单状态", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		ListView = (ListView) findViewById(R.id.Order_listview);

	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData() {

		// The signature is the MD5 of "time=<t>&key=<API_KEY>"; the timestamp sent and the one
		// signed both come from MD5Utils.Time.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));

		String lastMD5 = "time=" + MD5Utils.Time(Time) + "&key="
				+ MD5Utils.API_KEY;
		params.addBodyParameter("sign", MD5Utils.getMd5Value(lastMD5));

		httpHelp.doRequest(HttpHelp.storedindan, params, true,

		new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<Indent> fromJson = gson.fromJson(result,
						new TypeToken<List<Indent>>() {
						}.getType());
				Log.i("Indent==", "" + fromJson);
				// Only a null parse counts as "no orders". A reply of [] parses to an empty list,
				// which shows an empty list and no toast.
				if (fromJson == null) {

					Utils.newInstance().showToast(context, "暂无订单，请先添加");
				} else {
					dataList.addAll(fromJson);
					adapter = new OrderSateAdpter(context, dataList);
					ListView.setAdapter(adapter);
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
