/*
 * Shows one order's details (status, number, date, recipient, address, total and its product
 * lines) for the order id passed in the "id" extra. onCreate loads user data, wires the views,
 * then requests the order; on a reply with code 1 the callback fills the header fields via setData
 * and appends the products to dataList, which backs the list view's adapter. The logistics row
 * opens LogisticsActivity with the tracking number and carrier id taken from that same reply.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.OrderDetailAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.products;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;// 头部

	private ListView listView;// 订单详情

	private OrderDetailAdp adapter;
	/**
	 * The list given to the adapter in initView; replies append to it rather than replacing it.
	 */
	private ArrayList<products> dataList;

	private LinearLayout logistics;// 物流轨迹

	private UserData userData;

	private Result data;
	private String id;
	private TextView status;
	private TextView number;
	private TextView time;
	private TextView address;
	private TextView phone;
	private TextView name;
	private TextView total;
	private TextView add;
	private LinearLayout add_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		// May be null if the extra is missing; it is sent as orderID unchanged.
		id = intent.getStringExtra("id");
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("", "订单详情", "", "");
		addTitleFragment(titleBackFragment);
		dataList = new ArrayList<>();
		listView = (ListView) findViewById(R.id.order_detail_listView);
		status = (TextView) findViewById(R.id.order_detail_status);
		number = (TextView) findViewById(R.id.order_detail_numer);
		time = (TextView) findViewById(R.id.order_detail_time);
		address = (TextView) findViewById(R.id.order_detail_address);
		phone = (TextView) findViewById(R.id.order_detail_phone);
		name = (TextView) findViewById(R.id.order_detail_name);
		total = (TextView) findViewById(R.id.order_detail_money);
		logistics = (LinearLayout) findViewById(R.id.order_detail_logistics);
		adapter = new OrderDetailAdp(context, dataList);
		listView.setAdapter(adapter);
		logistics.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_logistics:
			intent = new Intent(context, LogisticsActivity.class);
			// Before the reply arrives data is null, and the logistics screen is then opened
			// without these extras.
			if (data != null) {// 运单号和快递公司随订单详情而来
				intent.putExtra("express_sn", data.getOrder().getExpress_sn());
				intent.putExtra("expressUID", data.getOrder().getExpressUID());
			}
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void setData() {
		total.setText("￥"+data.getOrder().getTotal());
		number.setText(data.getOrder().getOrderNO());
		time.setText(data.getOrder().getDate_added());
		name.setText(data.getOrder().getShipping_fullname());
		phone.setText(data.getOrder().getShipping_telephone());
		// The parts are joined with no separator, so zone A, city B, region C and street D show as
		// ABCD.
		address.setText(data.getOrder().getShipping_zone()
				+ data.getOrder().getShipping_city()
				+ data.getOrder().getShipping_region()
				+ data.getOrder().getShipping_address());
		// Paid values 0 and 1 set a status label; any other value leaves the status text as it
		// was.
		switch (data.getOrder().getPaid()) {
		case 0:
			status.setText("未支付");
			break;
		case 1:
			status.setText("已支付");
			break;
		default:
			break;
		}
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("orderID", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// Same sign as the account request: MD5 of the time and API key only; orderID and userID
		// are not part of it.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.orderInfo, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
						}

						if (data != null && data.getCode() == 1) {
							setData();
							// setData runs first, then the products are appended and the adapter
							// is told its data changed; the list view shows rows only after this
							// point.
							dataList.addAll(data.getProducts());
							adapter.notifyDataSetInvalidated();
						}
					}

					@Override
					public void onFailure(HttpException error, String errMsg) {

					}
				});
	}

}
