/*
 * General web screen: the title bar comes from the "title" extra and the "url" extra loads with
 * JavaScript on. Subclasses such as HelpWeb set these extras before onCreate runs here.
 */
package com.lanritix.work.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanritix.work.R;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;

/**
 * 网页：标题取 extra "title"，加载 extra "url"，页内链接留在本页打开
 */
public class PublicWeb extends ParentFragmentActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_web);
		// Must be set before initView, which reads both extras through it.
		intent = getIntent();
		initView();
	}

	@Override
	public void initView() {
		addTitleFragment(new TitleBackFragment().newInstance("", intent.getStringExtra("title"), "", ""));
		webView = (WebView) findViewById(R.id.public_web);
		// Pages loaded here can run scripts; a missing "url" extra passes null to loadUrl.
		webView.getSettings().setJavaScriptEnabled(true);
		// Keeps link navigation inside this WebView rather than handing it to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(intent.getStringExtra("url"));
	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData(boolean isShow) {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
