/*
 * Shows a product's image-and-text detail page in a WebView. onCreate reads the "productID" and
 * "sellerID" extras and calls initView. initView adds the title fragment and loads the page whose
 * address HttpHelp.ImgUrl builds from the product id. The view uses a single-column layout with
 * JavaScript on, and its client keeps every link inside the same view.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

public class BodyImageDetailActivity extends ParentFragmentActivity {

	private GridView gridView;
	private TextView normsTextView;
	private TextView imageTextView;
	private LinearLayout normsLayout;
	private LinearLayout imageLayout;
	private ImageView normsImageView;
	private ImageView imageImageView;
	private Context context;
	private UserData userData;
	private TitleTextFragment titleTextFragment;
	private TextView[] textName;
	private ImageView[] imgName;
	private EditText editText;
	private ImageView addImg;
	private ImageView reduceImg;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private WebView webView;
	// 数据请求
	private HttpHelp httpHelp;
	private String productID;
	private String sellerID;
	private String number;
	private int buyNumber = 1;
	private String ImgID1;
	private String ImgID2;
	private String ImgID3;
	private String ImgID4;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_image_detail_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		Intent intent = getIntent();
		productID = intent.getStringExtra("productID");
		sellerID = intent.getStringExtra("sellerID");
		initView();
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("物品详情", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		webView = (WebView) findViewById(R.id.Img_webView);
		// SINGLE_COLUMN lays content out to the screen width, which goes with hiding the
		// horizontal scroll bar below.
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setHorizontalScrollBarEnabled(false);//水平不显示  
		webView.setVerticalScrollBarEnabled(true); //垂直显示  
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(HttpHelp.ImgUrl(productID));
		webView.setWebViewClient(new WebViewClient() {
			@Override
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

			// Uses the older per-request error callback; any load failure shows its description in
			// a short toast.
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(BodyImageDetailActivity.this.context,
						"Oh no! " + description, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The click, data and fragment callbacks are required by the parent class and do nothing on
	 * this screen.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {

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
