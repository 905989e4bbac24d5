/*
 * Shows the real-name verification help page in a full-screen WebView; the plain WebViewClient
 * makes link taps load inside this view instead of going to an external browser.
 */
package com.lanritix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanritix.http.HttpHelp;
import com.lanritix.work.R;

/**
 * 实名认证说明：网页 HttpHelp.renzheng()
 */
public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		WebView webView = (WebView) findViewById(R.id.help_webview);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(HttpHelp.renzheng());
	}
}
