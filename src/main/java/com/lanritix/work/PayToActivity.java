/*
 * Shows a page inside a WebView under a "现金分期" title. The URL comes from the launching intent's
 * "url" extra, JavaScript is enabled, and every link is loaded in the same view rather than in an
 * external browser. Load errors show as a short toast carrying the WebView's description.
 */
package com.lanritix.work;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.model.base.UserData;

//现金分期WebView界面
public class PayToActivity extends ParentFragmentActivity {
	private TitleTextFragment titleTextFragment;
	private WebView webView;
	private UserData userData;
	private String LoadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payto);
		userData = UserData.saveGetUserData(context);
		// Null when the launching intent has no "url" extra.
		LoadUrl=getIntent().getStringExtra("url");
		initView();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("现金分期", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		webView = (WebView) findViewById(R.id.payto_web);
		// Overview mode together with NARROW_COLUMNS scales the page to fit the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		// 使用js
		webView.getSettings().setJavaScriptEnabled(true);
		// 访问URL
		webView.loadUrl(LoadUrl);
		webView.setWebViewClient(new WebViewClient() {
			// 拦截URL，在当前WebView中打开
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The toast text is "Oh no! " followed by the description the WebView reports.
				Toast.makeText(PayToActivity.this, "Oh no! " + description,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {

	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}

}
