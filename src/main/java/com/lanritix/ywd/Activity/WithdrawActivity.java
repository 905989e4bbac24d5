/*
 * Lets the user choose a withdrawal amount and submit it. onCreate builds the views and then
 * requests the user's details. From the returned credit amount, minus 10 and rounded to a whole
 * number, setData sets a SeekBar's maximum; the bar's progress is the withdrawal amount, shown
 * next to that amount times 1.05. The confirm button requires at least 100, then a dialog collects
 * the payment password, and requestPay posts the user ID, password, amount, time and signature to
 * the withdraw endpoint. Each status it gets back maps to a toast, and "success" closes the
 * screen.
 */
package com.lanritix.ywd.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.PayMent;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.login.Display;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class WithdrawActivity extends ParentFragmentActivity {

	private TitleTextFragment titleTextFragment;
	private LinearLayout Modify;
	private TextView money, unmoney, three, six, apply;
	private HttpHelp httpHelp;
	private Display fromJson;
	private UserData userData;
	private SeekBar seekBar;
	/**
	 * number is the slider maximum derived from the credit amount; paymoney is the amount to
	 * withdraw and follows the slider progress.
	 */
	private int Allmoney, number, paymoney;
	private BigDecimal reslut;
	private DecimalFormat df;
	private String Time, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
		// Runs after initView because its callback reaches setData, which needs df and the views
		// found there.
		requestData();
	}

	/**
	 * The input accepts digits only and is masked. Blank input, after trimming, only shows a toast
	 * and sends nothing.
	 */
	private void Dialog() {
		final EditText editText = new EditText(this);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		editText.setHint("请输入支付密码");
		AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
		inputDialog.setTitle("请输入密码").setView(editText);
		inputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				password = editText.getText().toString().trim();
				if (!TextUtils.isEmpty(password)) {
					requestPay();
				} else {
					Utils.newInstance().showToast(context, "密码不能为空");
				}

			}
		}).setNegativeButton("取消", null).show();
	}

	protected void requestPay() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("paypwd", password);
		// Sent as a whole-number string, e.g. a slider at 250 gives "250".
		params.addBodyParameter("fee", String.valueOf(paymoney));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Withdraw, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
				}.getType());

				// The checks are independent ifs; a status not listed here shows nothing, and only
				// "success" finishes the activity.
				String status = fromJson.getStatus();
				if ("success".equals(status)) {
					Utils.newInstance().showToast(context, "提现成功");
					finish();
				}
				if ("failed".equals(status)) {
					Utils.newInstance().showToast(context, "其他错误");
				}
				if ("istixianfailed".equals(status)) {
					Utils.newInstance().showToast(context, "您的综合评分不足，暂未开放提现权限！");
				}
				if ("surplusfailed".equals(status)) {
					Utils.newInstance().showToast(context, "账户余额不得少于10元！");
				}
				if ("bankfailed".equals(status)) {
					Utils.newInstance().showToast(context, "未绑定提现账户");
				}
				if ("paypwdfailed".equals(status)) {
					Utils.newInstance().showToast(context, "支付密码错误");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Modify:
			Intent intent = new Intent(context, PayMent.class);
			startActivity(intent);
			break;
		case R.id.Withdraw_six:
			Utils.newInstance().showToast(context, "60天提现服务尚未开通");
			break;
		case R.id.Withdraw_ok: // 确定提现
			// paymoney is 0 until setData runs, so before the details arrive, or when the credit
			// check fails, this always shows the minimum-amount toast.
			if (paymoney >= 100) {
				Dialog();
			} else {
				Utils.newInstance().showToast(context, "最低取现不小于100元");
			}
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("我要提现", "帮助", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		titleTextFragment.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {
			@Override
			public void rightOnClik(String value) {
				Intent intent = new Intent(context, HelpListActivity.class);
				intent.putExtra("id", "1");
				startActivity(intent);
			}
		});
		Modify = (LinearLayout) findViewById(R.id.Modify);
		money = (TextView) findViewById(R.id.Withdraw_money);
		unmoney = (TextView) findViewById(R.id.Withdraw_unmoney);
		seekBar = (SeekBar) findViewById(R.id.Withdraw_seekBar);
		three = (TextView) findViewById(R.id.Withdraw_three);
		six = (TextView) findViewById(R.id.Withdraw_six);
		apply = (TextView) findViewById(R.id.Withdraw_ok);

		Modify.setOnClickListener(this);
		six.setOnClickListener(this);
		three.setOnClickListener(this);
		apply.setOnClickListener(this);

		// "#.00" always prints two decimals, e.g. 37 * 1.05 gives "38.85".
		df = new DecimalFormat("#.00");
	}

	@Override
	public void setData() {
		// setProgress(100) at the end fires the listener and replaces this. It sets paymoney to
		// 100, or to number when number is below 100, because the bar clamps progress to its max.
		paymoney = number;
		// These labels match the default progress of 100: 100 and 100 * 1.05 = 105.00.
		money.setText("￥100");
		double nun = 105;
		unmoney.setText("￥" + df.format(nun));
		seekBar.setMax(number);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {

			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

				// Zero is shown as a plain "￥0" in both labels. Any other value shows the amount
				// and the amount times 1.05, e.g. 200 gives ￥200 and ￥210.00.
				if (progress == 0) {
					money.setText("￥0");
					unmoney.setText("￥0");
					paymoney = progress;
				} else {
					money.setText("￥" + progress);
					double r = 1.05;
					double nun = progress * r;
					unmoney.setText("￥" + df.format(nun));
					paymoney = progress;
				}
			}
		});
		seekBar.setProgress(100);
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.userdetail, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				fromJson = gson.fromJson(result, new TypeToken<Display>() {
				}.getType());
				// A null amount or the exact string "0" leaves the slider unconfigured, so
				// withdrawal stays blocked by the minimum check.
				if (fromJson.getCreditamount() == null || fromJson.getCreditamount().equals("0")) {
					Utils.newInstance().showToast(context, "可用额度已用完");
				} else {
					// The credit string minus 10 is rounded to no decimals with ties going down,
					// e.g. "123.6" gives 113.6 and then 114, while "120.5" gives 110.5 and then
					// 110.
					reslut = new BigDecimal(Double.valueOf(fromJson.getCreditamount()) - 10).setScale(0,
							BigDecimal.ROUND_HALF_DOWN);
					number = reslut.intValue();
					setData();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}
