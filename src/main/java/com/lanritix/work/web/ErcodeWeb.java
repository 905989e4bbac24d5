/*
 * Shows a title bar from the "title" extra, an image from the "img" URL loaded through the
 * inherited bitmapUtils, and the "url" page in a WebView. No requests of its own are made.
 */
package com.lanritix.work.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lanritix.work.R;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;

/**
 * 推荐二维码：标题取 extra "title"，二维码图片取 "img"，推荐页 "url" 在 WebView 中打开
 */
public class ErcodeWeb extends ParentFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ercode_web);
		// initView reads the extras through this inherited field, so it has to be set first.
		intent = getIntent();
		initView();
	}

	@Override
	public void initView() {
		addTitleFragment(new TitleBackFragment().newInstance("", intent.getStringExtra("title"), "", ""));
		bitmapUtils.display((ImageView) findViewById(R.id.ercode_img), intent.getStringExtra("img"));
		WebView webView = (WebView) findViewById(R.id.ercode_web);
		// With a plain WebViewClient, link taps load in this WebView instead of opening an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(intent.getStringExtra("url"));
	}

	/**
	 * setData, requestData and showFragment are required by the base class and are left empty
	 * here.
	 */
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
