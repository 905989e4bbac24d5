/*
 * Runs the home screen. onCreate inflates the layout. initView binds the views, sends every click
 * to onClick and starts signed POST requests for the banner carousel, recommended images, hot
 * commodities and the paged list. Each request callback parses the reply with Gson, appends it to
 * one of the list fields and refreshes or rebuilds the adapter that shows it, so those lists must
 * exist before any request is sent. The page counter is shared by the pull-to-refresh listener and
 * requestData. The scroll listener switches the back-to-top button and the header bar colour.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.BodyGridViewAdp;
import com.lanritix.adapter.HomeMenuGridViewAdp;
import com.lanritix.adapter.HomeYDJXGridViewAdp;
import com.lanritix.adapter.HomeYMLGridViewAdp;
import com.lanritix.app.MyApplication;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Banner;
import com.lanritix.model.base.Bitmap;
import com.lanritix.model.base.Paging;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.daogou;
import com.lanritix.model.shopping.Commodity;
import com.lanritix.work.slidingplay.AbOnChangeListener;
import com.lanritix.work.slidingplay.AbOnItemClickListener;
import com.lanritix.work.slidingplay.AbSlidingPlayView;
import com.lanritix.support.xgridview.PagingGridView;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.ScreenUtil;
import com.lanritix.utils.Utils;
import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;
import com.lanritix.work.ServiceCenterActivity;
import com.lanritix.work.UnautherizedActivity;
import com.lanritix.ywd.Activity.AddCommodity;
import com.lanritix.ywd.Activity.RechargeActivity;
import com.lanritix.ywd.Activity.ThinkActivity;
import com.lanritix.ywd.Activity.WealthActivity;
import com.lanritix.ywd.Activity.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends ParentFragmentActivity {

	private PagingGridView bottomGridView;

	private HomeYDJXGridViewAdp tuijianGridViewAdapter;
	private GridView tuijianGridView;
	private GridView hotOtherGridView;

	private HttpHelp httpHelp;
	private Context context;

	private XListView siftListView;

	private AbSlidingPlayView viewpager;

	/**
	 * Rows of the pull-to-refresh list, filled by both requestSiftImg and requestData and shown
	 * through YMLGridViewAdapter; list positions are two ahead of indexes here because of the
	 * header rows.
	 */
	private ArrayList<daogou> examData;
	/**
	 * Hot commodities behind hotOtherGridView; a grid position is used directly as an index into
	 * this list.
	 */
	private ArrayList<Commodity> shopList;
	/**
	 * Recommended images behind tuijianGridView; a grid position is used directly as an index into
	 * this list.
	 */
	private ArrayList<Bitmap> ImgList;

	/**
	 * Banner data in the same order as the carousel pages, so a page position indexes this list.
	 */
	private ArrayList<Banner> BannerList;

	private GridView menuGridView;

	private HomeMenuGridViewAdp menuGridViewAdapter;

	private HomeYMLGridViewAdp YMLGridViewAdapter;
	private BodyGridViewAdp gridViewAdapter;

	private ImageView Img1;
	private ImageView Img2;
	private ImageView Img3;
	private ImageView Img4;

	private ImageView imgback;
	private LinearLayout imgbill;
	private ImageView imgCenter;

	private LinearLayout homeAll; // 最外层的布局
	private LinearLayout homeLine; // 点击后需要隐藏的布局

	private Button top_btn; // 点击返回顶部

	/*
	 * 五个按钮
	 */
	private LinearLayout yuedian; // 悦点
	private LinearLayout baopin; // 宝贝
	private LinearLayout chaoshi; // 广告
	private LinearLayout chongzhi; // 充值
	private LinearLayout fenlei; // 分类

	/*
	 * 五个按钮
	 */
	private LinearLayout backpay; // 我的订单
	private LinearLayout tixian; // 提现
	private LinearLayout fenqi; // 分期业务
	private LinearLayout kefu; // 客服中心
	private LinearLayout my; // 我

	private UserData userData;

	/**
	 * Zero-based page counter for requestData, which sends page + 1; after a refresh it is 0 and
	 * the server is asked for page 1.
	 */
	private int page;

	/*
	 * 更多
	 */
	private TextView more;

	/**
	 * True only while a finger is dragging the list, so onScroll reacts to touch drags and not to
	 * flings.
	 */
	private boolean scrollFlag = false;
	/**
	 * First visible row seen at the last direction change; onScroll compares against it to tell
	 * scrolling down from scrolling up.
	 */
	private int lastVisibleItemPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_act);
		// context must be set before HttpHelp and initView, which both use it.
		context = this;
		httpHelp = new HttpHelp(context);
		initView();
		// Runs after initView because its callback appends to examData and notifies
		// YMLGridViewAdapter, both created there.
		requestSiftImg();
	}

	// 相关日期
	private String Time;

	/**
	 * 首页筛选图片
	 * 
	 */
	private void requestSiftImg() {
		RequestParams params = new RequestParams();
		// Every request here sends the same time value plus a sign that is the MD5 of
		// "time=<time>&key=<API_KEY>", built from the same MD5Utils.Time result.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		// Same endpoint as requestData but without a page parameter; the rows it returns are
		// appended, not replaced.
		httpHelp.doRequest(HttpHelp.siftImg, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				Paging Data = gson.fromJson(result, new TypeToken<Paging>() {
				}.getType());
				if (Data != null) {
					examData.addAll(Data.getDaogou());
					YMLGridViewAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

		});
	}

	/*
	 * 获取图片
	 */
	private void requestDataImg() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.tjImg, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				// The reply is trimmed before Gson parses it as a JSON array of Bitmap objects.
				List<Bitmap> Img = gson.fromJson(result.trim(), new TypeToken<List<Bitmap>>() {
				}.getType());
				if (Img != null) {
					System.err.println(result);
					ImgList.addAll(Img);
					// A new adapter is built over the whole accumulated ImgList on each success
					// instead of notifying an existing one.
					tuijianGridViewAdapter = new HomeYDJXGridViewAdp(context, ImgList);
					tuijianGridView.setAdapter(tuijianGridViewAdapter);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The saved user is read again on every click, so a login or status change since the last
		// click is seen.
		userData = UserData.saveGetUserData(context);
		switch (v.getId()) {
		case R.id.home_search:
			Intent intent1 = new Intent(context, SearchActivity.class);
			startActivity(intent1);

			break;
		case R.id.home_center:
			// Three-way gate: no ID goes to login, status "4" goes to ThinkActivity, any other
			// status goes to UnautherizedActivity.
			if (userData.getID().isEmpty()) {
				Intent intent = new Intent(context, LandingActivity.class);
				startActivity(intent);
			} else if ("4".equals(userData.getStatus()))

			{
				Intent intent = new Intent(context, ThinkActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(context, UnautherizedActivity.class);
				startActivity(intent);
			}
			break;
		// 返回到顶部
		case R.id.top_btn:
			setListViewPos(0);
			break;
		// 我的订单
		case R.id.home_backpay:
			// TextUtils.isEmpty treats both null and "" as logged out; a logged-in user whose
			// status is not "4" only gets a toast.
			if (!TextUtils.isEmpty(userData.getID())) {
				if ("4".equals(userData.getStatus()))

				{
					Intent backpay = new Intent(context, billsListActicity.class);
					startActivity(backpay);
				} else {
					Utils.newInstance().showToast(context, "你没有账单");
				}
			} else {
				Intent backpay = new Intent(context, LandingActivity.class);
				startActivity(backpay);
			}
			break;
		// 宝贝列表
		case R.id.home_baoping:
			Intent yongjin = new Intent(context, BodyListActicity.class);
			startActivity(yongjin);
			break;
		case R.id.home_chaoshi:
			Intent chaoshi = new Intent(context, Advertisement.class);
			startActivity(chaoshi);
			break;
		// 充值
		case R.id.home_chongzhi:
			if (!TextUtils.isEmpty(userData.getID())) {
				Intent chongzhi = new Intent(context, RechargeActivity.class);
				startActivity(chongzhi);
			} else {
				Intent chongzhi = new Intent(context, LandingActivity.class);
				startActivity(chongzhi);
			}

			break;
		case R.id.home_me:
			// Routes exactly like home_center.
			if (userData.getID().isEmpty()) {
				Intent me = new Intent(context, LandingActivity.class);
				startActivity(me);
			} else if ("4".equals(userData.getStatus()))

			{
				Intent me = new Intent(context, ThinkActivity.class);
				startActivity(me);
			} else {
				Intent me = new Intent(context, UnautherizedActivity.class);
				startActivity(me);
			}
			break;
		// 我的余额
		case R.id.home_yuedian:
			if (!TextUtils.isEmpty(userData.getID())) {
				Intent yuedian = new Intent(context, WealthActivity.class);
				startActivity(yuedian);
			} else {
				Intent yuedian = new Intent(context, LandingActivity.class);
				startActivity(yuedian);
			}

			break;
		case R.id.home_tixian:
			if (!TextUtils.isEmpty(userData.getID())) {
				Intent tixian = new Intent(context, WithdrawActivity.class);
				startActivity(tixian);
			} else {
				Intent tixian = new Intent(context, LandingActivity.class);
				startActivity(tixian);
			}
			break;
		// 分期业务
		case R.id.home_fenqi:
			if (!TextUtils.isEmpty(userData.getID())) {
				Intent fenqi = new Intent(context, ServiceListActivity.class);
				startActivity(fenqi);
			} else {
				Intent fenqi = new Intent(context, LandingActivity.class);
				startActivity(fenqi);
			}
			break;
		case R.id.home_kefu:
			Intent kefu = new Intent(context, ServiceCenterActivity.class);
			startActivity(kefu);
			break;
		case R.id.home_fenlei:

			Intent fenlei = new Intent(context, AddCommodity.class);
			startActivity(fenlei);
			break;
		case R.id.home_one:
			Intent one = new Intent(context, Advertisement.class);
			startActivity(one);
			break;
		case R.id.home_four:
			Intent intent4 = new Intent(context, EventActivity.class);
			// This link is built on HttpHelp.WWW, while home_two and home_three use HttpHelp.SITE.
			intent4.putExtra("url", HttpHelp.WWW + "/yuedian/sharebounds");
			startActivity(intent4);
			break;
		case R.id.home_two:
			Intent two = new Intent(context, EventActivity.class);
			two.putExtra("url", HttpHelp.SITE + "/yuedian/xianjinfenqi");
			startActivity(two);
			break;
		case R.id.home_three:
			Intent three = new Intent(context, EventActivity.class);
			three.putExtra("url", HttpHelp.SITE + "/yuedian/chongzhitixian");
			startActivity(three);
			break;

		case R.id.lowest:
			Intent intent = new Intent(context, BodyListActicity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		ImgList = new ArrayList<Bitmap>();
		examData = new ArrayList<daogou>();
		shopList = new ArrayList<Commodity>();
		BannerList = new ArrayList<Banner>();
		siftListView = (XListView) findViewById(R.id.home_jx_gridView);
		// The header is added before setAdapter, an order ListView required before Android 4.4.
		View header = View.inflate(context, R.layout.order_pay_layout, null);
		siftListView.addHeaderView(header);

		YMLGridViewAdapter = new HomeYMLGridViewAdp(context, examData);
		siftListView.setAdapter(YMLGridViewAdapter);

		more = (TextView) findViewById(R.id.lowest);

		homeAll = (LinearLayout) findViewById(R.id.home_all);
		hotOtherGridView = (GridView) findViewById(R.id.body_hotOther_gridView);
		imgback = (ImageView) findViewById(R.id.home_logo);

		imgbill = (LinearLayout) findViewById(R.id.home_search);
		imgCenter = (ImageView) findViewById(R.id.home_center);
		homeLine = (LinearLayout) findViewById(R.id.home_line);
		top_btn = (Button) findViewById(R.id.top_btn);
		/*
		 * 5个按钮
		 */
		yuedian = (LinearLayout) findViewById(R.id.home_yuedian);
		baopin = (LinearLayout) findViewById(R.id.home_baoping);
		chaoshi = (LinearLayout) findViewById(R.id.home_chaoshi);
		chongzhi = (LinearLayout) findViewById(R.id.home_chongzhi);
		fenlei = (LinearLayout) findViewById(R.id.home_fenlei);

		/*
		 * 5个按钮
		 */
		backpay = (LinearLayout) findViewById(R.id.home_backpay);
		tixian = (LinearLayout) findViewById(R.id.home_tixian);

		fenqi = (LinearLayout) findViewById(R.id.home_fenqi);
		kefu = (LinearLayout) findViewById(R.id.home_kefu);
		my = (LinearLayout) findViewById(R.id.home_me);

		/*
		 * 四个图片
		 */
		Img1 = (ImageView) findViewById(R.id.home_one);
		Img2 = (ImageView) findViewById(R.id.home_two);
		Img3 = (ImageView) findViewById(R.id.home_three);
		Img4 = (ImageView) findViewById(R.id.home_four);

		more.setOnClickListener(this);
		top_btn.setOnClickListener(this);
		Img1.setOnClickListener(this);
		Img2.setOnClickListener(this);
		Img3.setOnClickListener(this);
		Img4.setOnClickListener(this);
		// homeLine and the home_logo image have no case in onClick, so their clicks fall to the
		// default branch and do nothing.
		homeLine.setOnClickListener(this);
		imgback.setOnClickListener(this);
		imgbill.setOnClickListener(this);
		imgCenter.setOnClickListener(this);
		/*
		 * 点击事件
		 */
		yuedian.setOnClickListener(this); // 悦点
		baopin.setOnClickListener(this); // 宝贝
		chaoshi.setOnClickListener(this); // 广告
		chongzhi.setOnClickListener(this); // 充值
		fenlei.setOnClickListener(this); // 分类

		/*
		 * 点击事件 五个按钮
		 */
		backpay.setOnClickListener(this);
		tixian.setOnClickListener(this);

		fenqi.setOnClickListener(this);
		kefu.setOnClickListener(this);
		my.setOnClickListener(this);

		viewpager = (AbSlidingPlayView) findViewById(R.id.homeviewPager);

		tuijianGridView = (GridView) findViewById(R.id.home_gridView);

		siftListView.setPullLoadEnable(true);
		siftListView.setPullRefreshEnable(true);
		siftListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh resets the counter and clears the rows first, so the list empties at
				// once and requestData then asks for page 1.
				page = 0;
				examData.clear();
				YMLGridViewAdapter.notifyDataSetChanged();
				requestData();
			}

			@Override
			public void onLoadMore() {
				// The counter is raised before the request, so going from page 0 to 1 asks the
				// server for page "2".
				page++;
				if (examData != null) {
					requestData();
				}
			}
		});

		tuijianGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid has no header rows, so position maps straight to ImgList.
				Bitmap data = ImgList.get(position);
				Intent intent = new Intent(context, DaiGouAcitvity.class);

				intent.putExtra("StatusID", data.getId());
				startActivity(intent);
			}
		});

		siftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 前两项是列表的头部
				if (position < 2 || position - 2 >= examData.size()) {
					return;
				}
				daogou data = examData.get(position - 2);

				Intent intent = new Intent(context, StrategyActivity.class);
				intent.putExtra("id", data.getId());
				startActivity(intent);
			}
		});
		hotOtherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Commodity data = shopList.get(position);
				Intent intent = new Intent(context, BodyDetailActivity.class);
				intent.putExtra("commodity", data.getId());
				startActivity(intent);

			}
		});

		// Starts the banner, recommended image and hot commodity requests; setData then attaches
		// the scroll listener to the paged list.
		initViewPager();

		requestDataImg();
		requestHotCommodity();
		setData();

	}

	/*
	 * 广告大图
	 */
	private ArrayList<View> allPagerView;

	private void initViewPager() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.adbannar, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<Banner> pager = gson.fromJson(result.trim(), new TypeToken<List<Banner>>() {
				}.getType());
				if (pager == null) {
					return;
				}

				BannerList.addAll(pager);

				// The old page views are dropped and one view is inflated for each entry of the
				// accumulated BannerList.
				if (allPagerView != null) {
					allPagerView.clear();
					allPagerView = null;
				}
				allPagerView = new ArrayList<View>();
				for (int i = 0; i < BannerList.size(); i++) {
					View view = LayoutInflater.from(context).inflate(R.layout.home_main_viewpager_item, null);

					ImageView imageView = (ImageView) view.findViewById(R.id.home_viewPager_item_img);

					BitmapUtils bitmautils = BitmapHelp.newInstance(context);
					bitmautils.display(imageView, BannerList.get(i).getImg());

					allPagerView.add(view);
				}

				viewpager.addViews(allPagerView);
				// Play settings are applied after the views are added, and autoplay starts only
				// once pages exist.
				viewpager.setPlayType(1);
				viewpager.setSleepTime(4000);
				viewpager.startPlay();

				viewpager.setOnItemClickListener(new AbOnItemClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(int position) {
						// Page position indexes BannerList because allPagerView was built in the
						// same order.
						Banner data = BannerList.get(position);
						Intent intent = new Intent(context, EventActivity.class);
						intent.putExtra("url", data.getUrl());
						intent.putExtra("title", data.getAdname());
						intent.putExtra("smallimg", data.getSmallimg());
						intent.putExtra("content", data.getSubadname());
						// The extras are always filled, but EventActivity opens only when the
						// banner has a non-empty URL.
						if (!data.getUrl().isEmpty()) {
							startActivity(intent);
						}
					}
				});

				viewpager.setOnPageChangeListener(new AbOnChangeListener() {
					@SuppressLint("NewApi")
					@Override
					public void onChange(int position) {

					}
				});
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		});

	}

	private void requestHotCommodity() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.hotcommodity, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<Commodity> shop = gson.fromJson(result.trim(), new TypeToken<List<Commodity>>() {
				}.getType());
				if (shop != null) {
					shopList.addAll(shop);
					gridViewAdapter = new BodyGridViewAdp(context, shopList);
					hotOtherGridView.setAdapter(gridViewAdapter);
					refreshGvReviewPhoto();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

		});

	}

	// 获取图片的显示
	public void refreshGvReviewPhoto() {
		// This must run only after gridViewAdapter has been set; requestHotCommodity calls it right after
		// creating the adapter.
		int size = gridViewAdapter.getCount();
		int spcingWidth = 5;
		int currentShow = 4;// 默认显示4个
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each item is a quarter of the screen width minus the spacing; on a 1080-pixel screen it
		// is 1080 / 4 - 5 = 265, and six items give (265 + 5) * 6 = 1620 pixels in total.
		int itemWidth = (dm.widthPixels) / currentShow - spcingWidth;
		int allWidth = (itemWidth + spcingWidth) * size;

		// The grid is given the full summed width so that all items sit side by side, about four
		// of them visible across the screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		hotOtherGridView.setLayoutParams(params);
		hotOtherGridView.setColumnWidth(itemWidth);
		hotOtherGridView.setHorizontalSpacing(spcingWidth);
		hotOtherGridView.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps the whole grid in a single row.
		hotOtherGridView.setNumColumns(size);
	}

	@Override
	public void setData() {
		siftListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// firstVisibleItem int 第一个可见项的索引
			// visibleItemCount int 当前能够看见的列表项个数
			// totalItemCount int 列表项的总数
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 滚动已经停止
					scrollFlag = false;
					// 滑动停止后判断第一条数据是否在屏幕上
					if(siftListView.getFirstVisiblePosition() == 0){
						top_btn.setVisibility(View.GONE);
						homeLine.setVisibility(View.VISIBLE);
						homeLine.setBackgroundResource(R.color.transparent);
					}
					else{
					top_btn.setVisibility(View.VISIBLE);
					homeLine.setBackgroundResource(R.color.lightorange);
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// 用户手指正在触摸屏幕滑动
					scrollFlag = true;
					// While the list is moving, by drag or by fling, the header bar uses the
					// lighter colour.
					homeLine.setBackgroundResource(R.color.lightorange60);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// 当用户在手指离开屏幕之前，由于用力的滑了一下，子ListView还在惯性滚动的动画
					scrollFlag = false;
					homeLine.setBackgroundResource(R.color.lightorange60);

					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only acts during a finger drag and when ScreenUtil reports the list's bottom at
				// or below the screen height.
				if (scrollFlag && ScreenUtil.getScreenViewBottomHeight(siftListView) >= ScreenUtil.getScreenHeight(HomeActivity.this)) {
					// 列表向下滚动
					if (firstVisibleItem > lastVisibleItemPosition) {
						top_btn.setVisibility(View.VISIBLE);
						homeLine.setBackgroundResource(R.color.lightorange);
					}
					// 列表向上滚动
					else if (firstVisibleItem < lastVisibleItemPosition) {
						top_btn.setVisibility(View.GONE);
						homeLine.setBackgroundResource(R.color.lightorange);
					} else {
						// An unchanged first row returns without updating lastVisibleItemPosition.
						return;
					}

					lastVisibleItemPosition = firstVisibleItem;
				}
			}
		});
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		// Sent one-based from the zero-based counter.
		params.addBodyParameter("page", String.valueOf(page + 1));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.siftImg, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				Paging Data = gson.fromJson(result, new TypeToken<Paging>() {
				}.getType());
				if (Data != null) {
					// Appended to the current rows; a refresh has already cleared them, while a
					// load-more keeps them.
					examData.addAll(Data.getDaogou());
					YMLGridViewAdapter.notifyDataSetChanged();
					// Both indicators are stopped because the same method serves pull-to-refresh
					// and load-more.
					siftListView.stopRefresh();
					siftListView.stopLoadMore();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed load-more from page 0 to 1 drops the counter back to 0, so the next
				// load again asks for page "2".
				siftListView.stopRefresh();
				siftListView.stopLoadMore();
				// The page that failed is asked for again by the next load.
				page--;
			}

		});
	}

	long exitTime = 0;// 退出程序计算变量

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Presses more than 2000 ms apart only show the exit toast and record the time;
			// presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), resources.getString(R.string.toast_show_exit),
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return false;
			} else {
				/*
				 * 退出应用程序
				 */
				MyApplication app = new MyApplication();
				// A second press within the window calls exitClient and then ends the process with
				// System.exit.
				app.exitClient(context);
				System.exit(0);
			}
		}
		// Keys other than back go to the superclass.
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	/*
	 * 点击按钮时 回到ListView的首位
	 */
	private void setListViewPos(int pos) {
		// smoothScrollToPosition exists from FROYO on; older versions jump straight to the
		// position with setSelection.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			siftListView.smoothScrollToPosition(pos);

		} else {
			siftListView.setSelection(pos);

		}
	}

}
