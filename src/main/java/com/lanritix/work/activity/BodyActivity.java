/*
 * Shows one product's detail screen. onCreate reads the product id from the launching intent,
 * binds the views and listeners in initView, then requestData posts a signed request whose JSON
 * reply is parsed into the data field. Only a reply with code 1 fills in the name, the prices, the
 * add-to-cart button state, the cart count from the local DBManager, the auto-playing image
 * carousel and the horizontal list of recommended products. The add-to-cart and share handlers
 * read data, so they check it first and show a loading toast until a good reply has arrived.
 * Scrolling past the bottom opens ProductWeb for the same id, and tapping a recommendation starts
 * a new instance of this activity for that product.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.AdapterTHorizontalSlidingView;
import com.lanritix.work.entity.Recommends;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.ShareModel;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.popwindow.BabyPopWindow;
import com.lanritix.work.popwindow.ShareDialog;
import com.lanritix.work.scollview.OverScrollView;
import com.lanritix.work.slidingplay.AbSlidingPlayView;
import com.lanritix.work.slidingplay.THorizontalSlidingView;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.web.ProductWeb;

import java.util.ArrayList;

public class BodyActivity extends ParentFragmentActivity {

	private LinearLayout title;
	private OverScrollView scrollview;
	private ImageView back;
	private RelativeLayout car;
	private TextView num;
	private TextView finish;
	private LinearLayout share;
	private ShareDialog dialog;
	private TextView name, money, price;
	private AbSlidingPlayView viewpager;
	private BabyPopWindow popWindow;
	private String id;
	/**
	 * Parsed server reply; null until requestData's success callback parses one, and every reader
	 * first checks getCode() == 1.
	 */
	private Result data;
	private View backgroundView;
	/**
	 * Carousel pages built by initViewPager; the list is replaced on each call.
	 */
	private ArrayList<View> allPagerView;// 放张图片

	/*
	 * Used for slidingview
	 */
	private ArrayList<Recommends> dataList;
	private AdapterTHorizontalSlidingView adapter;
	private THorizontalSlidingView slidingView;

	/**
	 * Built by initShareParams when the share button is tapped and read by Share; null before the
	 * first tap.
	 */
	private Platform.ShareParams shareParams;
	/**
	 * Share attaches this listener to the platform only when it is non-null.
	 */
	private PlatformActionListener platformActionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body);
		intent = getIntent();
		// The product id is sent as productID, handed to ProductWeb on over-scroll, and so ties
		// the JSON request to the web page.
		id = intent.getStringExtra("id");

		// initView must run first, because the request callback writes into the views, dataList
		// and slidingView that it creates.
		initView();

		requestData(true);

	}

	@Override
	public void initView() {
		// Created before any request so the success callback can append recommendations to it.
		dataList = new ArrayList<Recommends>();
		scrollview = (OverScrollView) findViewById(R.id.test2_scrollview);
		back = (ImageView) findViewById(R.id.test2_back);
		car = (RelativeLayout) findViewById(R.id.test2_car);
		num = (TextView) findViewById(R.id.test2_num);
		finish = (TextView) findViewById(R.id.test2_finish);
		share = (LinearLayout) findViewById(R.id.test2_share);
		name = (TextView) findViewById(R.id.bodydetail_name);
		name = (TextView) findViewById(R.id.test2_name);
		money = (TextView) findViewById(R.id.test2_money);
		price = (TextView) findViewById(R.id.test2_price);
		viewpager = (AbSlidingPlayView) findViewById(R.id.test2_img);
		backgroundView = findViewById(R.id.test2_view);

		share.setOnClickListener(this);
		car.setOnClickListener(this);
		finish.setOnClickListener(this);
		back.setOnClickListener(this);

		slidingView = (THorizontalSlidingView) findViewById(R.id.test2_slidingview);

		slidingView
				.setOnItemClickListener(new THorizontalSlidingView.OnItemClickListener() {
			@Override
					public void onItemClick(int position, View view) {
				// The tapped position is looked up in data.getRecommends(), the list whose items
				// were copied into the adapter.
				intent = new Intent(context, BodyActivity.class);
						intent.putExtra("id", data.getRecommends().get(position)
								.getProduct_id());
				startActivity(intent);

			}
		});

		// 上拉到底部时打开图文详情
		scrollview.setOverScrollListener(new OverScrollView.OverScrollListener() {
			@Override
			public void headerScroll() {

			}

			@Override
			public void footerScroll() {
				// Over-scrolling at the bottom opens the web page for the same product; the
				// transition set right after startActivity swaps the default animation for the two
				// given animation resources.
				intent = new Intent(context, ProductWeb.class);
				intent.putExtra("id", id);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_newonline_anim_in,
						R.anim.activity_no_anim);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.test2_back:
			finish();
			break;
		case R.id.test2_car:
			// Type 2 is passed to MainActivity, and this screen finishes so it does not stay on
			// the back stack.
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			finish();
			break;
		case R.id.test2_finish:

			// Guard against taps before a good reply, since the popup needs the parsed options and
			// product.
			if (data == null || data.getCode() != 1) {
				Utils.showToast(context, "数据加载中");
				break;
			}
			popWindow = new BabyPopWindow(data.getOptions(), data.getProduct(),
					backgroundView, context);
			popWindow.showAsDropDown(v);
			popWindow.setPopCallBackListener(new BabyPopWindow.PopCallBack() {

				@Override
				public void popCallBack(boolean status) {
					// Runs when the popup reports back; the badge is refreshed by re-reading the
					// total from the local database, opening and closing a DBManager for the read.
					Utils.showToast(context, "加入购物车成功");
					DBManager dbManager = new DBManager(context);
					num.setText(dbManager.Allnum() + "");
					dbManager.closeDB();
				}
			});

			break;
		case R.id.test2_share:
			if (data == null || data.getCode() != 1) {
				Utils.showToast(context, "数据加载中");
				break;
			}
			// ShareSDK is initialised here, before Share calls getPlatform on a dialog tap.
			ShareSDK.initSDK(BodyActivity.this);

			dialog = new ShareDialog(context, new ShareDialog.DialogListener() {

				@Override
				public void WxClick() {
					// Each dialog button passes a platform key string to Share.
					Share("Wechat");
				}

				@Override
				public void FqClick() {
					Share("WechatMoments");
				}

				@Override
				public void CoClick() {
				}
			});
			// The share model is filled and stored through initShareParams in this same click, so
			// shareParams is set before any dialog button can be tapped.
			ShareModel model = new ShareModel();
			model.setImageUrl(data.getProduct().getImage());
			model.setText("这件不错的商品来自示例商店，支持50%款项白条支付，赶快去试试把！");
			model.setTitle(data.getProduct().getName());
			model.setUrl("http://www.shop.example");
			initShareParams(model);
			break;

		default:
			break;
		}

	}

	/**
	 * 初始化分享参数
	 */
	private void initShareParams(ShareModel shareModel) {
		// A null model leaves shareParams as it was.
		if (shareModel != null) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(1);
			sp.setShareType(4);

			// 微信分享
			sp.setTitle(shareModel.getTitle());
			sp.setText(shareModel.getText());
			sp.setUrl(shareModel.getUrl());
			sp.setImageUrl(shareModel.getImageUrl());

			// Stored for Share to send when a platform is chosen.
			shareParams = sp;
		}
	}

	// 分享
	private void Share(String txt) {
		// Looks up the platform by key and shares the stored shareParams, so initShareParams must
		// have run first.
		Platform plat = ShareSDK.getPlatform(context, txt);
		if (platformActionListener != null) {
			plat.setPlatformActionListener(platformActionListener);
		}
		plat.share(shareParams);
	}

	@Override
	public void setData() {
		// Called only from the success callback after the code check, so data and its product are
		// present.
		name.setText(data.getProduct().getName());
		money.setText(data.getProduct().getSpecialPrice());
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
		price.setText(data.getProduct().getPrice());

		// Quantity arrives as a string: "0" or "-1" greys out and disables the button with the
		// out-of-stock text, while "3" enables it with the add-to-cart text.
		if (Integer.valueOf(data.getProduct().getQuantity()) <= 0) {
			finish.setText("库存不足");
			finish.setBackgroundResource(R.color.gray);
			finish.setEnabled(false);
		} else {
			finish.setText("加入购物车");
			finish.setBackgroundResource(R.color.zise);
			finish.setEnabled(true);
		}

		DBManager dbManager = new DBManager(context);
		// The cart badge shows the item total kept in the local database, not a value from the
		// reply.
		num.setText(dbManager.Allnum() + "");
		dbManager.closeDB();
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("productID", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<time>&key=<API_KEY>", so it covers only the timestamp and
		// the key, not productID.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		// isShow and the message control the loading indicator; onCreate passes true.
		httpHelp.doRequest(HttpHelp.bodydetail, params, isShow, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag", "id=" + id + ":" + result);

						try {
							// A parse failure is swallowed and data keeps its old value, null on
							// the first load, so the check below skips all UI updates.
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {

						}
						if (data != null && data.getCode() == 1) {
							setData();
							initViewPager();
							// Recommendations are appended and a new adapter is set only when the
							// list is non-empty.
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

		// The previous page list is dropped before rebuilding.
		if (allPagerView != null) {
			allPagerView.clear();
			allPagerView = null;
		}

		allPagerView = new ArrayList<View>();
		View view;
		// One page per image URL: each page is inflated from the item layout and its URL handed to
		// BitmapUtils to display.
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
		// 5000 ms, so pages change every five seconds.
		viewpager.setSleepTime(5000);
		viewpager.startPlay();
	}
}
