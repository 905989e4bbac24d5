/*
 * Registration page hosted as a fragment. The verify button requests an SMS code for the typed
 * phone number and starts a countdown that locks the button. The register button checks the phone
 * number, the code and both passwords, then posts them with a time value and an MD5 sign. The JSON
 * reply, read as WeixinChek, either reports a taken number or a wrong code, or stores the user
 * through UserData and opens the home screen. The protocol link opens the service agreement.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ChildFragment;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.WeixinChek;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.utils.VerifyTime;
import com.lanritix.work.R;

/**
 * 注册（LandingActivity 的注册页）：手机验证码、密码，成功后保存用户并进入首页
 */
public class RegistActivity extends ChildFragment implements VerifyTime.TimeCallBack {
	private EditText userNameEdt, verifyEdt, passWord1Edt, passWord2Edt;
	private Button btnVerify;
	private VerifyTime verifyTime;
	private String userNameStr, verifyStr, passWordStr1, passWordStr2;
	private String Time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.regist_layout, container, false);
		initView(view);
		return view;
	}

	@Override
	public void initView(View v) {
		userNameEdt = (EditText) v.findViewById(R.id.regist_username_edt);
		verifyEdt = (EditText) v.findViewById(R.id.regist_verify_edt);
		passWord1Edt = (EditText) v.findViewById(R.id.regist_password_1);
		passWord2Edt = (EditText) v.findViewById(R.id.regist_password_2);
		btnVerify = (Button) v.findViewById(R.id.regist_verify_btn);
		btnVerify.setOnClickListener(this);
		v.findViewById(R.id.regist_btn).setOnClickListener(this);
		v.findViewById(R.id.regist_protocol).setOnClickListener(this);
		// One countdown per view, created with 60 * 1000 and 1000; its onTick and onFinish
		// callbacks below set the verify button's look and whether it can be clicked.
		verifyTime = new VerifyTime(60 * 1000, 1000);
		verifyTime.setTimeCallBack(this);
	}

	@Override
	public void onClick(View v) {
		// Read before the switch so that both the verify and register branches see the current
		// phone text.
		userNameStr = userNameEdt.getText().toString();
		switch (v.getId()) {
		case R.id.regist_protocol:// 用户协议
			startActivity(new Intent(context, Protocol.class));
			break;
		case R.id.regist_verify_btn:
			if (TextUtils.isEmpty(userNameStr)) {
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_err));
			} else {
				// The code request goes out first and the countdown starts right after, without
				// waiting for a reply.
				requestVerifyData();
				verifyTime.start();
			}
			break;
		case R.id.regist_btn:
			verifyStr = verifyEdt.getText().toString();
			passWordStr1 = passWord1Edt.getText().toString();
			passWordStr2 = passWord2Edt.getText().toString();
			if (TextUtils.isEmpty(userNameStr)) {
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_err));
			} else if (TextUtils.isEmpty(verifyStr)) {
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_input_verify));
			} else if (passWordStr1.length() < 6) {
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_password_err));
			} else if (!passWordStr1.equals(passWordStr2)) {
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_password_nosame));
			} else {
				requestData();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", userNameStr);
		params.addBodyParameter("captcha", verifyStr);
		params.addBodyParameter("password", passWordStr1);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.register, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				WeixinChek register = gson.fromJson(result, WeixinChek.class);
				// "userfailed" means the number is already registered and "captchafailed" means a
				// wrong code; any status other than these and "success" gives no feedback.
				if ("userfailed".equals(register.getStatus())) {
					Utils.newInstance().showToast(context, "该手机号已注册");
				} else if ("captchafailed".equals(register.getStatus())) {
					Utils.newInstance().showToast(context, resources.getString(R.string.toast_verify_err));
				} else if ("success".equals(register.getStatus())) {
					UserData.saveUserData(context, register.getUsername(), passWordStr1, register.getUserID(), register.getUserstatus());
					UserData.saveGetUserData(context);
					Utils.newInstance().showToast(context, "注册成功");
					startActivity(new Intent(context, HomeActivity.class));
					// Finishing the host activity takes the landing screen off the back stack once
					// the user is registered and saved.
					getActivity().finish();
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
			}
		});
	}

	/** 拉取验证码 */
	private void requestVerifyData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", userNameStr);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		// Sends the phone number, time and sign with no callback, so this class reads nothing from
		// the reply.
		httpHelp.doRequest(HttpHelp.verifyUrl, params, false, null);
	}

	@Override
	public void onFinish() {
		// Restores the clickable red button once the countdown ends.
		btnVerify.setText("获取验证码");
		btnVerify.setTextColor(Color.WHITE);
		btnVerify.setBackgroundColor(Color.RED);
		btnVerify.setClickable(true);
	}

	@Override
	public void onTick(long secondsUntilFinished) {
		// Shows the remaining count from the callback and turns clicks off, so a new code cannot
		// be requested during the countdown.
		btnVerify.setText(secondsUntilFinished + "秒后重新获取");
		btnVerify.setTextColor(Color.GRAY);
		btnVerify.setBackgroundColor(Color.WHITE);
		btnVerify.setClickable(false);
	}

	@Override
	public void setData() {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
