/*
 * Loads a list of BodyShop items for the current user's yuedianID and shows it in an XListView.
 * onCreate sets up the layout and HttpHelp, then initView wires the title bar before requestData
 * sends one signed POST. Its success callback parses the JSON array into the shared dataList and
 * binds a new StoreBodyAdapter. The title bar's middle button opens AddCommodity and closes this
 * screen.
 */
package com.lanritix.ywd.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.StoreBodyAdapter;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleBackFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;
import com.lanritix.ywd.Entity.BodyShop;

import java.util.ArrayList;
import java.util.List;

public class StoreBodyListActivity extends ParentFragmentActivity {
	private HttpHelp httpHelp;
	private TitleBackFragment titleBackFragment;
	private XListView xListView;
	private StoreBodyAdapter adapter;
	/**
	 * Receives every parsed batch. Entries are appended and never cleared, so each successful
	 * response adds to what is already shown.
	 */
	List<BodyShop> dataList = new ArrayList<BodyShop>();
	private String Time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_body_list);
		// context must be set before HttpHelp and the user-data lookup in requestData read it.
		context = this;
		httpHelp = new HttpHelp(context);
		initView();
		requestData();
	}
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("商品详情", "", 0, R.drawable.plus, 0);
		addFragment(titleBackFragment, R.id.title_fragment_content);
		titleBackFragment.setRightOnClickListener(new TitleBackFragment.RightOnClickListener() {
			
			@Override
			public void rightOnClikRight() {
				
				
			}
			
			@Override
			public void rightOnClikMiddle() {
				Intent intent = new Intent(context, AddCommodity.class);
				startActivity(intent);
				// Because of finish(), getting back to the list needs a new launch, which runs
				// onCreate and fetches the list again.
				finish();
			}
			
			@Override
			public void rightOnClikLeft() {
				
				
			}
		});
		xListView = (XListView) findViewById(R.id.storebody_listView);
		
		
		
		
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("yuedianID", UserData.saveGetUserData(context).getID());
		// The same MD5Utils.Time(Time) expression feeds both the time field and the hashed string,
		// so sign is the MD5 of "time=<t>&key=<API_KEY>" for that t.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.daixiaoShop, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<BodyShop> fromJson = gson.fromJson(result, new TypeToken<List<BodyShop>>() {
				}.getType());
				// Gson can return null, for instance for an empty body, so this guard keeps null
				// out of addAll.
				if (fromJson != null) {
					dataList.addAll(fromJson);
				}
				//适配器
				adapter = new StoreBodyAdapter(context, dataList);
				xListView.setAdapter(adapter);
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}

}
