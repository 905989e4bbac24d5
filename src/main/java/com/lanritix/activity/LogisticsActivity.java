/*
 * Tracking screen for one shipment, driven by the express UID, waybill number and seller ID from
 * the launching intent. Two requests run side by side. The signed kuaidi request fills in the
 * courier name. The expressapi request is keyed with HttpHelp.API_KEY instead of a sign and
 * returns the tracking records that the list shows. Each reply updates its own view, so either may
 * arrive first.
 */
package com.lanritix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.LogisticsListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.address.Express;
import com.lanritix.model.address.Logistics;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息：快递公司 kuaidi，跟踪记录 expressapi
 */
public class LogisticsActivity extends ParentFragmentActivity {
	private HttpHelp httpHelp;
	private TextView name, number;
	private ListView listView;
	private String expressUID, express_sn, sellerID, Time;
	/**
	 * Gets one whole Logistics object per expressapi reply, and the adapter is built over this
	 * list.
	 */
	private List<Logistics> dataList = new ArrayList<Logistics>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics_layout);
		httpHelp = new HttpHelp(context);
		expressUID = getIntent().getStringExtra("expressUID");
		express_sn = getIntent().getStringExtra("express_sn");
		sellerID = getIntent().getStringExtra("sellerID");
		initView();
		requestData();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance("物流信息", "", null), R.id.title_fragment_content);
		name = (TextView) findViewById(R.id.logistics_name);
		number = (TextView) findViewById(R.id.logistics_sn);
		listView = (ListView) findViewById(R.id.logistics_listView);
		// The waybill number is shown at once from the intent; the courier name waits for the
		// kuaidi reply.
		number.setText("运单号：" + express_sn);
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("expressUID", expressUID);
		params.addBodyParameter("sellerID", sellerID);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.kuaidi, params, false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Express express = GsonHelp.newInstance().fromJson(result, Express.class);
				// Guarded because the parse may give null; in that case the courier name stays
				// blank.
				if (express != null) {
					name.setText(express.getExpressname());
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
		RequestParams rParams = new RequestParams();
		rParams.addBodyParameter("key", HttpHelp.API_KEY);
		rParams.addBodyParameter("order", express_sn);
		rParams.addBodyParameter("id", expressUID);
		httpHelp.doRequest(HttpHelp.expressapi, rParams, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Logistics logistics = GsonHelp.newInstance().fromJson(result, Logistics.class);
				// No object, no data field or an empty data list all count as no tracking yet;
				// then only the toast is shown and no adapter is set.
				if (logistics == null || logistics.getData() == null || logistics.getData().isEmpty()) {
					Utils.newInstance().showToast(context, "暂无物流信息");
				} else {
					// The whole response object goes in as a single entry for
					// LogisticsListViewAdp, not its individual records.
					dataList.add(logistics);
					setData();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	@Override
	public void setData() {
		// A new adapter is set on each call, built over the shared dataList.
		listView.setAdapter(new LogisticsListViewAdp(context, dataList));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
