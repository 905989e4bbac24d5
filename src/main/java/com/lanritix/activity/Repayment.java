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
 * 悦钱包银行卡还款页（numb 存入金额）
 */
public class Repayment extends ParentFragmentActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payto);
		initView();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance("还款", "", null), R.id.title_fragment_content);
		webView = (WebView) findViewById(R.id.payto_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		requestData();
	}

	@Override
	public void requestData() {
		webView.loadUrl(HttpHelp.repay(UserData.saveGetUserData(context).getID(), getIntent().getStringExtra("numb")));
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
