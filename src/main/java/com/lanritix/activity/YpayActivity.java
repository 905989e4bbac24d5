/*
 * Bank-card payment page: a title fragment over a JavaScript-enabled WebView that loads a payment
 * URL built from intent extras and the stored user ID. Subclasses change title and override
 * requestData to load another URL.
 */
package com.lanritix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

/**
 * 订单其余金额的银行卡支付页（xforderID、yqbpay 悦钱包部分、fee 其余金额）
 */
public class YpayActivity extends ParentFragmentActivity {
	protected WebView webView;
	protected String title = "银行卡支付";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payto);
		initView();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance(title, "", null), R.id.title_fragment_content);
		webView = (WebView) findViewById(R.id.payto_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// Called during onCreate, so a subclass must set title before super.onCreate, and its
		// requestData override runs here.
		requestData();
	}

	@Override
	public void requestData() {
		// Argument order for yPayUel: fee, xforderID, user ID, yqbpay.
		webView.loadUrl(HttpHelp.yPayUel(getIntent().getStringExtra("fee"), getIntent().getStringExtra("xforderID"),
				UserData.saveGetUserData(context).getID(), getIntent().getStringExtra("yqbpay")));
	}

	@Override
	public void setData() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
