/*
 * Reuses PublicWeb for the server help page. The "title" and "url" extras are filled before the
 * parent onCreate reads them through initView.
 */
package com.lanritix.work.web;

import android.os.Bundle;

import com.lanritix.work.httphelp.HttpHelp;

/**
 * 帮助中心：在 WebView 中打开服务器的帮助页 (设置页进入)
 */
public class HelpWeb extends PublicWeb {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "帮助中心").putExtra("url", HttpHelp.API_DOMAIN + "/help");
		super.onCreate(savedInstanceState);
	}
}
