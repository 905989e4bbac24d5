/*
 * Shows the signed-in user's saved products and saved stores as two lists on one screen, with two
 * tab layouts switching which list is visible. onCreate loads the stored user, builds the views
 * and then fires two independent requests, one per list. Each success callback appends the parsed
 * JSON to its list field, builds an adapter over that same list and binds it. onClick swaps list
 * visibility, rebinds the adapter field and recolours the tabs by matching the clicked view's id
 * against layoutId. Row clicks read dataList or cartList by position, so those lists must match
 * the adapters built over them.
 */
package com.lanritix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.UserCollectListViewAdp;
import com.lanritix.adapter.UserCollectStoreListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.collect.Collect;
import com.lanritix.model.collect.Collectstore;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类：UserCenterCollectActivity
 * 用户中心——我的收藏
 */
public class UserCenterCollectActivity extends ParentFragmentActivity {
	
	private Context context;
	//httpHelp
	private HttpHelp httpHelp;
	//用户信息
	private UserData userData;
	//商品表单
	private ListView listView;
	//商品List
	private UserCollectListViewAdp adapter;
	private UserCollectStoreListViewAdp storeadapter;
	private ListAdapter now_adapter;
	/**
	 * Backing list for the product adapter; the item listener reads it by position, and each
	 * successful product response is appended to it rather than replacing it.
	 */
	List<Collect> dataList = new ArrayList<Collect>();
	/**
	 * Backing list for the store adapter, holding Collectstore entries; indexed by position when a
	 * store row is clicked.
	 */
	List<Collectstore> cartList = new ArrayList<Collectstore>();
	private TitleTextFragment titleTextFragment;
	//商品相关
	private LinearLayout commodityLayout;
	private ImageView commodityImg;
	private TextView commodityText;
	//店铺相关
	private LinearLayout storeLayout;
	private ImageView storeImg;
	private TextView storeText;
	//商铺对应的ListView
	private ListView storeListView;
	
	/**
	 * Tab layout ids in the same order as textType and imgType, so index 0 is the product tab and
	 * index 1 the store tab; onClick depends on this shared order to highlight the matching label
	 * and icon.
	 */
	private int[] layoutId = new int[] {
			R.id.usercenter_collect_commodity_layout,
			R.id.usercenter_collect_store_layout
			};  
	private TextView[] textType;
	/**
	 * Passed to MD5Utils.Time to build both the time parameter and the signed string of each
	 * request.
	 */
	private String Time;
	private int status = 0;
	// 图标的数组
	private ImageView[] imgType;
	
	/**
	 * Order matters here: initView must find the ListViews before requestData and requestStoreData
	 * run, because their success callbacks bind adapters to those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_collect_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		//用户信息
		userData = UserData.saveGetUserData(context);
		//初始化View
		initView();
		//请求数据
		requestData();
		//请求商家数据
		requestStoreData();
	}
	
	@Override
	public void initView() {
		//头部
		titleTextFragment = new TitleTextFragment().newInstance("我的收藏","",null);
		this.addFragment(titleTextFragment,R.id.title_fragment_content);
		//商品
		commodityImg = (ImageView) this.findViewById(R.id.usercenter_collect_commodity_img);
		storeImg = (ImageView) this.findViewById(R.id.usercenter_collect_store_img);
		commodityText = (TextView) this.findViewById(R.id.usercenter_collect_commodity_text);
		storeText = (TextView) this.findViewById(R.id.usercenter_collect_store_text);
		commodityLayout = (LinearLayout) this.findViewById(R.id.usercenter_collect_commodity_layout);
		storeLayout = (LinearLayout) this.findViewById(R.id.usercenter_collect_store_layout);
		listView = (ListView) this.findViewById(R.id.usercenter_collect_listView);
		storeListView = (ListView) this.findViewById(R.id.storecollect_list_listView);
		// Built in tab order to line up with layoutId; onClick indexes all three arrays with the
		// same i.
		textType = new TextView[]{commodityText,storeText};
		imgType = new ImageView[]{commodityImg,storeImg};	
		//店铺列表默认隐藏
		storeListView.setVisibility(View.GONE);
		//切换标签监听
		commodityLayout.setOnClickListener(this);
		// Both tabs go to this activity's onClick, which tells them apart by view id.
		storeLayout.setOnClickListener(this);
		//店铺listItem监听
		storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//获取店铺位置
				Collectstore shuju = cartList.get(position);
				// The position indexes cartList, the list the store adapter was built over; the
				// whole Collectstore goes into the intent, so it must be Serializable or
				// Parcelable for putExtra to accept it.
				Intent store = new Intent(context,StoreHomeActivity.class);
				store.putExtra("store", shuju);
				startActivity(store);
			}
			
		});
		//商品listItem监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> Parent, View view, int postion, long id) {
				Collect data = dataList.get(postion);
				Intent Detail = new Intent(context,BodyDetailActivity.class);
				// Only the product id is handed to BodyDetailActivity, under the key commodity,
				// not the whole Collect.
				Detail.putExtra("commodity",data.getProductID());
				startActivity(Detail);
			}
			
		});
	}
	
	@Override
	public void onClick(View v) {
		// Each branch rebinds the adapter field last set by that list's success callback, so a tab
		// shows what its latest successful response loaded.
		switch (v.getId()) {
		case R.id.usercenter_collect_commodity_layout:
			//商品收藏
			listView.setVisibility(View.VISIBLE);
			storeListView.setVisibility(View.GONE);
			listView.setAdapter(adapter);
			break;

		case R.id.usercenter_collect_store_layout:
			//店铺收藏
			listView.setVisibility(View.GONE);
			storeListView.setVisibility(View.VISIBLE);
			storeListView.setAdapter(storeadapter);
			break;
		}
		
		// Example: clicking the store layout matches at i=1, so storeText turns black and storeImg
		// shows, while i=0 sets commodityText gray and hides commodityImg.
		for(int i=0;i<layoutId.length;i++){ 
            //判断哪个标签被点击，高亮对应的TextView和图标
            if(v.getId() == layoutId[i]){
            	textType[i].setTextColor(getResources().getColor(R.color.black));
            	imgType[i].setVisibility(View.VISIBLE);
            }else{
            	textType[i].setTextColor(getResources().getColor(R.color.textgray));
            	imgType[i].setVisibility(View.GONE);
            }  
        }
	}
	
	/**
	 * Posts userID, a time value and a sign, the MD5 of time=<time>&key=<API_KEY>, so the sign
	 * covers the time and key but not the user id.
	 */
	private void requestStoreData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID",userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.collectstore, params,true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				// The TypeToken carries the generic List<Collectstore> type to Gson; Gson returns
				// null for an empty body, which takes the toast branch instead.
				List<Collectstore>  fromJson = gson.fromJson(result, new TypeToken<List<Collectstore>>() {}.getType());
				Log.i("Collectstore===", "" + fromJson);
				
				if(fromJson == null){
					Utils.newInstance().showToast(context, "没有收藏店铺，请添加");
				}else{
					// Appends rather than replaces, then builds a new adapter over the same
					// cartList object.
					cartList.addAll(fromJson);
					Log.i("cartList", "" + cartList);
					//生成店铺适配器
					storeadapter = new UserCollectStoreListViewAdp(context, cartList);
					//设置店铺适配器
					storeListView.setAdapter(storeadapter);
				}
			}
			
			// A failed request leaves cartList and the store list unchanged and shows nothing.
			@Override
			public void onFailure(HttpException error, String errMsg) {
				
			}
		});
		
	}
	
	/**
	 * Binds the product adapter that requestData's callback has just built; that callback is what
	 * calls this.
	 */
	@Override
	public void setData() {
		//商品
		listView.setAdapter(adapter);
	}
	
	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID",userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.usercollect, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				// Parses the body as a JSON array of Collect; a null result means nothing was
				// returned and shows a toast.
				List<Collect>  fromJson = gson.fromJson(result, new TypeToken<List<Collect>>() {}.getType());
				Log.i("Collect", "" + fromJson);
				
				if(fromJson == null){
					Utils.newInstance().showToast(context, "请先收藏产品");
				}else{
					// Products accumulate in dataList, and the adapter is rebuilt over it before
					// setData binds it.
					dataList.addAll(fromJson);
					//生成商品适配器
					adapter = new UserCollectListViewAdp(context, dataList);
					
					setData();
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
}
