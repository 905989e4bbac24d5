/*
 * Opens the help page whose address HttpHelp.HelpList builds from the "id" extra, in a WebView
 * that keeps link navigation inside itself.
 */
package com.lanritix.ywd.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanritix.http.HttpHelp;
import com.lanritix.work.R;

/**
 * 帮助列表：网页 HttpHelp.HelpList(id)，id 由调用者给出
 */
public class HelpListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helplist_layout);
		WebView webView = (WebView) findViewById(R.id.helplist_webview);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(HttpHelp.HelpList(getIntent().getStringExtra("id")));
	}
}
