/*
 * Lists stores fetched from the sellerlist endpoint in an XListView with pull-to-refresh and
 * load-more turned off. Tapping a row sends that Collectstore to StoreHomeActivity under the store
 * extra, where it supplies the seller ID and name.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.StoreListApter;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.collect.Collectstore;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends ParentFragmentActivity {
	private TitleTextFragment titleTextFragment;
	private HttpHelp httpHelp;
	/**
	 * Backs both the adapter and the click handler, so a row position minus the header slot
	 * indexes straight into it; starts empty and is filled only in requestData.
	 */
	List<Collectstore> cartList = new ArrayList<Collectstore>();
	private String Time;
	private StoreListApter storeadapter;
	private XListView XListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storelist_layout);
		httpHelp = new HttpHelp(context);
		initView();
		requestData();

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("店铺列表", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		XListView = (XListView) findViewById(R.id.storelist);
		// Both pull gestures are disabled, so requestData, called once from onCreate, is the only
		// loader.
		XListView.setPullLoadEnable(false);
		XListView.setPullRefreshEnable(false);
		XListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表头部占一个位置
				Collectstore shuju = cartList.get(position - 1);
				Intent store = new Intent(context, StoreHomeActivity.class);
				store.putExtra("store", shuju);
				Log.i("shuju", shuju.getSeller_name());
				startActivity(store);
			}
		});

	}

	@Override
	public void setData() {

	}

	/**
	 * Sends only the time/sign pair, parses the reply as a JSON array of Collectstore, appends it
	 * to cartList and sets a new adapter over that list; a null parse shows an error toast
	 * instead.
	 */
	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.sellerlist, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						List<Collectstore> fromJson = gson.fromJson(result,
								new TypeToken<List<Collectstore>>() {
								}.getType());

						if (fromJson != null) {
							// Appends rather than replaces; with a single call from onCreate the
							// list holds one response, but a second call would add the same stores
							// again.
							cartList.addAll(fromJson);
							Log.i("cartList", cartList + "");

							storeadapter = new StoreListApter(context, cartList);
							XListView.setAdapter(storeadapter);

							XListView.stopRefresh();
							XListView.stopLoadMore();

						} else {
							Utils.newInstance().showToast(context, "网络异常，请重新登录");
						}

					}

					@Override
					public void onFailure(HttpException e, String errMsg) {
						// On a network failure the list stays empty and no toast is shown.
						XListView.stopRefresh();
						XListView.stopLoadMore();

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}
}
