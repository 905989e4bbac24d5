/*
 * Shows the store's earnings summary. onCreate loads the saved user and builds the views, and
 * initView ends by posting the user ID, a time value and a signature to the home-info endpoint.
 * The response is parsed into a HomeStore kept in fromJson. Each amount missing from it is shown
 * as "0.00", and the user ID is shown in the invitation-code view. Clicks open the order list, the
 * statistics screen (whose return reloads the figures), the details screen, or the withdrawal
 * screen; the withdrawal screen opens only when the loaded HomeStore's getIsbangding() is "1".
 */
package com.lanritix.ywd.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.WealthdetailsActivity;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;
import com.lanritix.ywd.Entity.HomeStore;

public class WealthActivity extends ParentFragmentActivity {

	private TitleTextFragment titleTextFragment;
	private LinearLayout dingdan, xiangqing;
	private TextView shouru, tx, ytx, Withdrawtx, Withdrawytx, Withdrawtxz, yaoqingma;
	/**
	 * Last parsed response; it stays null until a request succeeds, which the withdrawal click
	 * checks before reading it.
	 */
	private HomeStore fromJson;
	private HttpHelp httpHelp;
	private UserData userData;
	private String Time;
	private LinearLayout tj, buand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wealth);
		httpHelp = new HttpHelp(context);
		// Must be loaded before initView, because initView ends in requestData, which reads
		// userData.getID().
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.dingdanlist:
			// 订单列表
			Intent orderStateIntent = new Intent(context, OrderStateActivity.class);
			startActivity(orderStateIntent);
			break;
		case R.id.stat:
			Intent intent1 = new Intent(context, StatiTticaActivity.class);
			// Request code 333 is the one onActivityResult reacts to, so returning from statistics
			// reloads the figures.
			startActivityForResult(intent1, 333);
			break;
		case R.id.wealth_xiangqing: // 详情
			Intent intent = new Intent(context, WealthdetailsActivity.class);
			startActivity(intent);
			break;
		case R.id.wealth_ytx:
			// Before the first response arrives there is nothing to check, so the click is
			// ignored.
			if (fromJson == null) {
				break;
			}
			if (fromJson.getIsbangding().equals("1")) {
				Intent txintent = new Intent(context, TxActivity.class);
				// Started with request code 0, which onActivityResult does not handle, so coming
				// back from withdrawal does not refresh the amounts.
				startActivityForResult(txintent, 0);
			} else {
				Utils.newInstance().showToast(context, "请先行绑定提现账户");
			}
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("我的悦店", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		dingdan = (LinearLayout) findViewById(R.id.dingdanlist);

		shouru = (TextView) findViewById(R.id.wealth_shouru);
		tx = (TextView) findViewById(R.id.wealth_tx);
		ytx = (TextView) findViewById(R.id.wealth_ytx);
		Withdrawtxz = (TextView) findViewById(R.id.wealth_qxz);
		Withdrawtx = (TextView) findViewById(R.id.wealth_qx);
		Withdrawytx = (TextView) findViewById(R.id.wealth_yqx);
		buand = (LinearLayout) findViewById(R.id.stat);

		yaoqingma = (TextView) findViewById(R.id.yaoqima);
		xiangqing = (LinearLayout) findViewById(R.id.wealth_xiangqing);
		xiangqing.setOnClickListener(this);
		buand.setOnClickListener(this);
		dingdan.setOnClickListener(this);
		ytx.setOnClickListener(this);
		// Called only after every view is found, since the success callback writes straight into
		// them.
		requestData();
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The signed string is "time=<time>&key=<API key>" and covers only the time and the key;
		// userID is sent unsigned.
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.Homeinfou, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				fromJson = gson.fromJson(result, new TypeToken<HomeStore>() {
				}.getType());

				// Each amount is shown as the server's string when present, without reformatting,
				// and as "0.00" when the field is null.
				if (fromJson.getSum() == null) { // 总收入
					shouru.setText("0.00");
				} else {
					shouru.setText(fromJson.getSum());
				}
				if (fromJson.getYuedian_cash_payed() == null) { // 已提现
					Withdrawtx.setText("0.00");
				} else {
					Withdrawtx.setText(fromJson.getYuedian_cash_payed());
				}

				if (fromJson.getYuedian_account_rest() == null) {
					tx.setText("0.00");
				} else {
					tx.setText(fromJson.getYuedian_account_rest()); // 可提现
				}
				if (fromJson.getYuedian_account() == null) { // 审核中
					Withdrawytx.setText("0.00");
				} else {
					Withdrawytx.setText(fromJson.getYuedian_account());
				}

				if (fromJson.getYuedian_cash_unpayed() == null) {
					Withdrawtxz.setText("0.00");
				} else {
					Withdrawtxz.setText(fromJson.getYuedian_cash_unpayed()); // 审核通过提现中
				}
				// The invitation-code view is filled with the user's ID.
				yaoqingma.setText(userData.getID());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only 333 is handled, and resultCode is ignored, so the reload happens however the
		// statistics screen was closed.
		switch (requestCode) {
		case 333:
			requestData();
			break;

		}
	}
}
