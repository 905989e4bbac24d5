/*
 * Shows the signed-in user's account balance, withdrawable amount and amount being withdrawn,
 * fetched from the account endpoint when the screen opens. onCreate loads the stored user data,
 * wires the views in initView, then calls requestData, whose success callback parses the reply
 * into data and calls setData to fill the three text views. Every navigation from the screen uses
 * request code 1201, and onActivityResult reloads user data and requests again for that code, so
 * the figures refresh whenever one of the child screens returns.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.activity.agency.IncomeActivity;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;

/**
 * 我的账户
 */
public class MyAccountActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;// 头部

	private LinearLayout history;// 历史结算
	private LinearLayout income;// 收入明细
	private LinearLayout line;// 我要提现
	private TextView tx;// 可提现
	private TextView txz;// 提现中
	private TextView money;// 余额
	private TextView btn;// 申请提现
	private UserData userData;
	private Result data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		// userData must be loaded before requestData, which reads the customer id from it.
		userData = UserData.saveGetUserData(context);
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("", "我的账户", "", "");
		addTitleFragment(titleBackFragment);
		history = (LinearLayout) findViewById(R.id.my_account_history);
		income = (LinearLayout) findViewById(R.id.my_account_income);
		line = (LinearLayout) findViewById(R.id.my_account_myline);
		btn = (TextView) findViewById(R.id.my_account_btn);
		money = (TextView) findViewById(R.id.my_account_shouru);
		tx = (TextView) findViewById(R.id.my_account_qx);
		txz = (TextView) findViewById(R.id.my_account_qxz);
		history.setOnClickListener(this);
		line.setOnClickListener(this);
		btn.setOnClickListener(this);
		income.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The withdrawal row and the apply button open the same screen; every case uses 1201 so
		// that onActivityResult refreshes after any of them.
		case R.id.my_account_myline:
			intent = new Intent(context, TxActivity.class);
			startActivityForResult(intent, 1201);
			break;
		case R.id.my_account_btn:
			intent = new Intent(context, TxActivity.class);
			startActivityForResult(intent, 1201);
			break;
		case R.id.my_account_income:
			intent = new Intent(context, IncomeActivity.class);
			startActivityForResult(intent, 1201);
			break;
		case R.id.my_account_history:
			intent = new Intent(context, HistoryActivity.class);
			startActivityForResult(intent, 1201);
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
		// Called only after a reply with code 1 was parsed; the three values are shown exactly as
		// returned, with no formatting.
		money.setText(data.getAccount().getUser_account());
		tx.setText(data.getAccount().getWithdraw_amount());
		txz.setText(data.getAccount().getWithdraw_queue_amount());
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<time>&key=<API_KEY>"; it covers only the time and key, not
		// the user id.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.account, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						// A reply that fails to parse is ignored; data then keeps whatever it held
						// before, and only the check below decides whether the views change.
						try {
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
						}

						if (data != null && data.getCode() == 1) {
							setData();
						}
					}

					@Override
					public void onFailure(HttpException error, String errMsg) {

					}
				});

	}
	/**
	 * 请求回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Runs whatever the resultCode is, so leaving a child screen with back also reloads the
		// stored user data and the account figures.
		case 1201:
			userData = UserData.saveGetUserData(context);
			requestData(true);
			break;
		default:
			break;
		}
	}
}
