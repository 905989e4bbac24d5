/*
 * Shows one product's detail screen under a title bar, with an embedded WebView for the long
 * description. onCreate reads the product id from the intent, initView binds views and starts
 * loading the web page for that id, and requestData posts a signed request whose JSON reply, once
 * parsed into data with code 1, fills in the name, the prices, the stock-dependent add-to-cart
 * button, the cart count from the local DBManager, the image carousel and the recommendations
 * list. The web page and the JSON request load independently, so either can appear first. Share
 * and add-to-cart taps check data first and show a loading toast until a good reply exists.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.AdapterTHorizontalSlidingView;
import com.lanritix.work.entity.Recommends;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.popwindow.BabyPopWindow;
import com.lanritix.work.scollview.ScrollViewContainer;
import com.lanritix.work.slidingplay.AbSlidingPlayView;
import com.lanritix.work.slidingplay.THorizontalSlidingView;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

import java.util.ArrayList;

public class BodyDetailActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	private ScrollView svc2;
	private LinearLayout car;
	private TextView num;
	private TextView name, money, price;
	private TextView finish;
	private AbSlidingPlayView viewpager;
	private BabyPopWindow popWindow;
	private String id;
	/**
	 * Null until a reply parses; readers check getCode() == 1 before use.
	 */
	private Result data;
	private View backgroundView;
	private ArrayList<View> allPagerView;// 放张图片

	/*
	 * Used for slidingview
	 */
	private ArrayList<Recommends> dataList;
	private AdapterTHorizontalSlidingView adapter;
	private THorizontalSlidingView slidingView;
	private LinearLayout share;

	// 加载Web视图
	private WebView webView;
	/**
	 * Cart counts are read through local DBManager instances opened and closed inside each method.
	 */
	private DBManager dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_detail);
		intent = getIntent();
		// The id is used both for the JSON request and for the web page URL.
		id = intent.getStringExtra("id");

		// initView runs first so the views and dataList exist when the request callback fires.
		initView();

		requestData(true);
	}

	@Override
	public void initView() {
		// Only the title text is set; the other three arguments are empty strings.
		titleBackFragment = new TitleBackFragment().newInstance("", "商品详情", "",
				"");
		addTitleFragment(titleBackFragment);
		dataList = new ArrayList<Recommends>();
		// The container is kept only as a local here; its two listeners have empty bodies.
		ScrollViewContainer svc = (ScrollViewContainer) findViewById(R.id.bodydetail_scrollview);
		car = (LinearLayout) findViewById(R.id.bodydetail_car);
		num = (TextView) findViewById(R.id.bodydetail_num);
		name = (TextView) findViewById(R.id.bodydetail_name);
		money = (TextView) findViewById(R.id.bodydetail_money);
		price = (TextView) findViewById(R.id.bodydetail_price);
		finish = (TextView) findViewById(R.id.bodydetail_finish);
		viewpager = (AbSlidingPlayView) findViewById(R.id.bodydetail_img);
		share = (LinearLayout) findViewById(R.id.bodydetail_share);

		slidingView = (THorizontalSlidingView) findViewById(R.id.bodydetail_slidingview);
		backgroundView = findViewById(R.id.bodydetail_view);
		slidingView
				.setOnItemClickListener(new THorizontalSlidingView.OnItemClickListener() {
				@Override
					public void onItemClick(int position, View view) {
					// Each tap opens a new detail screen for the recommendation at that position
					// in data.getRecommends().
					intent = new Intent(context, BodyDetailActivity.class);
						intent.putExtra("id", data.getRecommends().get(position)
								.getProduct_id());
					startActivity(intent);

				}
			});

		share.setOnClickListener(this);
		car.setOnClickListener(this);
		finish.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.bodydetail_web);
		// Overview mode with a single-column layout fits the page to the screen width, and
		// JavaScript is enabled for the page's scripts.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page URL is built from the product id and loads at once, not after the JSON reply.
		webView.loadUrl(HttpHelp.product(id));

		// 如果页面中链接,WebView不跳转到浏览器,在WebView中加载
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

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Load errors appear only as a short toast with the WebView's description text.
				Toast.makeText(context, "Oh no! " + description,
						Toast.LENGTH_SHORT).show();
			}

		});
		svc.setOnSecondViewShowListener(new ScrollViewContainer.OnSecondViewShowListener() {

			@Override
			public void onSecondViewShow() {

			}
		});
		svc.setOnUpPullHintListener(new ScrollViewContainer.OnUpPullHintListener() {

			@Override
			public void onUpPullHintListener(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bodydetail_share:
			// Sharing needs the product name and image, so it waits for a good reply.
			if (data == null || data.getCode() != 1) {
				Utils.showToast(context, "数据加载中");
				break;
			}
			ShareSDK.initSDK(BodyDetailActivity.this);
			// OnekeyShare shows its own platform chooser, so no share parameters are kept on this
			// activity.
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setTitle(data.getProduct().getName());
			oks.setText("这件不错的商品来自示例商店，这个月买，下个月还，赶快去试试把！");
			oks.setImageUrl(data.getProduct().getImage());
			oks.setComment("测试内容");

			// The site name comes from the app's name resource.
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl("http://www.shop.example");
			oks.show(BodyDetailActivity.this);
			break;
		case R.id.bodydetail_car:
			// Type 2 is passed to MainActivity, and this screen finishes so it leaves the back
			// stack.
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			finish();
			break;
		case R.id.bodydetail_finish:
			if (data == null || data.getCode() != 1) {
				Utils.showToast(context, "数据加载中");
				break;
			}
			// The popup is built from the parsed options and product; backgroundView is passed
			// along with them.
			popWindow = new BabyPopWindow(data.getOptions(), data.getProduct(),
					backgroundView, context);
			popWindow.showAsDropDown(v);
			popWindow.setPopCallBackListener(new BabyPopWindow.PopCallBack() {

				@Override
				public void popCallBack(boolean status) {
					// After the popup reports back, the badge is refreshed from the local database
					// total.
					Utils.showToast(context, "加入购物车成功");
					DBManager dbManager = new DBManager(context);
					num.setText(dbManager.Allnum() + "");
					dbManager.closeDB();
				}
			});
			break;

		default:
			break;
		}

	}

	@Override
	public void setData() {
		// Runs only after the code check, so the product is present.
		name.setText(data.getProduct().getName());
		money.setText(data.getProduct().getSpecialPrice());
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
		price.setText(data.getProduct().getPrice());

		// Quantity is a string: "0" disables the button in grey with the out-of-stock text, while
		// "5" enables it in orange.
		if (Integer.valueOf(data.getProduct().getQuantity()) <= 0) {
			finish.setText("库存不足");
			finish.setBackgroundResource(R.color.gray);
			finish.setEnabled(false);
		} else {
			finish.setText("加入购物车");
			finish.setBackgroundResource(R.color.orange);
			finish.setEnabled(true);
		}

		DBManager dbManager = new DBManager(context);
		// The badge count comes from the local database, not from the reply.
		num.setText(dbManager.Allnum() + "");
		dbManager.closeDB();
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("productID", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The signature hashes only the time and the API key; productID is sent unsigned.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.bodydetail, params, isShow, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", "id=" + id + ":" + result);

						try {
							// Parse errors are ignored and data keeps its previous value, so the
							// code check below skips the UI updates.
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {

						}
						if (data != null && data.getCode() == 1) {
							setData();
							initViewPager();
							// Recommendations are appended to dataList and a new adapter is set
							// only when the list is non-empty.
							if (data.getRecommends().size() > 0) {
								dataList.addAll(data.getRecommends());

								adapter = new AdapterTHorizontalSlidingView(
										context, dataList);
								slidingView.setAdapter(adapter);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String errMsg) {

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	/**
	 * 轮播图
	 */
	private void initViewPager() {

		// Any earlier page list is discarded before the pages are rebuilt.
		if (allPagerView != null) {
			allPagerView.clear();
			allPagerView = null;
		}

		allPagerView = new ArrayList<View>();
		View view;
		// One inflated page per image URL, each URL handed to BitmapUtils to display.
		for (int i = 0; i < data.getImages().size(); i++) {

			view = LayoutInflater.from(this).inflate(
					R.layout.home_main_viewpager_item, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.home_viewPager_item_img);
			BitmapUtils bitmautils = BitmapHelp.newInstance(context);
			bitmautils.display(imageView, data.getImages().get(i));
			allPagerView.add(view);
		}

		viewpager.addViews(allPagerView);
		viewpager.setPlayType(1);
		// Pages advance every 5000 ms, that is, every five seconds.
		viewpager.setSleepTime(5000);
		viewpager.startPlay();
	}
}
