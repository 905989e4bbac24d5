/*
 * Login page hosted as a fragment. A tap on the login button checks that the phone number and
 * password are non-empty, then posts them with a time value and an MD5 sign to the login URL. The
 * JSON reply is read as WeixinChek, and its status picks the toast; on success the user is stored
 * through UserData and the home screen takes over from the host activity. The forgot-password link
 * skips validation and opens FindDlActivity.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ChildFragment;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.WeixinChek;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

/**
 * 登录（LandingActivity 的登录页）：手机号和密码，成功后保存用户并进入首页
 */
public class LoginActivity extends ChildFragment {
	private EditText userNameEdt, passWordEdt;
	private String userNameStr, passWordStr;
	private String Time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.login_layout, container, false);
		initView(view);
		return view;
	}

	@Override
	public void initView(View v) {
		userNameEdt = (EditText) v.findViewById(R.id.login_username_edt);
		passWordEdt = (EditText) v.findViewById(R.id.login_password_edt);
		v.findViewById(R.id.login_btn).setOnClickListener(this);
		v.findViewById(R.id.login_findpwd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Checked first because login and forgot-password share this listener; returning here
		// keeps the field checks from running for the link.
		if (v.getId() == R.id.login_findpwd) {// 忘记密码
			startActivity(new Intent(context, FindDlActivity.class));
			return;
		}
		userNameStr = userNameEdt.getText().toString();
		passWordStr = passWordEdt.getText().toString();
		if (TextUtils.isEmpty(userNameStr)) {
			Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_err));
		} else if (TextUtils.isEmpty(passWordStr)) {
			Utils.newInstance().showToast(context, resources.getString(R.string.toast_password_err));
		} else {
			requestData();
		}
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", userNameStr);
		params.addBodyParameter("password", passWordStr);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<time>&key=<API_KEY>", built from the same MD5Utils.Time
		// call as the time field; username and password are not part of it.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.LoginUrl, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				WeixinChek login = gson.fromJson(result, WeixinChek.class);
				// "userfailed" gets the toast_username_exists message and "success" logs in; any
				// other status, including a missing one, is shown as a wrong password.
				if ("userfailed".equals(login.getStatus())) {
					Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_exists));
				} else if ("success".equals(login.getStatus())) {
					// passWordStr is the value typed on the click that started this request, saved
					// together with the server's user ID and status.
					UserData.saveUserData(context, login.getUsername(), passWordStr, login.getUserID(), login.getUserstatus());
					UserData.saveGetUserData(context);
					Utils.newInstance().showToast(context, "登录成功");
					startActivity(new Intent(context, HomeActivity.class));
					// Finishing the host activity takes the landing screen off the back stack
					// after login.
					getActivity().finish();
				} else {
					Utils.newInstance().showToast(context, "密码错误");
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
			}
		});
	}

	@Override
	public void setData() {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
