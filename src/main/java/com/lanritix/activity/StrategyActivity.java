/*
 * Shows a shopping guide page in a WebView for the guide ID passed as the id extra, and separately
 * fetches that guide's title, text and image from daogouinfo so the title bar's share button can
 * share it. Links on the guide page's host stay inside the WebView; other links go to whatever
 * external app handles them. The page can open a product's BodyDetailActivity through the myjs
 * JavaScript bridge. Sharing needs a logged-in user and a successful guide fetch.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.daogou;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

@SuppressLint("SetJavaScriptEnabled")
public class StrategyActivity extends ParentFragmentActivity {

	private WebView webView;
	private String titleStr = "商品攻略";
	private TitleTextFragment titleTextFragment;
	private HttpHelp httpHelp;
	private String Time;
	private JsInteration js;
	private UserData userData;
	/**
	 * Guide ID from the id extra; it builds the page URL, the daogouinfo request and both shared
	 * links.
	 */
	private String sift;
	private String id;
	/**
	 * Guide details set by requestData's success callback; null until then, and Share does nothing
	 * while it is.
	 */
	private daogou Data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_usage_help);
		userData = UserData.saveGetUserData(context);
		httpHelp = new HttpHelp(context);
		sift = getIntent().getStringExtra("id");
		initView();
		requestData();

	}

	@Override
	public void onClick(View v) {

	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("攻略", "分享", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		titleTextFragment
				.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {

					@Override
					public void rightOnClik(String text) {

						// An empty user ID means nobody is logged in, so a toast replaces the
						// share sheet.
						if (userData.getID().isEmpty()) {
							Utils.newInstance().showToast(context, "登陆后分享可以收获更多小伙伴哦！");
						} else {
							Share();
						}
					}
				});

		webView = (WebView) findViewById(R.id.Home_webView);

		// 自适应屏幕
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(HttpHelp.strategy(sift));

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			// Always returns true so the WebView never navigates by itself: same-host http(s)
			// links are loaded explicitly, anything else is handed to the system as ACTION_VIEW,
			// and if no app can handle it the tap is dropped.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isStrategyHost(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				Toast.makeText(StrategyActivity.this, "Oh no! " + description,
						Toast.LENGTH_SHORT).show();
			}

		});

		// 页面通过 myjs.passIdToApp(id) 打开商品详情
		webView.addJavascriptInterface(new scriptInterface(this), "myjs");

	}

	private boolean isStrategyHost(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(HttpHelp.strategy(sift));
		String scheme = target.getScheme();
		String host = target.getHost();
		return scheme != null && host != null
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host.equalsIgnoreCase(base.getHost());
	}

	class scriptInterface {
		private Context context;

		public scriptInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void passIdToApp(String id) {

			Intent intent = new Intent();
			intent.putExtra("commodity", id);
			intent.setClass(context, BodyDetailActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public void setData() {

	}

	/**
	 * Fetches the guide's details for sharing only; initView loads the page itself. A failure is
	 * ignored and leaves Data null.
	 */
	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", sift);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.daogouinfo, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(String result) {

						Gson gson = GsonHelp.newInstance();

						Data = gson.fromJson(result,
								new TypeToken<daogou>() {
								}.getType());

					}

					@Override
					public void onFailure(HttpException e, String errMsg) {

					}
				});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	/**
	 * Builds a one-key share sheet from the fetched guide: title, text and image come from Data,
	 * and both links point at the guide page with this guide's ID and the current user ID as query
	 * parameters.
	 */
	protected void Share() {

		// 攻略数据尚未加载成功
		if (Data == null) {
			return;
		}

		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(Data.getTitle());
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.store.example/yuedian/daogou_html?id="+sift+"&userID="
				+ userData.getID());
		// text是分享文本
		oks.setText(Data.getContent());
		// url是分享链接
		oks.setUrl("http://www.store.example/yuedian/daogou_html?id="+sift+"&userID="
				+ userData.getID());
		// imageUrl是图片的网络路径
		oks.setImageUrl(Data.getImg());
		// comment是对这条分享的评论
		oks.setComment("测试内容");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.store.example");

		// 启动分享GUI
		oks.show(this);

	}

}
