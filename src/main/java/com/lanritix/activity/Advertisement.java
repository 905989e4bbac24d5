/*
 * Lists supermarket products in a grid, page by page, and shows a cart item count. onCreate loads
 * the stored user, builds the views and fetches the first page. Scrolling past the bottom of the
 * scroll view bumps page and fetches the next one, appending to the shared shopData list that the
 * grid adapter reads. Tapping an item opens its detail screen by id. Tapping the cart opens the
 * cart screen for a result; returning from it, or a callback from the adapter, re-fetches the
 * count shown in the badge.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.HomeFindingViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Count;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.ziying;
import com.lanritix.model.shopping.Huodong;
import com.lanritix.work.support.customview.CustomGridView;
import com.lanritix.work.scollview.OverScrollView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;

/**
 *	广告专区界面
 *
 */
public class Advertisement extends ParentFragmentActivity {

	private TitleTextFragment titleTextFragment;

	//数据请求
	private HttpHelp httpHelp;

	private UserData userData;

	/**
	 * Request code that onActivityResult uses to recognise the return from the cart screen.
	 */
	private static final int shopcar = 1100;
	private String Time;

	private CustomGridView gridView;

	/**
	 * Zero-based page counter; requestData sends page+1, so the first request asks for page 1.
	 */
	private int page;

	/**
	 * This list is handed to the adapter, and responses are appended to it rather than replacing
	 * it, so the grid grows as pages load.
	 */
	private ArrayList<ziying> shopData;

	private HomeFindingViewAdp gridAdapter;

	private RelativeLayout shop;

	private TextView number;

	private OverScrollView scrollview;

	private Count Count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisement_layout);
		context=this;
		httpHelp=new HttpHelp(context);
		userData=UserData.saveGetUserData(context);
		initView();
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.adv_shop:
			// An empty stored user ID counts as logged out, so the cart opens only for a signed-in
			// user.
			if(TextUtils.isEmpty(userData.getID())){
				Utils.newInstance().showToast(context, "请先登陆");
			}else{
				Intent intent=new Intent(context, ShopCarMainActivity.class);
				startActivityForResult(intent, shopcar);
			}
			break;
		}
		
	}

	@Override
	public void initView() {
		titleTextFragment=new TitleTextFragment().newInstance("享花超市", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		
		shopData=new ArrayList<ziying>();
		scrollview=(OverScrollView) findViewById(R.id.adv_scrollview);
		gridView=(CustomGridView) findViewById(R.id.Supermarket_gridView);
		gridAdapter=new HomeFindingViewAdp(context, shopData);
		gridView.setAdapter(gridAdapter);
		scrollview.setIsDown(true);
		scrollview.setOverScrollListener(new OverScrollView.OverScrollListener() {

			@Override
			public void headerScroll() {
			}

			@Override
			public void footerScroll() {
				// The counter goes up before the request is sent: after the first page (page 0,
				// sent as "1"), one footer scroll makes page 1 and sends "2".
				page++;
				requestData();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes shopData directly, because the adapter was built on that same
				// list.
				ziying data= shopData.get(position);
				Intent Detail=new Intent(context, BodyDetailActivity.class);
				Detail.putExtra("commodity", data.getId());
				startActivity(Detail);
			}
		});
		number=(TextView) findViewById(R.id.adv_number);
		shop=(RelativeLayout) findViewById(R.id.adv_shop);
		shop.setOnClickListener(this);
		gridAdapter.setAdapterCallBack4Listener(new HomeFindingViewAdp.AdapterCallBack4() {

			@Override
			public void adapterCallBack4() {
				requestDataNumber();
			}
		});
	}
	/**
	 * Asks the server for the user's item count. The sign is the MD5 of "time=...&key=" plus
	 * API_KEY, with the time text taken from MD5Utils.Time.
	 */
	public void requestDataNumber(){
		RequestParams params=new  RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&"+"key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Number, params, false, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				System.err.println("数量统计："+result);
				Gson gson = GsonHelp.newInstance();
				Count=gson.fromJson(result, com.lanritix.model.base.Count.class);
				String count= Count.getCount();
				// A missing count in the response shows "0" instead of an empty badge.
				if(count==null){
					number.setText("0");
				}else{
					
					number.setText(Count.getCount());
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void requestData() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("page", String.valueOf(page+1));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&"+"key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Supermarket, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson=GsonHelp.newInstance();
				 Huodong fromJson = gson.fromJson(result, new TypeToken<Huodong>() {
				}.getType());
				// Items are appended before the size check. An empty page leaves the grid
				// unchanged and tells the user this was the last page.
				if(fromJson.getZiying()!=null){
					shopData.addAll(fromJson.getZiying());
					if(fromJson.getZiying()==null||fromJson.getZiying().size()==0){
						Utils.newInstance().showToast(context, "已经是最后一页");
					}else{
						gridAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any return from the cart, whatever its result code, refreshes the count, since the cart
		// may have changed.
		switch(requestCode){
		case shopcar:
			requestDataNumber();
			break;
		}
	}
}
