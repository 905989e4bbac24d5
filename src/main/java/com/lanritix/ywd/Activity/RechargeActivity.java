/*
 * Phone top-up screen. It prefills the phone field and checks the input, then posts the phone
 * number, amount and pay password with the user ID and a time-based sign to the chongzhi endpoint.
 * The reply's status chooses the toast, and only success closes the screen.
 */
package com.lanritix.ywd.Activity;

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
 * 手机充值：从悦钱包额度付款 (phonerecharge)
 */
public class RechargeActivity extends ParentFragmentActivity {
	private EditText phone, money, paypwd;
	private UserData userData;
	private String Time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_layout);
		// Loaded before initView, which reads the username and ID from it.
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance("手机充值", "", null), R.id.title_fragment_content);
		phone = (EditText) findViewById(R.id.recharge_phone);
		money = (EditText) findViewById(R.id.recharge_money);
		paypwd = (EditText) findViewById(R.id.recharge_paypwd);
		// The saved username fills the phone field, and the user can edit it.
		phone.setText(userData.getUsername());
		findViewById(R.id.recharge_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the length is checked, so any 11 characters pass.
		if (phone.getText().length() != 11) {
			Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_err));
		} else if (TextUtils.isEmpty(money.getText()) || TextUtils.isEmpty(paypwd.getText())) {
			Utils.newInstance().showToast(context, "请输入充值金额和支付密码");
		} else {
			requestData();
		}
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("mobile", phone.getText().toString());
		// The amount is sent exactly as typed.
		params.addBodyParameter("fee", money.getText().toString());
		params.addBodyParameter("paypwd", paypwd.getText().toString());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of the same time value joined with the API key.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		new HttpHelp(context).doRequest(HttpHelp.chongzhi, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				// Each known failure status has its own toast; unknown values fall through to the
				// generic failure text.
				String status = GsonHelp.newInstance().fromJson(result, CartData.class).getStatus();
				if ("success".equals(status)) {
					Utils.newInstance().showToast(context, "充值成功");
					finish();
				} else if ("paypwdfailed".equals(status)) {
					Utils.newInstance().showToast(context, "支付密码错误");
				} else if ("surplusfailed".equals(status)) {
					Utils.newInstance().showToast(context, "可用余额不足");
				} else {
					Utils.newInstance().showToast(context, "充值失败");
				}
			}

			// Network failures show nothing, and the entered values stay for a retry.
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
