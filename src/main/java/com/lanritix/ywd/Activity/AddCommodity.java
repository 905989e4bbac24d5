/*
 * Shows a two-level category browser above a paged product list, and opens a product's detail
 * screen when a row is tapped. On start it fetches the top-level categories, the sub-categories of
 * the current fatherID, and the first product page. Each request is signed with an MD5 of the time
 * value and the API key. Tapping a top-level category reloads both the sub-categories and the
 * products for it, while tapping a sub-category switches the product query from fatherID to
 * typeID. The page, isok and num fields carry paging state between the list's pull-to-refresh and
 * load-more callbacks and the asynchronous product responses.
 */
package com.lanritix.ywd.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.BodyDetailActivity;
import com.lanritix.adapter.AddBodyListListViewAdp;
import com.lanritix.adapter.AddCommityAdpter;
import com.lanritix.adapter.AddCommityAdpter2;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Classify;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.Commodity;
import com.lanritix.model.shopping.Yxhproduct;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class AddCommodity extends ParentFragmentActivity{
	
	private ImageView back;
	private GridView titleGridview,ContentGridview;
	private AddCommityAdpter addCommity;
	private AddCommityAdpter2 addCommity2;
	private XListView xListView;
	private AddBodyListListViewAdp listAdapter;
	/**
	 * dataList backs the sub-category grid and fenleiList the top-level grid; the adapters are
	 * built over these same lists, which are cleared and filled in place rather than reassigned.
	 */
	List<Classify> dataList=new ArrayList<Classify>();
	List<Classify> fenleiList=new ArrayList<Classify>();
	private List<Yxhproduct> examData;
	/**
	 * Initial category id used by the first sub-category and product requests; it is set to null
	 * once a sub-category is chosen.
	 */
	private String fatherID="31";
	private String type;
	/**
	 * page is the zero-based index of the last requested product page, since the request sends
	 * page + 1; num holds the hasMore value from the last product response.
	 */
	private int page,num;
	/**
	 * When true, the next successful product response clears examData before appending, so a new
	 * category's products replace the old ones instead of being added to them.
	 */
	private boolean isok=false;
	private boolean Click=false;
	private String Time;
	float fist_down_Y = 0;
	private HttpHelp httpHelp;
	private UserData userData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_commodity);
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
		// The three requests run asynchronously; requestData and requestCommodities both read
		// fatherID, which still has its initial value here.
		requestFatherTypes();
		requestData();
		requestCommodities();
	}
	
	private void requestFatherTypes() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<t>&key=<API_KEY>", with t worked out the same way as the
		// time parameter.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.fathertypelist, params, false, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<Classify> data = gson.fromJson(result, new TypeToken<List<Classify>>() {}.getType());
				if (data != null) {

					// The adapter is given fenleiList before the items are added;
					// refreshGvReviewPhoto sizes the grid from the adapter's count, so it must run
					// after addAll.
					addCommity = new AddCommityAdpter(
							context, fenleiList);
					titleGridview.setAdapter(addCommity);
					fenleiList.addAll(data);
					refreshGvReviewPhoto();
				} else {
					Utils.newInstance()
							.showToast(context, "数据加载中");
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
	}

	private void requestCommodities() {
		RequestParams params = new RequestParams();
		// Example: page 0 requests "1"; after one load-more, page is 1 and "2" is requested.
		params.addBodyParameter("page", String.valueOf(page + 1));
		// With fatherID set, products are filtered by top-level category; after a sub-category tap
		// fatherID is null and typeID is sent instead.
		if(fatherID!=null)
		params.addBodyParameter("fatherID", fatherID);
		else
		params.addBodyParameter("typeID", type);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.commodityUrL, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				Commodity data = gson.fromJson(result,
						new TypeToken<Commodity>() {
				}.getType());
				if (data != null) {
					// isok is reset here so that later load-more pages append rather than clear.
					if (isok) {
						examData.clear();
						isok = false;
					}
					num=data.getHasMore();
					examData.addAll(data.getYxhproduct());
					listAdapter.notifyDataSetChanged();
					// Both spinners are stopped because the same request serves pull-to-refresh
					// and load-more.
					xListView.stopRefresh();
					xListView.stopLoadMore();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed load-more asks for the same page next time.
				if (page > 0) {
					page--;
				}
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}
		});

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_back:
			finish();
			break;
		}
	}
	
	
	@Override
	public void initView() {
		back = (ImageView) findViewById(R.id.add_back);
		// The activity itself handles the back button's clicks in onClick.
		back.setOnClickListener(this);
		
		titleGridview=(GridView) findViewById(R.id.title_Name);
		titleGridview.setAdapter(addCommity);
		ContentGridview=(GridView)findViewById(R.id.title_Content);
		xListView = (XListView) findViewById(R.id.add_listview);
		examData = new ArrayList<Yxhproduct>();
		
		titleGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Resetting page and setting isok makes the coming response replace the list
				// starting from page one.
				page = 0;
				isok = true;
				Classify data = fenleiList.get(position);
				fatherID = data.getId();
				System.out.println(fatherID);
				requestData();
				requestCommodities();
			}
		});
		
		ContentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Classify data = dataList.get(position);
				type = data.getId();
				// Clearing fatherID makes requestCommodities send typeID rather than fatherID.
				fatherID=null;
				page = 0;
				isok = true;
				// Passes the tapped position to the adapter, then invalidates the grid so it
				// redraws with the new selection.
				addCommity2.setSeclection(position);
				addCommity2.notifyDataSetInvalidated();
				requestCommodities();
			}
			
		});
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position is offset by one for the list header
				Yxhproduct data=examData.get(position-1);
				Log.i("data=",""+data);
				Intent Detail=new Intent(AddCommodity.this,BodyDetailActivity.class);
				Detail.putExtra("commodity",data.getId());
				startActivity(Detail);
			}
			
		});
		
		
		listAdapter = new AddBodyListListViewAdp(this,examData);
		xListView.setAdapter(listAdapter);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh keeps the current fatherID or typeID and reloads from page one; the list
				// is cleared here directly rather than through isok.
				page = 0;
				examData.clear();
				listAdapter.notifyDataSetChanged();
				requestCommodities();
			}

			@Override
			public void onLoadMore() {
				// page is advanced before the hasMore check, so the request below asks for the new
				// page value plus one.
				page++;
				if (examData != null) {
					// Only a hasMore value of 1 from the last response triggers another request;
					// any other value stops the footer and shows a toast.
					if(String.valueOf(num).equals("1")){
						isok=false;
						requestCommodities();
					}else{
						xListView.stopLoadMore();
						Utils.newInstance().showToast(context ,"更多商品，等你推荐。");
					}
				} else {
					Utils.newInstance().showToast(context,"已经是最后一页");
				}
			}
		});
	}

	@Override
	public void setData() {
		
	}
	
	@Override
	public void requestData() {
		// The old sub-categories are cleared and the existing adapter is notified at once, so the
		// grid empties while the new list loads.
		dataList.clear();
		if (addCommity2 != null) {
			addCommity2.notifyDataSetChanged();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("fatherID", fatherID);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.typelist, params, false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<Classify> data = gson.fromJson(result,
						new TypeToken<List<Classify>>() {
				}.getType());
				if (data != null) {
					 // A new adapter is built over dataList on each success; addAll follows
					 // setAdapter, and refreshGvReviewPhoto2 reads the count afterwards.
					 addCommity2 = new AddCommityAdpter2(
							context, dataList);
					 ContentGridview.setAdapter(addCommity2);
						dataList.addAll(data);
					    refreshGvReviewPhoto2();
				} else {
					Utils.newInstance().showToast(context,
							"数据加载中");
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
	// Lays the category grid out as a single row, five items per screen width
	private void refreshGvReviewPhoto() {
	   
		int size = addCommity.getCount();
		int spcingWidth = 1;
		int currentShow = 5;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: on a screen 1080 pixels wide, if dipTopx returns 150, itemWidth = (1080 − 150)
		// / 5 − 1 = 185.
		int itemWidth = (dm.widthPixels - Utils.newInstance()
				.dipTopx(context, 50))
				/ currentShow - spcingWidth;
		// Each column takes itemWidth plus one spacing, so with 8 categories allWidth = 186 × 8 =
		// 1488 pixels, wider than the screen; setNumColumns(size) then keeps every item on one
		// row.
		int allWidth = (itemWidth + spcingWidth) * size;
		
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		titleGridview.setLayoutParams(params);
		titleGridview.setColumnWidth(itemWidth);
		titleGridview.setHorizontalSpacing(spcingWidth);
		// NO_STRETCH keeps columns at itemWidth instead of spreading them over the grid's width.
		titleGridview.setStretchMode(GridView.NO_STRETCH);
		titleGridview.setNumColumns(size);
	}
	// Lays the sub-category grid out as a single row, four items per screen width
	private void refreshGvReviewPhoto2() {
	   
		int size = addCommity2.getCount();
		int spcingWidth = 3;
		int currentShow = 4;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: 1080 / 4 − 3 = 267, and with 6 sub-categories allWidth = 270 × 6 = 1620 pixels.
		int itemWidth = dm.widthPixels/currentShow-spcingWidth;
		int allWidth = (itemWidth + spcingWidth) * size;
		
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		ContentGridview.setLayoutParams(params);
		ContentGridview.setColumnWidth(itemWidth);
		ContentGridview.setHorizontalSpacing(spcingWidth);
		ContentGridview.setStretchMode(GridView.NO_STRETCH);
		ContentGridview.setNumColumns(size);
	}
}
