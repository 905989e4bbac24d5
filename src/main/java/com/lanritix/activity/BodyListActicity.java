/*
 * Shows a grid of items that are fetched page by page from HttpHelp.lowest and appended to one
 * list that backs the grid adapter. onCreate builds the views in initView and then fetches the
 * first page. Scrolling past the bottom of the OverScrollView raises the page counter and fetches
 * again. Tapping a cell opens BodyDetailActivity with that item's id under the extra "commodity".
 * The request callback appends to shopData and the click handler indexes into it, so both share
 * that one list.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.BodyListGridViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Count;
import com.lanritix.model.base.Paging;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.tejia;
import com.lanritix.work.support.customview.CustomGridView;
import com.lanritix.work.scollview.OverScrollView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;

public class BodyListActicity extends ParentFragmentActivity {
	private Context context;
	private HttpHelp httpHelp;
	private UserData userData;
	private TitleTextFragment titleTextFragment;
	private OverScrollView scrollview;
	private String Time;
	/**
	 * Assigned once in initView and only appended to afterwards, so the adapter, which was handed
	 * this instance, keeps reading the same list.
	 */
	private ArrayList<tejia> shopData;
	private BodyListGridViewAdp gridAdapter;
	private CustomGridView gridView;
	/**
	 * Zero-based counter; requestData sends page+1, so page 0 asks for "1" and after one bottom
	 * scroll page 1 asks for "2".
	 */
	private int  page;
	private Count Count;
	float fistDownY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_list_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
		// initView has to run first because the request callback writes into shopData and notifies
		// gridAdapter, and both are created there.
		requestData();

	}


	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("返利排行", "",
				null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		shopData = new ArrayList<tejia>();
		scrollview = (OverScrollView) findViewById(R.id.bod_ScrollView);
		gridView = (CustomGridView) findViewById(R.id.body_list_gridView);
		gridAdapter = new BodyListGridViewAdp(this, shopData);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The grid position indexes shopData directly, which holds because the adapter was
				// built over this same list.
				tejia data= shopData.get(position);
				Intent Detail=new Intent(BodyListActicity.this,BodyDetailActivity.class);
				Detail.putExtra("commodity", data.getId());
				startActivity(Detail);
			}
		});
		
		 scrollview.setIsDown(true);
		 scrollview.setOverScrollListener(new OverScrollView.OverScrollListener() {
			
			@Override
			public void headerScroll() {
			}
			
			@Override
			public void footerScroll() {
				// scrolling past the bottom loads the next page
				page=page+1;
				requestData();
			}
		});
		gridAdapter.setAdapterCallBackListener(new BodyListGridViewAdp.AdapterCallBack() {
			
			@Override
			public void adapterCallBack() {

			}
		});
		
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {


		default:
			break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	
	}
	
	@Override
	public void setData() {
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", String.valueOf(page+1));
		// The sign is the MD5 of "time=<t>&key=<API_KEY>", built from the same time value sent in
		// the time parameter; the page number is not part of it.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time="
						+ MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.lowest, params, true,
				new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				Paging fromJson=gson.fromJson(result,new TypeToken<Paging>() {
				}.getType());
				// Items are appended before the size check. An empty page adds nothing and only
				// shows the last-page toast, while a non-empty page refreshes the grid.
				if(fromJson.getTejia()!=null){
					shopData.addAll(fromJson.getTejia());
					if(fromJson.getTejia().size()==0||fromJson.getTejia()==null){
						Utils.newInstance().showToast(context, "已经是最后一页");
					}else{
						gridAdapter.notifyDataSetChanged();
					}
				}
				
			}
			@Override
			public void onFailure(HttpException exception,
					String errMsg) {
				// The page that failed is asked for again by the next scroll.
				page--;
			}
		});
	
		
	}
	@Override
	public void showFragment(Fragment fragment) {
		
	}


	
	
}
