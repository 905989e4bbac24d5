/*
 * Service agreement screen: a title fragment above a WebView that loads HttpHelp.deal(). It makes
 * no requests of its own, and its click and data hooks do nothing.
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
import com.lanritix.work.R;

/**
 * 服务协议（网页 HttpHelp.deal()）
 */
public class Protocol extends ParentFragmentActivity {
	private TitleTextFragment titleTextFragment;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol_layout);
		initView();
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("服务协议", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		webView = (WebView) findViewById(R.id.protocol_webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of launching an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(HttpHelp.deal());
	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
