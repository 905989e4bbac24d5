/*
 * Password-change screen. It validates the old password and two entries of the new one, then posts
 * userID, the old and new passwords, a time value and an MD5 sign to url. titleStr and url are
 * protected so that PayMent can reuse the whole flow for the payment password. A "success" status
 * closes the screen; any other reply is reported as a wrong old password.
 */
package com.lanritix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

/**
 * 修改登录密码：原密码、新密码两次 (PayMent 用同一界面改支付密码)
 */
public class ManagePassword extends ParentFragmentActivity {
	/**
	 * Read in initView, which runs after subclass instance initializers, so a value set in a
	 * subclass initializer block is the one shown.
	 */
	protected String titleStr = "修改登录密码";
	protected String url = HttpHelp.managepassword;
	private EditText oldEdt, new1Edt, new2Edt;
	private String oldStr, newStr1, newStr2;
	private UserData userData;
	private HttpHelp httpHelp;
	private String Time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managepassword_layout);
		httpHelp = new HttpHelp(context);
		// Loaded before any click so that requestData can send the stored user ID.
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance(titleStr, "", null), R.id.title_fragment_content);
		oldEdt = (EditText) findViewById(R.id.manage_old_pwd);
		new1Edt = (EditText) findViewById(R.id.manage_new_pwd1);
		new2Edt = (EditText) findViewById(R.id.manage_new_pwd2);
		findViewById(R.id.manage_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		oldStr = oldEdt.getText().toString();
		newStr1 = new1Edt.getText().toString();
		newStr2 = new2Edt.getText().toString();
		if (TextUtils.isEmpty(oldStr)) {
			Utils.newInstance().showToast(context, "请输入原密码");
		} else if (newStr1.length() < 6) {
			Utils.newInstance().showToast(context, "密码不能小于6位");
		} else if (!newStr1.equals(newStr2)) {
			Utils.newInstance().showToast(context, resources.getString(R.string.toast_password_nosame));
		} else {
			requestData();
		}
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("oldpassword", oldStr);
		params.addBodyParameter("newpassword", newStr1);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		// url is read at request time, so a subclass's endpoint is used when one is set.
		httpHelp.doRequest(url, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				// Only the status of the CartData parse is used.
				CartData data = GsonHelp.newInstance().fromJson(result, CartData.class);
				if ("success".equals(data.getStatus())) {
					Utils.newInstance().showToast(context, "修改成功");
					finish();
				} else {
					Utils.newInstance().showToast(context, "原密码错误");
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
