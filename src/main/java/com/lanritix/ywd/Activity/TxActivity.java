/*
 * Lets a user request a cash withdrawal. The confirm button reads the amount field and rejects an
 * empty entry, or one below 100, with a toast. Otherwise it calls requestData, which posts the
 * amount with the user ID and a signed timestamp. Unless the status is "failed", the screen
 * returns RESULT_OK to its caller and closes.
 */
package com.lanritix.ywd.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class TxActivity extends ParentFragmentActivity {
	private TitleTextFragment titleTextFragment;
	private EditText shuru;
	private TextView quedi;
	private String money;
	private HttpHelp httpHelp;
	private UserData userData;
	private String Time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txlayout);
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tx_ok:
			// money is kept in a field because requestData sends this exact text, not the parsed
			// number.
			money = shuru.getText().toString();
			if (money.isEmpty()) {
				Utils.newInstance().showToast(context, "请输入提现金额");
			} else {
				// Only whole numbers parse here. For example, "99" gives cash 99 and the below-100
				// toast, while "100" passes on to requestData.
				int cash = Integer.valueOf(money);
				if (cash >= 100) {
					requestData();
				} else {
					Utils.newInstance().showToast(context, "提现金额不能小于100");
				}

			}
			break;
		default:
			break;
		}
	}

	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("店长提现", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		shuru = (EditText) findViewById(R.id.tx_shuru);
		quedi = (TextView) findViewById(R.id.tx_ok);
		quedi.setOnClickListener(this);
	}

	@Override
	public void setData() {

	}

	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("cash", money);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.tx, params, true, new HttpHelp.HttpHelpCallBack() {

			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
				}.getType());
				String status = fromJson.getStatus();
				// Any status other than "failed", including a missing one, counts as accepted.
				if ("failed".equals(status)) {
					Utils.newInstance().showToast(context, "提现失败，请联系客服");
				} else {
					Utils.newInstance().showToast(context, "申请成功");
					Intent intent = new Intent();
					// RESULT_OK with an empty intent tells the launching activity that the request
					// went through, so it can refresh.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}

			public void onFailure(HttpException arg0, String arg1) {
			}
		});

	}

	public void showFragment(Fragment fragment) {
	}

}
