/*
 * Shows one seller's storefront. The seller ID and name come from a serialized Collectstore extra
 * or, failing that, two string extras. Two signed POSTs then fill the screen: requestCollectState,
 * started inside initView, sets the address, banner image and what the heart icon does, while
 * requestData loads the products into the grid through setData. Tapping a grid item opens
 * BodyDetailActivity for that product.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.StoreHomeGridViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.collect.Collectstore;
import com.lanritix.model.shopping.CartData;
import com.lanritix.model.shopping.ShopStore;
import com.lanritix.model.shopping.ShopStoreList;
import com.lanritix.model.shopping.Yxhproduct;
import com.lanritix.work.support.customview.CustomGridView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.List;

public class StoreHomeActivity extends ParentFragmentActivity {

	private TitleTextFragment titleTextFragment;
	private CustomGridView gridView;

	private StoreHomeGridViewAdp gridAdapter;

	private Context context;
	private List<Yxhproduct> examData;
	private ImageView StoImg;
	private TextView Storename;
	private ImageView collect;
	private TextView storeaddress;
	private int page;
	private ShopStore shopstore;
	private Collectstore store;
	/**
	 * Last product list parsed by requestData; the grid click handler indexes its Yxhproduct list,
	 * so it must be the same object the adapter was built from.
	 */
	private ShopStoreList fromJson;
	private String Time;
	private String ShopName;

	/**
	 * Sent as sellerID in all three requests; taken from the Collectstore extra when present,
	 * otherwise from the stoerID string extra.
	 */
	private String storedId;
	private String storeImg;
	private UserData userData;
	private HttpHelp httpHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_home_layout);

		context = this;

		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);

		Intent intent = getIntent();

		// A Collectstore extra, as sent by StoreListActivity, takes precedence; the string extras
		// are read only when it is absent.
		store = (Collectstore) intent.getSerializableExtra("store");

		if (store!=null) {
			storedId =store.getSellerID();
			ShopName =store.getSeller_name();
		}else{
			ShopName = intent.getStringExtra("stoerName");
			storedId = intent.getStringExtra("stoerID");

			Log.i("storedId2", storedId);
		}

		// initView must run before any request because it assigns the views the response callbacks
		// write to; it also starts the favorite-state request before requestData starts the
		// product request.
		initView();
		requestData();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The grid has items only after requestData built an adapter from a non-null list,
				// so fromJson is set by the time a tap arrives; the product id goes under the
				// commodity key.
				Yxhproduct data = fromJson.getYxhproduct().get(position);

				Log.i("data", data + "");
				Intent Detail = new Intent(context, BodyDetailActivity.class);

				Detail.putExtra("commodity", data.getId());

				startActivity(Detail);
			}
		});

	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("店铺", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		gridView = (CustomGridView) findViewById(R.id.store_home_gridview);
		Storename = (TextView) findViewById(R.id.store_home_name_text);
		collect = (ImageView) findViewById(R.id.store_home_love_img);
		StoImg = (ImageView) findViewById(R.id.store_home_img);
		storeaddress = (TextView) findViewById(R.id.store_home_address);

		// onClick in this class is empty, so these taps do nothing until requestCollectState installs its
		// own listener on collect.
		Storename.setOnClickListener(this);
		collect.setOnClickListener(this);

		Storename.setText(ShopName);
		requestCollectState();
	}

	/**
	 * Posts userID and sellerID to ifshopcollect, then fills the address and banner from the
	 * CartData reply and decides what a heart tap does. Logged in with iscollect 0: the tap fills
	 * the heart and calls requestAddCollect. Logged in with any other iscollect: the heart is
	 * shown filled and the empty listener from initView stays. No user ID: the tap opens
	 * LandingActivity and finishes this activity.
	 */
	private void requestCollectState() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("sellerID", storedId);
		// The sign string is built only from the time value and API_KEY, so userID and sellerID
		// are not part of it.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.ifshopcollect, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(String result) {
						
						Gson gson = GsonHelp.newInstance();
						CartData fromJson = gson.fromJson(result,
								new TypeToken<CartData>() {
								}.getType());
						Log.i("fromJson2222====", "" + fromJson);
						storeaddress.setText("所在地：" + fromJson.getCity());
						BitmapUtils bitmautils = BitmapHelp.newInstance(context);
						bitmautils.display(StoImg, fromJson.getImg());

						if (!userData.getID().isEmpty()) {

							int status = fromJson.getIscollect();
							if (status == 0) {
								collect.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The heart is filled before the request is sent, so it
										// shows as favorited whatever the server answers.
										collect.setImageResource(R.drawable.shop_likefull);
										
										requestAddCollect();
									}
								});
							} else {
								collect.setImageResource(R.drawable.shop_likefull);
							}
						} else {
							// 未登录时点击收藏跳转到登录页
							collect.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,com.lanritix.work.LandingActivity.class);
									startActivity(intent);

									finish();
								}
							});
						}

					}

					@Override
					public void onFailure(HttpException e, String errMsg) {

					}
				});
	}

	/**
	 * Posts sellerID and userID with the time/sign pair to shopcollect and reports the outcome as
	 * a toast. It is reached only from the heart listener for a logged-in user whose store was not
	 * yet favorited; that listener stays installed, so each further tap sends another request.
	 */
	private void requestAddCollect() {

		RequestParams params = new RequestParams();

		params.addBodyParameter("sellerID", storedId);
		Log.i("storedId", storedId);
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.shopcollect, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(String result) {

						if (!userData.getID().isEmpty()) {

							Gson gson = GsonHelp.newInstance();

							CartData fromJson = gson.fromJson(result,
									new TypeToken<CartData>() {
									}.getType());
							String status = fromJson.getStatus();
							Log.i("status", status);
							// Only the exact string failed counts as failure; any other status is
							// reported as success.
							if ("failed".equals(status)) {

								Utils.newInstance().showToast(context, "添加失败");

							} else {
								Utils.newInstance().showToast(context, "添加成功");
							}

						} else {
							Utils.newInstance().showToast(context, "请先登录");
						}

					}

					@Override
					public void onFailure(HttpException e, String errMsg) {
						
					}
				});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setData() {

		// Called only from requestData's success path, after gridAdapter has been built from the
		// parsed list.
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void requestData() {

		RequestParams params = new RequestParams();

		params.addBodyParameter("sellerID", storedId);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		Log.i("sellerID2222222222", storedId + "");
		httpHelp.doRequest(HttpHelp.storelist, params, true,

		new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {

				Gson gson = GsonHelp.newInstance();

				fromJson = gson.fromJson(result,
						new TypeToken<ShopStoreList>() {
						}.getType());

				Log.i("ShopStoreList", fromJson + "");

				if (fromJson != null) {
					gridAdapter = new StoreHomeGridViewAdp(context, fromJson);

					setData();
				}
			}

			@Override
			public void onFailure(HttpException e, String errMsg) {
				
			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}
