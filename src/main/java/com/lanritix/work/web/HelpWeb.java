package com.lanritix.work.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanritix.work.R;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;

/**
 * 帮助中心：在 WebView 中打开服务器的帮助页 (设置页进入)
 */
public class HelpWeb extends ParentFragmentActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_web);
		initView();
	}

	@Override
	public void initView() {
		addTitleFragment(new TitleBackFragment().newInstance("", "帮助中心", "", ""));
		webView = (WebView) findViewById(R.id.help_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(HttpHelp.API_DOMAIN + "/help");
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
