/*
 * Shows one order, taken from the "indent_id" extra. requestData posts that ID with a signed time,
 * and a non-null parsed response goes to setData. setData fills the product list, the price and
 * quantity labels and the store name, and keeps the express IDs. Tapping the logistics row opens
 * LogisticsActivity only after those IDs have arrived.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.OrderDetailAdapter;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.OrderDetailData;
import com.lanritix.model.base.ProductData;
import com.lanritix.work.support.customview.CustomListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

public class OrderCommitfinshActivity extends ParentFragmentActivity {

	private CustomListView listView;
	private TextView goodsPrice, totalPrice, otherPrice, number;
	private String indent_id, Time;
	private OrderDetailAdapter adapter;
	private OrderDetailData allData;
	private HttpHelp httpHelp;
	private LinearLayout finsh_wuliu;
	/**
	 * Null until setData runs, so a tap on logistics before a response only shows the waiting
	 * toast.
	 */
	private String expressUID, express_sn;
	private TextView storeName;
	private String sellerID;
	private TitleTextFragment titleTextFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_commitfinsh);
		context = this;
		httpHelp = new HttpHelp(context);
		Intent intent = getIntent();
		indent_id = intent.getStringExtra("indent_id");
		initView();
		// initView has already called requestData, so this sends a second identical request; each
		// reply reruns setData.
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* finsh_detail_logistics_layout的物流详情 */
		case R.id.finsh_detail_logistics_layout:
			// Both express values are required; sellerID is passed as is.
			if (expressUID != null && express_sn != null) {
				Intent intent_wuliu = new Intent(context, LogisticsActivity.class);
				intent_wuliu.putExtra("expressUID", expressUID);
				intent_wuliu.putExtra("express_sn", express_sn);
				intent_wuliu.putExtra("sellerID", sellerID);
				startActivity(intent_wuliu);
			} else {
				Utils.newInstance().showToast(context, "您的物品正在等待配送");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("订单详情", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		listView = (CustomListView) findViewById(R.id.orderdetail_listView);
		goodsPrice = (TextView) findViewById(R.id.orderdetail_price);
		totalPrice = (TextView) findViewById(R.id.orderdetail_all_price);
		otherPrice = (TextView) findViewById(R.id.orderdetail_otherprice);
		number = (TextView) findViewById(R.id.orderdetail_all_number);
		finsh_wuliu = (LinearLayout) findViewById(R.id.finsh_detail_logistics_layout);
		storeName = (TextView) findViewById(R.id.stName);

		finsh_wuliu.setOnClickListener(this);

		requestData();
	}

	@Override
	public void setData() {
		// A new adapter is built on each response, which replaces the earlier list contents.
		adapter = new OrderDetailAdapter(context, allData);
		listView.setAdapter(adapter);
		// Amounts are shown as the server's strings with a yuan prefix.
		goodsPrice.setText("￥" + allData.getGoods_amount());
		totalPrice.setText("￥" + allData.getTotal_amount());
		otherPrice.setText("￥" + allData.getFee_amount());
		// Shows the summed item count, for example "5件" for quantities "2" and "3".
		number.setText(getAllNumber() + "件");
		storeName.setText(allData.getSeller_name());

		expressUID = allData.getExpressUID();
		express_sn = allData.getExpress_sn();
		sellerID = allData.getSellerID();
		getAllNumber();
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("xforderID", indent_id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.myindentlist, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				allData = gson.fromJson(result, OrderDetailData.class);
				// Gson returns null for an empty body, which skips setData.
				if (allData != null) {
					setData();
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

	/**
	 * Adds Integer.valueOf of each product's number string and returns "0" for an empty list. A
	 * non-numeric number throws NumberFormatException, and allData must be set first.
	 */
	private String getAllNumber() {
		int temp = 0;
		for (int i = 0; i < allData.getDetail().size(); i++) {
			ProductData productData = allData.getDetail().get(i);
			temp += Integer.valueOf(productData.getNumber());
		}

		return String.valueOf(temp);
	}
}
