/*
 * Shows one product's detail screen. The product id comes from the launching intent, initView
 * wires the views and then requests the product detail. That request's success callback fills the
 * texts, the sold-out state of the add-to-cart button and the favourite state, then builds the
 * banner and chains a request for hot items of the same type, which fill a one-row grid. Clicks
 * are routed through onClick to the evaluation, store, image-detail, chat, cart and purchase
 * screens, several of them passing values saved from the detail response. Every request carries a
 * time value and an MD5 sign of that time plus a key.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.appkefu.lib.interfaces.KFAPIs;
import com.appkefu.lib.utils.KFLog;
import com.appkefu.smack.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.SizeGridViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.daogou;
import com.lanritix.model.shopping.CartData;
import com.lanritix.model.shopping.Commodity;
import com.lanritix.model.shopping.Details;
import com.lanritix.work.scollview.OverScrollView;
import com.lanritix.work.slidingplay.AbOnChangeListener;
import com.lanritix.work.slidingplay.AbOnItemClickListener;
import com.lanritix.work.slidingplay.AbSlidingPlayView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;
import com.lanritix.ywd.Activity.ShopDeatil;
import com.lanritix.ywd.Activity.ShowPicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大众商品详情
 */
public class BodyDetailActivity extends ParentFragmentActivity implements OverScrollView.OverScrollTinyListener {

	/**
	 * Title bar whose right-hand button, labelled for sharing, triggers ShareSdk through the
	 * listener set in initView.
	 */
	private TitleTextFragment titleTextFragment;

	/**
	 * Parsed detail response; stays null until requestProductDetail succeeds, which is why the
	 * share and chat actions check it before reading it.
	 */
	private Details details;
	private UserData userData;
	private daogou Data;
	private String id;
	private TextView mTitle;

	private LinearLayout evaluateLayout ;// 评论
	GridView lookOtherGridView;// 看看别人
	LinearLayout normsLayout;// 规格
	LinearLayout imageDetailLayout;// 图片详情
	private LinearLayout storeLayout;
	private TextView collectText;

	/**
	 * Created in the hot-item callback; refreshGvReviewPhoto reads its count, so that method must
	 * only run after this is assigned.
	 */
	private SizeGridViewAdp gridViewAdapter;

	TextView particulars_com;
	TextView particulars;
	TextView particulars_price;
	/**
	 * Base banner padding; scrollLoosen restores it and scrollDistance adds half the pull distance
	 * to it.
	 */
	private final int PADDING = 0;
	private boolean isCollect = false;
	HttpHelp httpHelp;
	/**
	 * Taken from the "commodity" intent extra; sent by the detail, favourite and cart requests and
	 * handed to the evaluation, image-detail and purchase screens.
	 */
	private String productID;
	/**
	 * Product type from the detail response; it keys the hot-item request and is passed to the
	 * chat, so it is null until the detail arrives.
	 */
	private String typeID;
	private int buyNumber = 1;// 购买的数量
	/**
	 * Quantity text read from editText in requestData and sent as the cart quantity.
	 */
	private String number;

	/**
	 * Hot items shown in the grid; the callback appends with addAll and nothing here clears it, so
	 * the grid's item click indexes this list by position.
	 */
	List<Commodity> shopList = new ArrayList<Commodity>();

	AbSlidingPlayView viewpager;
	/**
	 * Banner image URLs; each detail success resets it to the single product image, and the whole
	 * list goes to the picture viewer.
	 */
	ArrayList<String> BannerList = new ArrayList<String>();
	/**
	 * Page views for the banner, rebuilt from BannerList on each initViewPager call.
	 */
	private ArrayList<View> allPagerView;

	private EditText editText;
	private ImageView reduceImg;
	private ImageView addImg;
	private Button toShopCarBtn;
	/**
	 * Seller id from the detail response, sent with the cart request.
	 */
	private String sellerID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_detail_layout);
		// httpHelp and userData must be set before initView, because initView ends by calling
		// requestProductDetail, which uses both.
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		productID = getIntent().getStringExtra("commodity");
		initView();
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("商品详情", "分享", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		// Sharing is offered only to a user with a non-empty ID and only once details has loaded;
		// otherwise a toast asks to log in, or nothing happens.
		titleTextFragment.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {
			
			@Override
			public void rightOnClik(String text) {
				if (userData.getID().isEmpty()) {
				Utils.newInstance().showToast(context, "登陆后分享可以收获更多小伙伴哦！");
				}else if (details != null) {
					ShareSdk();
				}
			}
		});
		
		particulars_com = (TextView) findViewById(R.id.particulars_com);
		particulars = (TextView) findViewById(R.id.particulars);
		particulars_price = (TextView) findViewById(R.id.particulars_price);
		scrollView = (OverScrollView) findViewById(R.id.body_scrollView);
		collectText = (TextView) findViewById(R.id.body_collect_text);// 收藏
		evaluateLayout = (LinearLayout) findViewById(R.id.body_evaluate_layout);// 评论
		imageDetailLayout = (LinearLayout) findViewById(R.id.body_imageDetail_layout);// 图片详情
		storeLayout=(LinearLayout) findViewById(R.id.body_storehome_layout);
		storeName = (TextView) findViewById(R.id.Store_name);
		reduceImg = (ImageView) findViewById(R.id.body_reduce_img);
		addImg = (ImageView) findViewById(R.id.body_add_img);
		toShopCarBtn = (Button) findViewById(R.id.body_toShoppingCar_btn);// 加入购物车
		lookOtherGridView = (GridView) findViewById(R.id.body_lookOther_gridView);// 看看别人
		viewpager = (AbSlidingPlayView) findViewById(R.id.body_viewpager);
		appraise = (TextView) findViewById(R.id.appraise);
		scrollView.setScrollMaxHight(150);

		// This activity is the click listener for these views, so taps are dispatched by the
		// switch in onClick; the favourite text's listener may later be replaced in the detail
		// callback.
		storeName.setOnClickListener(this);
		scrollView.setOverScrollTinyListener(this);
		collectText.setOnClickListener(this);
		evaluateLayout.setOnClickListener(this);
		imageDetailLayout.setOnClickListener(this);
		reduceImg.setOnClickListener(this);
		addImg.setOnClickListener(this);
		toShopCarBtn.setOnClickListener(this);
		
		storeLayout.setOnClickListener(this);
		// Tapping a hot item opens another instance of this same activity with that item's id as
		// the "commodity" extra, so detail screens stack.
		lookOtherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Commodity data = shopList.get(position);
				Intent Detail = new Intent(BodyDetailActivity.this.context, BodyDetailActivity.class);
				Detail.putExtra("commodity", data.getId());
				startActivity(Detail);
			}
		});

		// Requests the detail first, then puts the banner at its base padding before any scroll
		// happens.
		requestProductDetail();
		scrollLoosen();

	}

	/**
	 * Seller name label; ID and Name below keep the seller's id and name for the store screen.
	 */
	private TextView storeName;
	private String ID;
	private String Name;

	private TextView appraise;
	private String Time;
	/**
	 * tupian, mingzi and price hold the product image URL, name and price from the detail
	 * response, reused by chat, share and purchase.
	 */
	private String tupian;
	private String mingzi;
	private String price;
	private OverScrollView scrollView;
	private String storeid;

	// 数据
	private void requestProductDetail() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("productID", productID);
		// The sign covers only the time and the key, not productID or userID; the same pattern is
		// repeated in every request here.
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		params.addBodyParameter("userID",userData.getID());
		httpHelp.doRequest(HttpHelp.product, params,
				false, new HttpHelp.HttpHelpCallBack() {
			
			// Failures are ignored, so the screen keeps its layout defaults and details stays
			// null.
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
			
			@Override
			public void onSuccess(String result) {

				Gson gson = GsonHelp.newInstance();
				// The lines below read getProductdetail() without a check, so they rely on the
				// response holding a product detail.
				details = gson.fromJson(result, new TypeToken<Details>() {
				}.getType());
				Log.i("details", new StringBuilder(String.valueOf(details)).toString());
				typeID = details.getProductdetail().getTypeID();
				appraise.setText("评论数:"+details.getProductdetail().getReport());
				particulars.setText(details.getProductdetail().getName());
				particulars_price.setText("￥"+details.getProductdetail().getGoods_price());
				particulars_com.setText(details.getProductdetail().getFanli());
				storeName.setText(details.getProductdetail().getSeller_name());
				tupian = details.getProductdetail().getImg();
				price = details.getProductdetail().getGoods_price();
				storeid = details.getProductdetail().getSellerID();
				mingzi = details.getProductdetail().getName();
				sellerID=details.getProductdetail().getSellerID();
				System.err.println(tupian);

				// Clearing first keeps a reload from duplicating entries; the banner always ends
				// up with exactly one image.
				BannerList.clear();
				BannerList.add(tupian);
				
				//处理是否售完
				if("failed".equals(details.getProductdetail().getShangjia())){
					toShopCarBtn.setText("已售完");
					toShopCarBtn.setBackgroundResource(R.color.usergray);
					toShopCarBtn.setEnabled(false);
				}else{
					toShopCarBtn.setText("加入购物车");
					toShopCarBtn.setBackgroundResource(R.color.yellowred);
					toShopCarBtn.setEnabled(true);
				}
				ID = details.getProductdetail().getSellerID();
				Name = details.getProductdetail().getSeller_name();
				// "iscollect":0没有收藏 1是收藏
				String status = details.getIscollect(); //收藏状态
				// Only "0" counts as not yet favourited; any other value, null included, shows the
				// item as favourited and leaves the default onClick listener, whose favourite case
				// does nothing.
				if ("0".equals(status)) {
					collectText.setOnClickListener(new View.OnClickListener() {
						
						@SuppressLint("NewApi")
						@Override
						public void onClick(View v) {
							// A user without an ID is sent to login; otherwise the icon and text
							// switch to favourited at once, before the server answers.
							if (userData.getID().isEmpty()) {
								Intent Login=new Intent(BodyDetailActivity.this, LandingActivity.class);
								startActivity(Login);
							}else {
								Drawable drawable = getResources().getDrawable(R.drawable.collect_yes);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								collectText.setText("已收藏");
								collectText.setCompoundDrawables(null, drawable, null, null);
								// Shuzhi becomes 1 when the first favourite request starts, so
								// later taps send no second request, even if the first one fails.
								if (!(Shuzhi==1)) {
									requestAddCollect();
								}
							}
						}
					});
				} else {
					collectText.setText("已收藏");
					Drawable drawable = getResources().getDrawable(R.drawable.collect_yes);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					collectText.setCompoundDrawables(null, drawable, null, null);

				}
				
				// Runs after BannerList and typeID are set, since the banner and the hot-item
				// request depend on them.
				initViewPager();
				requestHotCommodity();
				
			}

		});
	}
	
	/**
	 * 热销商品列表
	 */
	private void requestHotCommodity(){
		RequestParams params=new RequestParams();
		// Hot items are fetched by the product's type, so this request is only made from the
		// detail success callback.
		params.addBodyParameter("typeID", typeID);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.hotcommodity,
				params,true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<Commodity> shop = gson.fromJson(result,
						new TypeToken<List<Commodity>>(){}.getType());
				// A null parse result leaves the grid untouched; otherwise a new adapter is built
				// over the grown list and the grid is resized to match.
				if (shop!=null) {
					shopList.addAll(shop);
					gridViewAdapter = new SizeGridViewAdp(context,shopList);
					lookOtherGridView.setAdapter(gridViewAdapter);
					refreshGvReviewPhoto();
				}
			}
		});
	}

	private void initViewPager() {
		// Drops views from an earlier call so the new page list starts empty.
		if (allPagerView != null) {
			allPagerView.clear();
			allPagerView = null;
		}
		allPagerView = new ArrayList<View>();
		for (int i = 0; i < BannerList.size(); i++) {
			// One page is inflated per banner URL and filled by the shared bitmap loader.
			View view = LayoutInflater.from(this).inflate(R.layout.home_main_viewpager_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.home_viewPager_item_img);
			BitmapUtils bitmautils=BitmapHelp.newInstance(context);
			bitmautils.display(imageView, BannerList.get(i));
			allPagerView.add(view);
		}
		viewpager.addViews(allPagerView);
		// Auto-play settings for the sliding view: play type and the pause between pages.
		viewpager.setPlayType(1);
		viewpager.setSleepTime(3000);
		viewpager.setOnItemClickListener(new AbOnItemClickListener() {
			@Override
			public void onClick(int position) {
				// The picture viewer gets the tapped position together with the full URL list.
				Intent intent=new Intent(context,ShowPicActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("list", BannerList);
				startActivity(intent);
			}
		});
		// 监听滚动变化事件
		viewpager.setOnPageChangeListener(new AbOnChangeListener() {

			@Override
			public void onChange(int position) {

			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// No action here; favouriting is handled by the listener installed in the detail callback.
		case R.id.body_collect_text://收藏
			
			break;
		case R.id.body_evaluate_layout:// 评论
			intent = new Intent( this,BodyEvaluateActivity.class);
			intent.putExtra("productID", productID);
			startActivity(intent);
			break;
			
		case R.id.body_storehome_layout:// 店主
			intent=new Intent(context, StoreHomeActivity.class);
			// The store screen receives the seller id and name under the keys "stoerID" and
			// "stoerName".
			intent.putExtra("stoerID", ID);
			intent.putExtra("stoerName", Name);	
			startActivity(intent);
			break;

		case R.id.body_imageDetail_layout:// 图片详情
			intent = new Intent( context,
					BodyImageDetailActivity.class);
			intent.putExtra("productID",productID);
			startActivity(intent);
			break;

		// This image opens customer chat; it waits for details because startECChat reads the
		// product name from it, and it logs in as a visitor first.
		case R.id.body_reduce_img:// 客服聊天
			if (details == null) {
				break;
			}
			KFAPIs.visitorLogin(this);
			startECChat();
			break;

		case R.id.body_add_img:// 购物车
			intent=null;
			// A user with an empty ID is sent to login, others to the cart; either way this screen
			// is finished.
			if (TextUtils.isEmpty(userData.getID())) {
				intent=new Intent(context, LandingActivity.class);
			}else {
				intent = new Intent( context, ShopCarMainActivity.class);
			}
			startActivity(intent);
			finish();
			break;

		case R.id.body_toShoppingCar_btn:// 加入购物车
			intent=null;
			// The purchase screen needs ID, username and password all non-empty; the extras come
			// from the detail response, so they are null if it has not arrived yet.
			if (!userData.getID().isEmpty() && !userData.getUsername().isEmpty()
					&& !userData.getPassword().isEmpty()) {
				intent = new Intent(  context, ShopDeatil.class);
				intent.putExtra("img", tupian);
				intent.putExtra("money", price);
				intent.putExtra("id", productID);
				intent.putExtra("name", mingzi);
				intent.putExtra("sellerID", storeid);
			}else {
				intent = new Intent( context, LandingActivity.class);
			}
			startActivity(intent);

			break;
		}

	}

	/**
     * 聊天界面事例
     */
    private void startECChat() {
    	// Sends the product name, price and an HTML img tag with the product image as the chat's
    	// opening message, along with the same values as separate arguments.
    	KFAPIs.startECChat(this, "yuexianghua", "优选小秘书", "商品名:"+details.getProductdetail().getName()+
				"价格:"+price+"<img src='"+tupian+"'>", false,5,null, null, false, true,
				tupian,details.getProductdetail().getName(),price, typeID, true,null);
    }
	
	/**
	 * Handles three chat-library broadcast actions: a connection change updates the status title,
	 * and the message and workgroup-status actions are only logged.
	 */
	private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED")) {
				// A missing new_state extra gives 0, which updateStatus rejects by throwing.
				updateStatus(intent.getIntExtra("new_state", 0));
			} else if (action.equals("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED")) {
				// 获取推送内容
				String body = intent.getStringExtra("body");
				String from = StringUtils.parseName(intent.getStringExtra("from"));

				KFLog.d("消息来自于:" + from + " 消息内容:" + body);
			}else if(action.equals("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS")){
				String fromWorkgroupName = intent.getStringExtra("from");//客服工作组
				String onlineStatus = intent.getStringExtra("onlinestatus");//在线状态
				KFLog.d("客服工作组:" + fromWorkgroupName + " 在线状态:" + onlineStatus);
				
			}
		}
	};
	
	/**
	 * Maps connection states 1 to 6 to title texts; state 3 also starts online checks for two
	 * workgroups, and any other value throws IllegalStateException.
	 */
	private void updateStatus(int status) {
		switch (status) {
		case 1:
			mTitle.setText("优选客服2(Demo)(未连接)");
			break;
		case 2:
			mTitle.setText("优选客服2(Demo)(登录中...)");
			break;
		case 3:
			mTitle.setText("优选客服(Demo)");

			// 查询客服在线状态
			KFAPIs.checkKeFuIsOnlineAsync("wgdemo", this);
			KFAPIs.checkKeFuIsOnlineAsync("wgdemo2", this);

			break;
		case 4:
			mTitle.setText("优选客服2(Demo)(登出中...)");
			break;
		case 5:
		case 6:
			mTitle.setText("优选客服2(Demo)(等待中)");
			break;
		default:
			throw new IllegalStateException();
		}
	}
	
	// 商品加入收藏
	private int Shuzhi;
	/**
	 * Sets Shuzhi to 1 before sending, so the click guard holds even while the request is still in
	 * flight.
	 */
	private void requestAddCollect() {
		Shuzhi=1;
		RequestParams params = new RequestParams();
		params.addBodyParameter("productID", productID);
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Addcollect, 
				params,true, new HttpHelp.HttpHelpCallBack() {
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(String result) {
				// On "succeed" the user gets a toast and the favourite text stops taking clicks;
				// other statuses end silently.
				if (!userData.getID().isEmpty()) {
				Gson gson = GsonHelp.newInstance();
				CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
				}.getType());
				String status = fromJson.getStatus();
				if ("succeed".equals(status)) {
					Utils.newInstance().showToast(context, "收藏成功");
					collectText.setClickable(false);
				}
				}else {
					Utils.newInstance().showToast(context, "请先登录");
				}
			}
			@Override
			public void onFailure(HttpException exception, String errMsg) {

			}
		});
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {
		// Sends the quantity typed in editText together with the product, user and seller ids,
		// then opens the cart if the user has an ID, or login otherwise.
		number = editText.getText().toString();
		Log.i("number=",new StringBuilder(String.valueOf(number)).toString());
		RequestParams params = new RequestParams();
		params.addBodyParameter("productID", productID);
		params.addBodyParameter("number",number);
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("sellerID", sellerID );
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		Log.i("productID",new StringBuilder(String.valueOf(productID)).toString());
		Log.i("UserID",new StringBuilder(String.valueOf(userData.getID())).toString());
		httpHelp.doRequest(HttpHelp.Cart, 
				params,true, new HttpHelp.HttpHelpCallBack() {
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(String result) {
				if (!userData.getID().isEmpty()) {
				Gson gson = GsonHelp.newInstance();
				CartData data = gson.fromJson(result, new TypeToken<CartData>(){}.getType());
				Intent intent=new Intent(BodyDetailActivity.this.context,ShopCarMainActivity.class);
				startActivity(intent);
				}else {
					Intent intent=new Intent(BodyDetailActivity.this.context,LandingActivity.class);
					startActivity(intent);
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {

			}
		});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	public void refreshGvReviewPhoto() {

		// The grid holds one row with a column per item, sized for three items per screen width:
		// at 1080 px wide, itemWidth = 1080/3 - 3 = 357 and five items give allWidth = (357+3)*5 =
		// 1800.
		int size = gridViewAdapter.getCount();
		int spcingWidth = 3;
		int currentShow = 3;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int itemWidth = dm.widthPixels / currentShow - spcingWidth;
		int allWidth = (itemWidth + spcingWidth) * size;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);

		lookOtherGridView.setLayoutParams(params);
		lookOtherGridView.setColumnWidth(itemWidth);
		lookOtherGridView.setHorizontalSpacing(spcingWidth);
		lookOtherGridView.setStretchMode(GridView.NO_STRETCH);
		lookOtherGridView.setNumColumns(size);
	}

	@Override
	public void scrollDistance(int tinyDistance, int totalDistance) {
		// Only a non-zero step while the total is zero or negative is handled; a positive total
		// leaves the padding alone.
		if (tinyDistance == 0 || totalDistance > 0) {
			return;
		}
		if (viewpager.getPaddingBottom() == 0) {
			return;
		}
		// Integer halving truncates toward zero: a total of -41 gives padding -20 on every side.
		int Padding = PADDING + totalDistance / 2;
		System.out.println("totalDistance:_>" + totalDistance);
		viewpager.setPadding(Padding, Padding, Padding, Padding);
	}

	@Override
	public void scrollLoosen() {
		// Called on release and once from initView, so the banner always returns to PADDING.
		int Padding = PADDING;
		viewpager.setPadding(Padding, Padding, Padding, Padding);
	}
	
	//分享界面
	private void ShareSdk() {
		// The SDK is initialised on every share; the title, link and image come from details,
		// productID, userData and tupian, so the caller's details check must come first.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(details.getProductdetail().getName());
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl("http://mall.example/shop/app_productdetail_html?id="+productID+"&userID="+userData.getID());
		// text是分享文本，所有平台都需要这个字段
		oks.setText("这件不错的商品来自优选商城，这个月买，下个月还，赶快去试试把！");
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl("http://mall.example/shop/app_productdetail_html?id="+productID+"&userID="+userData.getID());
		oks.setImageUrl(tupian);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("测试内容");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://www.mall.example");
		// 启动分享GUI
		oks.show(this);
	}
}
