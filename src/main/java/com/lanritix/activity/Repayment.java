/*
 * Repayment page reusing YpayActivity's WebView; it loads the repay URL for the stored user and
 * the passed amount.
 */
package com.lanritix.activity;

import android.os.Bundle;

import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;

/**
 * 悦钱包银行卡还款页（numb 存入金额）
 */
public class Repayment extends YpayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, whose initView reads title.
		title = "还款";
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestData() {
		webView.loadUrl(HttpHelp.repay(UserData.saveGetUserData(context).getID(), getIntent().getStringExtra("numb")));
	}
}
