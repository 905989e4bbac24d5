/*
 * Sends user feedback to the server. onCreate loads the stored user and wires the submit button to
 * onClick. onClick reads the feedback text and QQ contact, rejects either if empty, and calls
 * requestData. requestData posts both with the user's ID. A success opens SetAcitivity and closes
 * this screen.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

public class OptionActivity extends ParentFragmentActivity {
	private EditText editText, qq_xinxi;
	private Button btn;
	private HttpHelp httpHelp;
	private UserData userData;
	/**
	 * Filled in onClick just before requestData, which reads them as the request body.
	 */
	private String editStr, qq;

	private String Time;
	private TitleTextFragment titleTextFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
		context = this;
		httpHelp = new HttpHelp(context);
		// Loaded once per screen; only its ID is sent.
		userData = UserData.saveGetUserData(context);
		initView();
		setData();
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered, so each call rereads both fields. The feedback
		// check comes first, so with both fields empty the user sees the feedback error.
		editStr = editText.getText().toString();
		qq = qq_xinxi.getText().toString();
		if (TextUtils.isEmpty(editStr)) {
			Utils.newInstance().showToast(context, resources.getString(R.string.toast_option_err));
		} else if (TextUtils.isEmpty(qq)) {
			Utils.newInstance().showToast(context, "请填写QQ信息，以便联系。");
		} else {
			requestData();
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("意见反馈", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		qq_xinxi = (EditText) findViewById(R.id.qq_xinxi);
		editText = (EditText) findViewById(R.id.option_edit);
		btn = (Button) findViewById(R.id.option_btn);
		btn.setOnClickListener(this);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("feedback", editStr);
		params.addBodyParameter("qq", qq);

		httpHelp.doRequest(HttpHelp.optionUrl, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				// Only the status field of CartData is read. Just the literal "failed" counts as
				// failure; any other value, null included, is treated as success.
				CartData data = gson.fromJson(result, CartData.class);
				String status = data.getStatus();
				if ("failed".equals(status)) {
					Utils.newInstance().showToast(context, "提交失败");
				} else {
					Utils.newInstance().showToast(context, "提交成功");
					// Opens the settings screen and finishes this one, so Back does not return to
					// the filled form.
					Intent intent = new Intent(context, SetAcitivity.class);
					startActivity(intent);
					finish();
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

}
