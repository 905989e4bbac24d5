/*
 * Shows one product's web page in this activity. onCreate reads the "id" extra and then calls
 * initView, which loads the URL that HttpHelp.product builds from that id, enables JavaScript and
 * keeps followed links inside the same WebView. A progress dialog starts at each page start and is
 * stopped when the page finishes or fails. Pulling past the top of the surrounding OverScrollView
 * closes the activity with an exit animation.
 */
package com.lanritix.work.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritix.work.R;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.scollview.OverScrollView;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.work.sqlite.Person;

import java.util.ArrayList;

public class ProductWeb extends ParentFragmentActivity{

	private WebView webView;
	private ArrayList<Person> datalist;
	private Person person;
	private TitleBackFragment titleBackFragment;
	private String id;
	private DBManager dbManager;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_web);
		intent = getIntent();
		// Read before initView because the page URL is built from it; if the extra is missing this
		// is null.
		id = intent.getStringExtra("id");
		initView();
	}

	private OverScrollView  scr;
	private TextView txt;
	@Override
	public void initView() {
		txt = (TextView) findViewById(R.id.product_txt);
		scr = (OverScrollView) findViewById(R.id.web_scrollview);
		webView = (YsnowWebView) findViewById(R.id.product_web);
		
		webView.getSettings().setLoadWithOverviewMode(true); // Fit-> 网页全屏显示
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应网页大小
		webView.setHorizontalScrollBarEnabled(true); // 设置水平滚动条 - 可隐藏
		webView.setVerticalScrollBarEnabled(true); // 设置垂直滚动条 - 可隐藏

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(HttpHelp.product(id));
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Runs for every page start, including followed links, and shows the dialog with
				// an empty message.
				HttpHelp.startProgressDialog(context,"");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				HttpHelp.stopProgressDialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Stops the dialog on error as well, then shows the WebView's error description in
				// a short toast.
				HttpHelp.stopProgressDialog();
				Toast.makeText(context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}
		});
		WebChromeClient wvcc = new WebChromeClient();
		webView.setWebChromeClient(wvcc);
		
		
		scr.setOverScrollListener(new OverScrollView.OverScrollListener() {
			
			@Override
			public void headerScroll() {
				// The text is shown and then the screen finishes; overridePendingTransition comes
				// after finish so the exit animation applies to this close.
				txt.setVisibility(View.VISIBLE);
				ProductWeb.this.finish();
				overridePendingTransition(R.anim.activity_no_anim,R.anim.activity_newonline_anim_out);
			}
			
			@Override
			public void footerScroll() {
				
			}
		});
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
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1025 is handled, and it clears datalist when datalist has been set.
		switch (requestCode) {
		case 1025: {
			if (datalist != null && datalist.size() >= 0) {
				datalist.clear();
			}
			break;
		}
		}

	};

}
