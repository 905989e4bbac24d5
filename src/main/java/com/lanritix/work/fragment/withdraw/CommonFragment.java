/*
 * Collects a payee name, an amount and an account, checks them on the button press and submits a
 * withdrawal request with wd_type 0. onClick validates in order: each field must be non-empty,
 * then the amount must be at least 50 after truncation. Only then does requestData send the values
 * with a signed timestamp. The reply is parsed into data; codes 1 and 3002 each show a dialog, and
 * the success dialog closes the host activity when acknowledged.
 */
package com.lanritix.work.fragment.withdraw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ChildFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;

/**
 * 普通提现
 * 
 */
public class CommonFragment extends ChildFragment {

	private EditText name, money, zfb;
	private TextView btn;
	private UserData userData;
	/**
	 * Holds the latest parsed reply; public, but written only inside the request callback.
	 */
	public Result data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.common_layout, container, false);
		userData = UserData.saveGetUserData(context);
		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {
		name = (EditText) view.findViewById(R.id.common_name);
		money = (EditText) view.findViewById(R.id.common_money);
		zfb = (EditText) view.findViewById(R.id.common_zfb);
		btn = (TextView) view.findViewById(R.id.common_btn);
		btn.setOnClickListener(this);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getCustomer_id());
		// Values are sent as typed text rather than the truncated int used by the 50 check, so
		// 50.5 goes out as "50.5".
		params.addBodyParameter("wd_value", money.getText().toString());
		params.addBodyParameter("wd_name", name.getText().toString());
		params.addBodyParameter("wd_account", zfb.getText().toString());
		// wd_type 0 separates this request from the one sent with type 1 to the same endpoint.
		params.addBodyParameter("wd_type", "0");
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.common, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {

				Log.e("tag", result);
				// A parse error or null result returns without any dialog.
				try {
					data = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					return;
				}
				if (data == null) {
					return;
				}
				// The two code checks are separate ifs, not an else chain; codes other than 1 and
				// 3002 show nothing.
				if (data.getCode() == 1) {
					new DialogTypeOne(context, "提现申请成功", "确定", new DialogTypeOne.DialogListener() {

						@Override
						public void okClick() {
							dissmiss();
							// Acknowledging success closes the host activity, ending the
							// withdrawal screen.
							getActivity().finish();
						}

						@Override
						public void dissmiss() {

						}
					});
				}
				if (data.getCode() == 3002) {
					new DialogTypeOne(context, "账户余额不足", "确定", new DialogTypeOne.DialogListener() {

						@Override
						public void okClick() {
							dissmiss();
						}

						@Override
						public void dissmiss() {

						}
					});
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {

			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_btn:
			// Checks run in a fixed order and stop at the first failure, so only one message shows
			// per press.
			if (name.getText().toString().isEmpty()) {
				dialog("支付宝收款人姓名不能为空（以便核实）");
				return;
			}
			if (money.getText().toString().isEmpty()) {
				dialog("请输入提款金额");
				return;
			}
			if (zfb.getText().toString().isEmpty()) {
				dialog("请输入支付宝账号");
				return;
			}
			// The amount is parsed as a double and truncated: "49.99" becomes 49 and is rejected,
			// "50.5" becomes 50 and passes; text that isn't a number makes Double.valueOf throw
			// NumberFormatException.
			if ((Double.valueOf(money.getText().toString()).intValue()) < 50) {
				dialog("最低提款金额50元");
				return;
			}
			requestData(true);
			break;

		default:
			break;
		}
	}

	/**
	 * One-button message for validation errors; only the constructor is called and the instance is
	 * not kept.
	 */
	private void dialog(String message) {
		new DialogTypeOne(context, message, "确定", new DialogTypeOne.DialogListener() {

			@Override
			public void okClick() {
				dissmiss();
			}

			@Override
			public void dissmiss() {

			}
		});
	}
}
