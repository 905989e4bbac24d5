/*
 * Changes the signed-in user's password by sending the old and new passwords with the stored
 * customer id. A tap on the eye icon toggles whether the new-password field shows its text,
 * tracked by the status flag. The submit button checks the new password's length and then calls
 * requestData. requestData signs the form with the time and API key, and the parsed JSON reply,
 * held in the data field, picks the dialog to show.
 */
package com.lanritix.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;

public class FixPasswordActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private EditText old, New;
	private ImageView see;
	private Button btn;
	/**
	 * True while the new password shows as plain text. It flips on each tap of the eye icon.
	 */
	private boolean status = false;
	private Result data;
	private UserData userData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix_password);
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "修改密码",
				"", "");
		addTitleFragment(titleBackFragment);
		old = (EditText) findViewById(R.id.fixpwd_oldpwd);
		New = (EditText) findViewById(R.id.fixpwd_newpwd);
		see = (ImageView) findViewById(R.id.fixpwd_see);
		btn = (Button) findViewById(R.id.fixpwd_btn);
		btn.setOnClickListener(this);
		see.setOnClickListener(this);
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fixpwd_see:
			if (!status) {
				// Only the new-password field changes here. The old-password field keeps whatever
				// input type it had.
				New.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				see.setBackgroundResource(R.mipmap.setpwd_ming);
				status = true;
			} else {
				// Combining class text with the password variation masks the characters again, and
				// the icon goes back to setpwd_an.
				New.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				see.setBackgroundResource(R.mipmap.setpwd_an);
				status = false;
			}

			break;
		case R.id.fixpwd_btn:
			// Only the new password is checked, with a minimum of 6 characters, so the old
			// password may be empty.
			if (New.getText().toString().length() < 6) {
				new DialogTypeOne(context, "密码不能小于6位数", "确定",
						new DialogTypeOne.DialogListener() {
							@Override
							public void okClick() {
								dissmiss();
							}

							@Override
							public void dissmiss() {

							}
						});
				return;
			}
			requestData(true);
			break;
		}

	}

	@Override
	public void requestData(boolean isShow) {
		// Identifies the user by the customer id read from UserData in onCreate. The sign below
		// covers only the time and the API key, not the passwords.
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("oldPassword", old.getText().toString());
		params.addBodyParameter("newPassword", New.getText().toString());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.fixpwd, params, isShow, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						try {

							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}

						// 9996 means the old password was wrong and keeps the screen open. 1 means
						// success, and the activity finishes once the user confirms. Other codes,
						// parse errors and network failures show nothing.
						if (data.getCode() == 9996) {

							new DialogTypeOne(context, "旧密码错误", "确定",
									new DialogTypeOne.DialogListener() {
										@Override
										public void okClick() {
											dissmiss();
										}

										@Override
										public void dissmiss() {

										}
									});
						} else if (data.getCode() == 1) {

							new DialogTypeOne(context, "修改成功", "确定",
									new DialogTypeOne.DialogListener() {
										@Override
										public void okClick() {
											finish();
										}

										@Override
										public void dissmiss() {

										}
									});
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {

					}
				});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}
