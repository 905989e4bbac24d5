/*
 * Shows shipment tracking for one order. onCreate builds an empty list bound to an adapter, then
 * requests tracking data using the "express_sn" and "expressUID" extras from the starting intent.
 * An empty id in the response shows an error toast; otherwise the returned entries are appended to
 * the list and the adapter redraws.
 */
package com.lanritix.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.LogisticsListViewAdp;
import com.lanritix.work.entity.Data;
import com.lanritix.work.entity.Logistics;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.Utils;

import java.util.ArrayList;

public class LogisticsActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private Logistics data;
	private ListView listView;
	private ArrayList<Data> dataList;
	private LogisticsListViewAdp adapter;
	private TextView name,No;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "物流信息",
				"", "");
		addTitleFragment(titleBackFragment);
		dataList = new ArrayList<>();
		listView = (ListView) findViewById(R.id.logistics_listView);
		// The adapter is built over dataList, which onSuccess fills later.
		adapter = new LogisticsListViewAdp(context, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("uid","YOUR_UID");
		params.addBodyParameter("key","YOUR_API_KEY");
		params.addBodyParameter("order",getIntent().getStringExtra("express_sn"));
		params.addBodyParameter("id",getIntent().getStringExtra("expressUID"));
		httpHelp.doRequest(HttpHelp.logistics, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}

					@Override
					public void onSuccess(String result) {
						data = gson.fromJson(result, Logistics.class);
						// An empty id string is treated as a wrong shipment number; only a toast
						// is shown and the list stays empty.
						if ("".equals(data.getId())) {
							Utils.showToast(context, "发货单号错误，请与客服联系");
						} else {
							// Entries are appended rather than replaced; requestData runs once,
							// from onCreate.
							dataList.addAll(data.getData());
							adapter.notifyDataSetInvalidated();
						}
					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}
