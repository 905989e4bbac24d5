/*
 * Binding screen: when the entered invitation code is not empty, it posts the user ID, the code
 * and a time-based signature to yuedianmember. The reply's status decides between the success
 * toast, which also closes the screen, and the bound_faile message.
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
 * 绑定会员：填写悦店的邀请码（店长的ID，见 WealthActivity）成为该店会员 (yuedianmember)
 */
public class BoundActivity extends ParentFragmentActivity {
	private EditText code;
	/**
	 * Passed to MD5Utils.Time to produce the time value that is both sent and signed.
	 */
	private String Time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bound_member_layout);
		initView();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance("绑定会员", "", null), R.id.title_fragment_content);
		code = (EditText) findViewById(R.id.bound_code);
		// The activity is the listener, so taps on the button go to onClick.
		findViewById(R.id.bound_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only empty text is blocked; spaces alone still reach the server.
		if (TextUtils.isEmpty(code.getText())) {
			Utils.newInstance().showToast(context, "请输入邀请码");
		} else {
			requestData();
		}
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		// The user ID comes from the saved login data.
		params.addBodyParameter("userID", UserData.saveGetUserData(context).getID());
		params.addBodyParameter("yaoqingma", code.getText().toString());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<time>&key=<API_KEY>", built from the same time value as
		// the time parameter.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		new HttpHelp(context).doRequest(HttpHelp.yuedianmember, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				// The reply is parsed as CartData only to read its status field.
				if ("success".equals(GsonHelp.newInstance().fromJson(result, CartData.class).getStatus())) {
					Utils.newInstance().showToast(context, "绑定成功");
					finish();
				} else {
					// Any status other than "success" shows this message, and the screen stays
					// open.
					Utils.newInstance().showToast(context, resources.getString(R.string.bound_faile));
				}
			}

			// Network failures show nothing here, so the entered code stays for a retry.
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
